/*
 * Declares the customer request list screen as an argument-free route with no deep links and the
 * default style, and its Content only calls CustomerRequestListScreen with no inputs.
 */
package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.navigationBar.CustomerRequestListScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

object CustomerRequestListScreenDestination : DirectionDestination {
    /**
     * route has nothing after the base name, which is why it matches baseRoute exactly; any rename
     * must change both strings together.
     */
    override val route: String // Route to this Composable
        get() = "customer_request_list_screen"
    override val baseRoute: String
        get() = "customer_request_list_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CustomerRequestListScreen()
    }
}
