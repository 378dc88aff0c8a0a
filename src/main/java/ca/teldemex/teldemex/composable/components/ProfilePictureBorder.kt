/*
 * Wraps a modifier with a 2 dp white circle border; as a function object, it fits any (Modifier)
 * -> Modifier parameter.
 */
package ca.teldemex.teldemex.composable.components

import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

object ProfilePictureBorder : (Modifier) -> Modifier {
    override fun invoke(modifier: Modifier): Modifier {
        // The border is appended after the caller's modifiers, keeping their order.
        return modifier
            .border(
                width = 2.dp,
                color = Color.White,
                shape = CircleShape,
            )
    }
}
