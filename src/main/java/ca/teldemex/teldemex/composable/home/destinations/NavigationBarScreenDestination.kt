/*
 * Makes the navigation bar screen reachable through an argument-free route and builds it from
 * supplied dependencies instead of navigation arguments. Each time Content composes, it calls
 * buildDependencies() and takes three values out of the result by type. These are a view model, a
 * mutable state flow of nullable strings, and a callback for service tasks. It passes them to
 * NavigationBarScreen along with the scope's navController, given as the parent controller.
 */
package ca.teldemex.teldemex.composable.home.destinations

import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarScreen
import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarViewModel
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.navigation.require
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

object NavigationBarScreenDestination : DirectionDestination {
    /**
     * route and baseRoute are the same literal because no argument placeholders follow it.
     */
    override val route: String // Route to this Composable
        get() = "navigation_bar_screen"
    override val baseRoute: String
        get() = "navigation_bar_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    /**
     * buildDependencies() runs inside the composable body, so it is called again on every
     * recomposition of this Content.
     */
    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The view model, the pending-request flow and the service-task callback come from deps. Only
        // navController comes from this destination's scope.
        val deps = buildDependencies()

        NavigationBarScreen(
            navigationBarViewModel = deps.require<NavigationBarViewModel>(),
            parentNavController = navController,
            openRequest = deps.require<MutableStateFlow<String?>>(),
            onServiceTaskClicked = deps.require<(GuideViewModel.TaskItem) -> Unit>()
        )
    }
}
