/*
 * Adds the guide screen's tab bar styling to a given modifier: a white background with 20 dp
 * rounded corners, followed by 10 dp horizontal padding.
 */
package ca.teldemex.teldemex.composable.home.navigationBar.guide

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object GuideScreenTabBarModifier: (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        // Padding comes after background, so the white shape also covers the padded area and only
        // the content is inset.
        return modifier.background(
            color = Color.White,
            shape = RoundedCornerShape(20.dp)
        ).padding(horizontal = 10.dp)
    }
}
