package ca.teldemex.teldemex.composable.home.navigationBar

/**
 * Holds the composable lambdas for the navigation bar destinations
 */
object TabScreenContents {
    /**
     * Each renders the screen it is named after; skillScreen takes the else branch.
     */
    val createRequestListScreen = TabScreenContent(0)
    val homeNavigationStartView = TabScreenContent(1)
    val exploreScreen = TabScreenContent(2)
    val workerRequestListScreen = TabScreenContent(3)
    val customerRequestListScreen = TabScreenContent(4)
    val skillScreen = TabScreenContent(5)
}
