package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.runtime.internal.ComposableLambdaImpl

/**
 * Holds the composable lambdas for the navigation bar destinations
 */
object NavigationBarScreenSingletons {
   /**
    * lambdaN renders screen id N-1, so lambda6 takes the else branch and shows SkillScreen. Each
    * has a fixed key.
    */
   val lambda1 = ComposableLambdaImpl(NavigationBarScreenLambda(0), false, -257515561)
val lambda2 = ComposableLambdaImpl(NavigationBarScreenLambda(1), false, -2145063154)
val lambda3 = ComposableLambdaImpl(NavigationBarScreenLambda(2), false, -319427377)
val lambda4 = ComposableLambdaImpl(NavigationBarScreenLambda(3), false, 1506208400)
val lambda5 = ComposableLambdaImpl(NavigationBarScreenLambda(4), false, -963123119)
val lambda6 = ComposableLambdaImpl(NavigationBarScreenLambda(5), false, 862512658)
}
