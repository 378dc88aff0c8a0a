/*
 * Builds the tabbed home from one NavigationBarViewModel, which every composable here reads and
 * the screen writes into. NavigationBarScreen nests a second navigation host for the tabs inside
 * the home host, fills its destinations from TabScreenContents and the guide screen, and, once
 * that host exists, either hands the fresh controllers to a view model already set up or runs
 * navigationBarScreenSetup. The top bar and the bottom items collect the view model's flows with
 * safeCollect. Their clicks go back to the view model: tab items through onNavigationItemClicked,
 * the avatar through homeNavController.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import ca.teldemex.teldemex.composable.components.ProfilePicture
import ca.teldemex.teldemex.composable.home.NavGraphs
import ca.teldemex.teldemex.composable.home.destinations.ArticleScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.CreateRequestListScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.CustomerRequestListScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.ExploreScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.GuideScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.HomeNavigationStartViewDestination
import ca.teldemex.teldemex.composable.home.destinations.ProfileScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.SkillScreenDestination
import ca.teldemex.teldemex.composable.home.destinations.WorkerRequestListScreenDestination
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideScreen
import ca.teldemex.teldemex.composable.home.navigationBar.guide.GuideViewModel
import ca.teldemex.teldemex.util.FontLato
import ca.teldemex.teldemex.util.TeldeMexColor
import ca.teldemex.teldemex.util.safeCollect
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.manualcomposablecalls.composable
import com.ramcosta.composedestinations.navigation.navigate
import kotlinx.coroutines.flow.MutableStateFlow
import org.koin.androidx.compose.koinViewModel

/**
 * The tabbed home: top bar with the tab title and the avatar, the tab content in its own
 * navigation host, and the bottom bar. [parentNavController] opens the profile and the articles.
 */
@Composable
fun NavigationBarScreen(
    navigationBarViewModel: NavigationBarViewModel,
    parentNavController: NavController,
    openRequest: MutableStateFlow<String?>,
    onServiceTaskClicked: (GuideViewModel.TaskItem) -> Unit,
) {
    // This controller drives only the inner tab graph, while parentNavController stays for the
    // profile and the articles; the effect below stores both in the view model.
    val navController = rememberNavController()
    // Read here because the LaunchedEffect body is not composable and cannot read LocalContext;
    // setup gets it as a plain argument.
    val context = LocalContext.current
    // The padding the Scaffold hands to the content is applied to the column, so the tab content
    // is laid out between the two bars and not under them.
    Scaffold(
        topBar = NavigationBarScreenBar(navigationBarViewModel, 0),
        bottomBar = NavigationBarScreenBar(navigationBarViewModel, 2),
    ) { padding ->
        Column(Modifier.padding(padding)) {
            // The factory returns a composable lambda that is called at once, so its content sits
            // in the column above the tab host.
            NavigationBarTopBarBelowLambda(0)()
            // Each composable(...) call supplies the content of one destination of the
            // homeNavigationBar graph; the TabScreenContents lambdas are shared objects.
            DestinationsNavHost(navGraph = NavGraphs.homeNavigationBar, navController = navController) {
                composable(CreateRequestListScreenDestination, TabScreenContents.createRequestListScreen)
                composable(HomeNavigationStartViewDestination, TabScreenContents.homeNavigationStartView)
                composable(ExploreScreenDestination, TabScreenContents.exploreScreen)
                composable(WorkerRequestListScreenDestination, TabScreenContents.workerRequestListScreen)
                composable(CustomerRequestListScreenDestination, TabScreenContents.customerRequestListScreen)
                composable(SkillScreenDestination, TabScreenContents.skillScreen)
                // The guide gets its view model from Koin. Articles open on the parent controller,
                // so they cover the whole tabbed screen, bars included, and back returns to the
                // tabs.
                composable(GuideScreenDestination) {
                    GuideScreen(koinViewModel(), { articleUrl -> parentNavController.navigate(ArticleScreenDestination(articleUrl)) }, onServiceTaskClicked)
                }
            }
            // After the host above is composed, so both navigation graphs are set when setup navigates.
            // Once per view model (setup sets homeNavController): back from the profile or an article,
            // or with the screen turned, the controllers of this composition are handed over and the
            // tab controller shows the selected tab: the one the user was on, or the first tab of a
            // user type switched meanwhile in the settings (onUserSwitchTypeEvent).
            LaunchedEffect(navController) {
                // A non-null homeNavController marks a view model that setup has already run on.
                if (navigationBarViewModel.homeNavController != null) {
                    // The stored controllers belong to a composition that is gone; without
                    // replacing them, tab clicks and the avatar would navigate controllers that
                    // are no longer shown.
                    navigationBarViewModel.navController = navController
                    navigationBarViewModel.homeNavController = parentNavController
                    // Re-selecting the stored item makes the new tab host show it, since a fresh
                    // controller starts on the graph's start destination.
                    navigationBarViewModel.onNavigationItemClicked(navigationBarViewModel.selectedNavigationBarItem.value)
                } else {
                    // openRequest is the pending request id that HomeScreen passes down; setup
                    // receives it together with both controllers and the context.
                    navigationBarScreenSetup(navigationBarViewModel, navController, context, parentNavController, openRequest)
                }
            }
        }
    }
}

/** Title of the selected tab and the user's avatar, which opens the profile. */
@Composable
fun TopBar(viewModel: NavigationBarViewModel) {
    // The title is used without a null check, while the picture URL below may be null.
    val title = viewModel.topBarTitle.safeCollect()
    val profilePictureUrl = viewModel.profilePictureUrl.safeCollect()
    Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(title.asString(), Modifier.weight(1f), fontFamily = FontLato, fontSize = 22.sp)
        // A null URL is passed as an empty string. Until setup has set homeNavController, the safe
        // call makes a tap on the avatar do nothing.
        ProfilePicture(
            profilePicture = profilePictureUrl ?: "",
            modifier = Modifier.size(40.dp).clickable { viewModel.homeNavController?.navigate(ProfileScreenDestination()) },
            tint = TeldeMexColor.Grey800,
            hasBorder = false,
        )
    }
}

@Composable
fun TopBarBelow() {
    HorizontalDivider(color = TeldeMexColor.Grey50)
}

/** Shown until the first tab is selected. */
@Composable
fun HomeNavigationStartView() {
    Box(Modifier.fillMaxSize())
}

/**
 * Replaces LocalRippleTheme with NoRippleTheme for the bar, so taps on its items draw no ripple.
 */
@Composable
fun BottomNavigationBar(viewModel: NavigationBarViewModel) {
    // LocalRippleTheme is deprecated at error level, so it only compiles with this suppression.
    @Suppress("DEPRECATION_ERROR")
    CompositionLocalProvider(androidx.compose.material.ripple.LocalRippleTheme provides NoRippleTheme, content = NavigationBarScreenBar(viewModel))
}

/** One item per tab of the user's type; Help carries the unread conversation count. */
@Composable
fun RowScope.NavigationBarItems(viewModel: NavigationBarViewModel) {
    // Collected once for the row; each item is compared with it by equality, both for the selected
    // flag and for the icon tint.
    val selectedItem = viewModel.selectedNavigationBarItem.safeCollect()
    viewModel.navigationBarItemList.safeCollect().forEach { item ->
        NavigationBarItem(
            selected = item == selectedItem,
            onClick = { viewModel.onNavigationItemClicked(item) },
            icon = {
                BadgedBox(badge = {
                    if (item == NavigationBarItem.Help) {
                        // Read only inside Help's badge lambda, so the other items never read the
                        // count.
                        val unreadCount = viewModel.unreadMessageCount.safeCollect()
                        // Null means no badge. The count already arrives as a String, so any
                        // formatting of it happens in the view model.
                        if (unreadCount != null) {
                            Badge { Text(unreadCount) }
                        }
                    }
                }) {
                    val tint = if (item == selectedItem) TeldeMexColor.Orange800 else TeldeMexColor.Grey800
                    // No content description is given because the label below names the item.
                    Icon(painterResource(item.icon), null, Modifier.size(22.dp), tint = tint)
                }
            },
            label = { Text(item.bottomTitle.asString(), color = Color.Black, fontSize = 11.sp) },
        )
    }
}
