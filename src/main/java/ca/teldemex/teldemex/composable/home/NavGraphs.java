package ca.teldemex.teldemex.composable.home;

import ca.teldemex.teldemex.composable.home.destinations.ArticleScreenDestination;
import ca.teldemex.teldemex.composable.home.destinations.DirectionDestination;
import ca.teldemex.teldemex.composable.home.destinations.GuideScreenDestination;
import ca.teldemex.teldemex.composable.home.destinations.TypedDestination;

import kotlin.collections.CollectionsKt__CollectionsKt;
import kotlin.collections.EmptyList;

public abstract class NavGraphs {
    public static final NavGraph homeNavigationBar;
    public static final NavGraph home;

    static {
        GuideScreenDestination destination;
        // homeNavigationBar is built first because home lists it as a nested graph; swapping the
        // two assignments would pass null into home. The destination given second is also repeated
        // in its own list.
        homeNavigationBar = new NavGraph("home_navigation_bar", destination = GuideScreenDestination.INSTANCE$4,
                CollectionsKt__CollectionsKt.listOf(new DirectionDestination[]{destination,
                GuideScreenDestination.INSTANCE$1, GuideScreenDestination.INSTANCE$2, GuideScreenDestination.INSTANCE$3,
                GuideScreenDestination.INSTANCE, GuideScreenDestination.INSTANCE$7, GuideScreenDestination.INSTANCE$8}),
                EmptyList.INSTANCE);
        GuideScreenDestination destination1;
        // The destination given second, INSTANCE$5, also appears in the list that follows it.
        home = new NavGraph("home", destination1 = GuideScreenDestination.INSTANCE$5,
                CollectionsKt__CollectionsKt.listOf(new TypedDestination[]{ArticleScreenDestination.INSTANCE,
                destination1, GuideScreenDestination.INSTANCE$6}),
                CollectionsKt__CollectionsKt.listOf(homeNavigationBar));
    }
}
