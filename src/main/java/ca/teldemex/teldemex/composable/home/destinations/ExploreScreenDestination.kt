/*
 * Maps the explore screen onto a fixed route with no arguments and no deep links, uses the default
 * transition, and renders ExploreScreen without passing it anything.
 */
package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.navigationBar.ExploreScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

object ExploreScreenDestination : DirectionDestination {
    /**
     * route repeats baseRoute because no argument segment follows; changing one literal and not
     * the other would make them disagree.
     */
    override val route: String // Route to this Composable
        get() = "explore_screen"
    override val baseRoute: String
        get() = "explore_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        ExploreScreen()
    }
}
