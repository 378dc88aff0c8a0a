/*
 * Registers the create-request list screen under a fixed route with no arguments and no deep
 * links, opened with the default transition, and renders CreateRequestListScreen with no
 * parameters.
 */
package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.navigationBar.CreateRequestListScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

object CreateRequestListScreenDestination : DirectionDestination {
    /**
     * route and baseRoute hold the same literal because the route has no argument placeholders, so
     * keep them equal when renaming.
     */
    override val route: String // Route to this Composable
        get() = "create_request_list_screen"
    override val baseRoute: String
        get() = "create_request_list_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        CreateRequestListScreen()
    }
}
