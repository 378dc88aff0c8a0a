package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.navigation.require
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideScreen
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

/**
 * Destination for the guide screen with no arguments. Route and baseRoute are the same string
 * because the route has no placeholder.
 */
object GuideScreenDestination : DirectionDestination {
    override val route: String // Route to this Composable
        get() = "guide_screen"
    override val baseRoute: String
        get() = "guide_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The view model and the article and service-task callbacks come from buildDependencies(), because
        // this destination has no navigation arguments to supply them.
        val deps = buildDependencies()

        GuideScreen(
            guideViewModel = deps.require<GuideViewModel>(),
            onArticleClicked = deps.require<(String) -> Unit>(),
            onServiceTaskClicked = deps.require<(GuideViewModel.TaskItem) -> Unit>()
        )
    }
}
