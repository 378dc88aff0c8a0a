/*
 * Stores ProfilePicture's arguments so the picture can be set up ahead of composition and drawn
 * later by calling content().
 */
package ca.teldemex.teldemex.composable.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

data class ProfilePictureContent(
    val profilePicture: String,
    val modifier: Modifier,
    val tint: Color,
    val hasBorder: Boolean,
) {
    @Composable
    fun content() {
        // Passes each field through unchanged.
        ProfilePicture(
            profilePicture = profilePicture,
            modifier = modifier,
            tint = tint,
            hasBorder = hasBorder,
        )
    }
}
