package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.material.CardKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * id 0 renders TopBarBelow, and any other id renders HomeNavigationStartView. Neither branch
 * checks for skipping.
 */
class NavigationBarTopBarBelowLambda(private val id: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> { 
        CardKt.TopBarBelow(composer, Updater.updateChangedFlags(1))
    }
            else -> { 
        CardKt.HomeNavigationStartView(composer, Updater.updateChangedFlags(1))
    }
        }
    }
}
