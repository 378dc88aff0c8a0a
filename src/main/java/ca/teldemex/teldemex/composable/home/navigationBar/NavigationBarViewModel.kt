/*
 * Drives the home screen's bottom navigation bar by exposing the tab set, the selected tab, the
 * top bar title and a few display values as state flows for the UI to collect. A tab click either
 * shows the Intercom messenger, for Help, or updates the selection and title and then navigates
 * navController to the matching destination. The tab set switches between customer and worker
 * lists when a UserSwitchTypeEvent arrives on the default EventBus. The view model joins that bus
 * when it is created and leaves it when it is cleared. The hosting UI must assign navController
 * before any non-Help tab is clicked.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.navigation.NavController
import androidx.navigation.NavGraph.Companion.findStartDestination
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.composable.home.destinations.CustomerRequestListScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.ExploreScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.GuideScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.CreateRequestListScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.WorkerRequestListScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.SkillScreenDestination
import ca.teldemex.teldemex.util.BaseViewModel
import ca.teldemex.teldemex.util.NewAnalyticHelper
import ca.teldemex.teldemex.util.UIText
import com.ramcosta.composedestinations.spec.Direction
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.flow.MutableStateFlow
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class NavigationBarViewModel(
    val analyticHelper: NewAnalyticHelper
): BaseViewModel() {
    /**
     * The hosting UI must set this before onNavigationItemClicked handles a non-Help item, because
     * reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavController
    var homeNavController: NavController? = null
    /**
     * Starts with the explore title resource, and each navigating click replaces it with the
     * clicked item's title.
     */
    val topBarTitle: MutableStateFlow<UIText> = MutableStateFlow(UIText.ResourceString(R.string.explore_title))
    val unreadMessageCount: MutableStateFlow<String?> = MutableStateFlow(null)

    /**
     * Starts with the customer tabs and is replaced only in onUserSwitchTypeEvent.
     */
    val navigationBarItemList: MutableStateFlow<List<NavigationBarItem>> =
        MutableStateFlow(customerNavigationBarItemList)

    val selectedNavigationBarItem: MutableStateFlow<NavigationBarItem> =
        MutableStateFlow(NavigationBarItem.CustomerRequestList)

    val profilePictureUrl: MutableStateFlow<String?> = MutableStateFlow(null)

    init {
        // Registering here and unregistering in onCleared limit event delivery to the view model's
        // lifetime; without the unregister, the default bus would keep delivering to a cleared
        // instance.
        EventBus.getDefault().register(this)
    }

    override fun onCleared() {
        super.onCleared()
        EventBus.getDefault().unregister(this)
    }

    fun onNavigationItemClicked(navigationBarItem: NavigationBarItem) {
        // Help never changes the selection, the title or the route; it only presents the Intercom
        // messenger.
        if (navigationBarItem == NavigationBarItem.Help) {
            Intercom.client().present()
        } else {
            if (
                navigationBarItem == NavigationBarItem.CreateRequest ||
                navigationBarItem == NavigationBarItem.CustomerRequestList ||
                navigationBarItem == NavigationBarItem.Explore ||
                navigationBarItem == NavigationBarItem.Guide ||
                navigationBarItem == NavigationBarItem.Skills ||
                navigationBarItem == NavigationBarItem.WorkerRequestList
            ) {
                selectedNavigationBarItem.value = navigationBarItem
                topBarTitle.value = navigationBarItem.title

                val destination: Direction? = when {
                    navigationBarItem == NavigationBarItem.CreateRequest -> CreateRequestListScreenDestination()
                    navigationBarItem == NavigationBarItem.CustomerRequestList -> CustomerRequestListScreenDestination()
                    navigationBarItem == NavigationBarItem.Explore -> ExploreScreenDestination()
                    navigationBarItem == NavigationBarItem.Guide -> GuideScreenDestination()
                    navigationBarItem == NavigationBarItem.Skills -> SkillScreenDestination()
                    navigationBarItem == NavigationBarItem.WorkerRequestList -> WorkerRequestListScreenDestination()
                    else -> null
                }

                destination?.let {
                    navController.navigate(it.route) {
                        // Pops everything up to and including the graph's start destination, so
                        // the back stack holds only the chosen tab. launchSingleTop stops a second
                        // copy from being pushed when that tab is already on top.
                        popUpTo(navController.graph.findStartDestination().id) {
                            inclusive = true
                        }
                        launchSingleTop = true
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserSwitchTypeEvent(event: UserSwitchTypeEvent) {
        // For example, type "worker" gives Explore, WorkerRequestList and Skills and selects
        // Explore, while "customer" or any unknown string gives the customer list and selects
        // Guide. Both lists are non-empty, so first() does not throw.
        val navigationBarItemList = when (event.type) {
            "customer" -> customerNavigationBarItemList
            "worker" -> workerNavigationBarItemList
            else -> customerNavigationBarItemList
        }
        this.navigationBarItemList.value = navigationBarItemList
        selectedNavigationBarItem.value = navigationBarItemList.first()
    }

    companion object {
        /**
         * Help appears only in this list, so only customers get the Intercom entry.
         */
        val customerNavigationBarItemList = listOf(
            NavigationBarItem.Guide,
            NavigationBarItem.CreateRequest,
            NavigationBarItem.CustomerRequestList,
            NavigationBarItem.Help,
        )

        val workerNavigationBarItemList = listOf(
            NavigationBarItem.Explore,
            NavigationBarItem.WorkerRequestList,
            NavigationBarItem.Skills,
        )
    }
}
