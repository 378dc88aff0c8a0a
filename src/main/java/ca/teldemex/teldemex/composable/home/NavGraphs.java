/*
 * Builds two navigation graphs once, in the static initializer, and publishes them as constants.
 * homeNavigationBar starts at HomeNavigationStartView, lists seven destinations and has no nested
 * graphs. home starts at NavigationBarScreen, lists three destinations and nests homeNavigationBar
 * as its only child graph.
 */
package ca.teldemex.teldemex.composable.home;

import ca.teldemex.teldemex.composable.home.destinations.ArticleScreenDestination;
import ca.teldemex.teldemex.composable.home.destinations.DirectionDestination;
import ca.teldemex.teldemex.composable.home.destinations.GuideScreenDestination;
import ca.teldemex.teldemex.composable.home.destinations.TypedDestination;
import ca.teldemex.teldemex.composable.home.destinations.*;

import kotlin.collections.CollectionsKt;

public abstract class NavGraphs {
    public static final NavGraph homeNavigationBar;
    public static final NavGraph home;

    static {
        // This must stay ahead of the assignment to home, which reads homeNavigationBar. Reading a
        // blank final before it is assigned does not compile.
        homeNavigationBar = new NavGraph("home_navigation_bar", HomeNavigationStartViewDestination.INSTANCE,
                CollectionsKt.listOf(new DirectionDestination[]{HomeNavigationStartViewDestination.INSTANCE,
                CreateRequestListScreenDestination.INSTANCE, ExploreScreenDestination.INSTANCE, WorkerRequestListScreenDestination.INSTANCE,
                GuideScreenDestination.INSTANCE, CustomerRequestListScreenDestination.INSTANCE, SkillScreenDestination.INSTANCE}),
                CollectionsKt.emptyList());
        // The destination given second, NavigationBarScreen, also appears in the list that follows it.
        home = new NavGraph("home", NavigationBarScreenDestination.INSTANCE,
                CollectionsKt.listOf(new TypedDestination<?>[]{ArticleScreenDestination.INSTANCE,
                NavigationBarScreenDestination.INSTANCE, ProfileScreenDestination.INSTANCE}),
                CollectionsKt.listOf(homeNavigationBar));
    }
}
