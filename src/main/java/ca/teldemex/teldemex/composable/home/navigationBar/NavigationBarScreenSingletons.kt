package ca.teldemex.teldemex.composable.home.navigationBar

/**
 * Holds the composable lambdas for the navigation bar destinations
 */
object NavigationBarScreenSingletons {
   /**
    * lambdaN renders screen id N-1, so lambda6 takes the else branch and shows SkillScreen.
    */
   val lambda1 = NavigationBarScreenLambda(0)
val lambda2 = NavigationBarScreenLambda(1)
val lambda3 = NavigationBarScreenLambda(2)
val lambda4 = NavigationBarScreenLambda(3)
val lambda5 = NavigationBarScreenLambda(4)
val lambda6 = NavigationBarScreenLambda(5)
}
