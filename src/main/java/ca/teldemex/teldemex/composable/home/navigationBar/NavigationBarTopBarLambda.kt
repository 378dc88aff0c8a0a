package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.shape.CornerSizeKt
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CardKt
import androidx.compose.material3.NavigationBarKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ThreadMap_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.`LayoutKt$materializerOf$1`

import ca.teldemex.teldemex.util.TeldeMexColor

/**
 * id defaults to 1, the bordered NavigationBar. 0 renders TopBar, and any other id renders
 * BottomNavigationBar.
 */
class NavigationBarTopBarLambda(private val viewModel: NavigationBarViewModel, private val id: Int = 1) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> { 
        // TopBar and BottomNavigationBar get updateChangedFlags(9), not the incoming changed
        // value, and never skip.
        CardKt.TopBar(viewModel, composer, Updater.updateChangedFlags(9))
    }
            1 -> { 
        // Nothing changed and the composer may skip: leave the group as it is
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // ZeroCornerSize on all four corners gives a square border of width 2 in
            // TeldeMexColor.Grey50.
            val zeroCornerSize = CornerSizeKt.ZeroCornerSize
            NavigationBarKt.NavigationBar_HsRjFd4(
                ImageKt.border_xT4_qwU(2, TeldeMexColor.Grey50, Modifier,
                    RoundedCornerShape(zeroCornerSize, zeroCornerSize, zeroCornerSize, zeroCornerSize)),
                Color.White,
                0L,
                0.0f,
                null,
                ThreadMap_jvmKt.composableLambda(composer, 1745264274,
                    `LayoutKt$materializerOf$1`(viewModel, 9)),
                composer,
                196656)
        }
    }
            else -> { 
        CardKt.BottomNavigationBar(viewModel, composer, Updater.updateChangedFlags(9))
    }
        }
    }
}
