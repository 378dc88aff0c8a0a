/*
 * Registers the skill screen as a fixed, argument-free route with no deep links and the default
 * transition, and its Content calls SkillScreen with no inputs.
 */
package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.navigationBar.SkillScreen
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

object SkillScreenDestination : DirectionDestination {
    /**
     * route equals baseRoute because there is no argument segment; edit both literals together to
     * keep navigation consistent.
     */
    override val route: String // Route to this Composable
        get() = "skill_screen"
    override val baseRoute: String
        get() = "skill_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = DestinationStyle.Default
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        SkillScreen()
    }
}
