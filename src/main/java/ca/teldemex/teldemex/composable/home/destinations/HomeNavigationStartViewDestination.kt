/*
 * Makes the home navigation start view reachable through a plain route with no arguments and no
 * deep links, using the default style, and composes HomeNavigationStartView with no parameters.
 */
package ca.teldemex.teldemex.composable.home.destinations

import ca.teldemex.teldemex.composable.home.navigationBar.HomeNavigationStartView
import androidx.compose.runtime.Composable
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

object HomeNavigationStartViewDestination : DirectionDestination {
    /**
     * The two route strings are identical since no placeholders are appended; keep them in step
     * when the route name changes.
     */
    override val route: String // Route to this Composable
        get() = "home_navigation_start_view"
    override val baseRoute: String
        get() = "home_navigation_start_view"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        HomeNavigationStartView()
    }
}
