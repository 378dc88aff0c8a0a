/*
 * Declares the worker request list screen under a plain route with no arguments and no deep links,
 * using the default style, and renders WorkerRequestListScreen with no parameters.
 */
package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.navigationBar.WorkerRequestListScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

object WorkerRequestListScreenDestination : DirectionDestination {
    /**
     * route and baseRoute share one literal since nothing is appended for arguments; a rename has
     * to touch both getters.
     */
    override val route: String // Route to this Composable
        get() = "worker_request_list_screen"
    override val baseRoute: String
        get() = "worker_request_list_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        WorkerRequestListScreen()
    }
}
