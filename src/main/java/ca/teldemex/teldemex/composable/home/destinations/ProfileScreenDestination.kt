package ca.teldemex.teldemex.composable.home.destinations

import androidx.compose.runtime.Composable
import androidx.tracing.ProfileScreen
import ca.teldemex.teldemex.composable.home.profile.ProfileViewModel
import ca.teldemex.teldemex.util.SlideHorizontalTransitions
import com.ramcosta.composedestinations.scope.AnimatedDestinationScopeImpl
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DirectionDestination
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
    override fun AnimatedDestinationScopeImpl<Unit>.Content() {
        // The view model and the logout, snackbar and delete actions all come from deps. Only
        // navController comes from the scope.
        val deps = buildDependencies()

        ProfileScreen(
            profileViewModel = deps.require<ProfileViewModel>(),
            logout = deps.require<() -> Unit>(),
            clearSnackbarStatus = deps.require<() -> Unit>(),
            deleteCustomer = deps.require<() -> Unit>(),
            deleteWorker = deps.require<() -> Unit>(),
            navController = navController
        )
    }
}
