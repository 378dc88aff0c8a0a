package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import ca.teldemex.teldemex.composable.home.profile.ProfileScreen
import ca.teldemex.teldemex.composable.home.profile.ProfileViewModel
import ca.teldemex.teldemex.util.SlideHorizontalTransitions
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.navigation.require
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink

/**
 * Destination for the profile screen with no arguments. It slides in horizontally with
 * SlideHorizontalTransitions, like the article screen, instead of using the default style.
 */
object ProfileScreenDestination : DirectionDestination {
    override val route: String // Route to this Composable
        get() = "profile_screen"
    override val baseRoute: String
        get() = "profile_screen"
    override val style: DestinationStyle // How this Composable looks when opened
        get() = SlideHorizontalTransitions
    override val deepLinks: List<NavDeepLink>
        get() = emptyList()
    override val arguments: List<NamedNavArgument>
        get() = emptyList()

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // The view model and the settings, edit-profile, payment and review actions all come from deps. Only
        // navController comes from the scope.
        val deps = buildDependencies()

        ProfileScreen(
            profileViewModel = deps.require<ProfileViewModel>(),
            onSettingsClicked = deps.require<() -> Unit>(),
            onEditProfileClicked = deps.require<() -> Unit>(),
            onPaymentMethodClicked = deps.require<() -> Unit>(),
            onReviewClicked = deps.require<() -> Unit>(),
            navController = navController
        )
    }
}
