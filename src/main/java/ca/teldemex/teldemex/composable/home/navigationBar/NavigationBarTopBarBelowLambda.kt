/*
 * Returns the content below the top bar: TopBarBelow for id 0, otherwise HomeNavigationStartView.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.runtime.Composable

fun NavigationBarTopBarBelowLambda(id: Int): @Composable () -> Unit = {
        when (id) {
            0 -> { 
        TopBarBelow()
    }
            else -> { 
        HomeNavigationStartView()
    }
        }
}
