/*
 * Maps a tab id to its screen, returned as a lambda that runs inside an animated destination
 * scope. Ids 0 to 4 each select a fixed screen, and any other id shows SkillScreen.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.runtime.Composable

import com.ramcosta.composedestinations.scope.AnimatedDestinationScope

fun TabScreenContent(id: Int): @Composable AnimatedDestinationScope<Unit>.() -> Unit = {
        when (id) {
            0 -> { 
        CreateRequestListScreen()
    }
            1 -> { 
        HomeNavigationStartView()
    }
            2 -> { 
        ExploreScreen()
    }
            3 -> { 
        WorkerRequestListScreen()
    }
            4 -> { 
        CustomerRequestListScreen()
    }
            else -> { 
        SkillScreen()
    }
        }
}
