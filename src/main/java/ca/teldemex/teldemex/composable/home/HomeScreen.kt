package ca.teldemex.teldemex.composable.home

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import ca.teldemex.teldemex.composable.home.destinations.ProfileScreenDestination
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarViewModel
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel
import ca.teldemex.teldemex.composable.home.profile.ProfileScreen
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.navigation.dependency
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.compose.koinViewModel

/**
 * The home of a signed-in user: the tabbed NavigationBarScreen, with the profile and the articles
 * opened over it. The four profile callbacks and the service-task callback come from MainActivity.
 */
@Composable
fun HomeScreen(
    pendingNavigationRequestId: MutableStateFlow<String?>,
    onSettingsClick: () -> Unit,
    onDetailsClick: () -> Unit,
    onPaymentClick: () -> Unit,
    onWriteReviewClick: () -> Unit,
    onServiceTaskClicked: (GuideViewModel.TaskItem) -> Unit,
) {
    val navController = rememberNavController()
    // Resolved here, outside the destinations, so the activity's NavigationBarViewModel is used.
    val navigationBarViewModel = koinViewModel<NavigationBarViewModel>()
    DestinationsNavHost(
        navGraph = NavGraphs.home,
        navController = navController,
        dependenciesContainerBuilder = {
            dependency(navigationBarViewModel)
            dependency(pendingNavigationRequestId)
            dependency(onServiceTaskClicked)
        },
    ) {
        composable(ProfileScreenDestination) {
            // Resolve the ProfileViewModel through Koin for the current ViewModelStoreOwner
            // ProfileScreen receives the resolved view model first, then the four
            // callbacks in the order settings, edit profile, payment method, review,
            // then the nav controller.
            ProfileScreen(koinViewModel(), onSettingsClick, onDetailsClick, onPaymentClick, onWriteReviewClick, navController)
        }
    }
}
