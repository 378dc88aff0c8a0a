package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.material.CardKt
import androidx.compose.runtime.Composer
import androidx.core.app.NavUtils
import androidx.room.util.TableInfoKt

import ca.teldemex.teldemex.util.StateFlowKt

import coil.decode.DecodeUtils
import coil.util._Bitmaps

import com.ramcosta.composedestinations.scope.AnimatedDestinationScopeImpl

/**
 * Selects one destination screen by id. Ids 0 to 4 each map to a screen, and any other id renders
 * SkillScreen.
 */
class NavigationBarScreenLambda(private val id: Int) : Function3<AnimatedDestinationScopeImpl, Composer, Int, Unit> {
    override operator fun invoke(scope: AnimatedDestinationScopeImpl, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Every screen gets 0 as its changed flags, whatever value arrived here.
        when (id) {
            0 -> { 
        StateFlowKt.CreateRequestListScreen(composer, 0)
    }
            1 -> { 
        CardKt.HomeNavigationStartView(composer, 0)
    }
            2 -> { 
        DecodeUtils.ExploreScreen(composer, 0)
    }
            3 -> { 
        _Bitmaps.WorkerRequestListScreen(composer, 0)
    }
            4 -> { 
        NavUtils.CustomerRequestListScreen(composer, 0)
    }
            else -> { 
        TableInfoKt.SkillScreen(composer, 0)
    }
        }
    }
}
