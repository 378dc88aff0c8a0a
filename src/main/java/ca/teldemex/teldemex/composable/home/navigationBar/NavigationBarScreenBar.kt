/*
 * Returns the bar for a given id as a composable lambda instead of drawing it, so callers can pass
 * it as a slot. Id 0 gives the top bar, 1 a white navigation bar holding the view model's items,
 * and any other id the bottom navigation bar.
 */
package ca.teldemex.teldemex.composable.home.navigationBar

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.ZeroCornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.NavigationBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import ca.teldemex.teldemex.util.TeldeMexColor

/**
 * The id defaults to 1, so a caller passing no id gets the bordered navigation bar.
 */
fun NavigationBarScreenBar(viewModel: NavigationBarViewModel, id: Int = 1): @Composable () -> Unit = {
        when (id) {
            0 -> { 
        TopBar(viewModel)
    }
            1 -> { 
            // ZeroCornerSize on all four corners gives a square border of width 2 in
            // TeldeMexColor.Grey50.
            val zeroCornerSize = ZeroCornerSize
            NavigationBar(
                Modifier.border(2.dp, TeldeMexColor.Grey50,
                    RoundedCornerShape(zeroCornerSize, zeroCornerSize, zeroCornerSize, zeroCornerSize)),
                Color.White,
            ) {
                NavigationBarItems(viewModel)
            }
    }
            else -> { 
        BottomNavigationBar(viewModel)
    }
        }
}
