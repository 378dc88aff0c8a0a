/*
 * Draws a user's avatar clipped to a circle: a tinted placeholder icon when the URL string is
 * empty, otherwise the image loaded through Coil's AsyncImage and cropped to fill the circle.
 */
package ca.teldemex.teldemex.composable.components

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ca.teldemex.teldemex.R
import coil.compose.AsyncImage

/** A round avatar from [profilePicture] (a URL); with no URL, the placeholder in [tint]. */
@Composable
fun ProfilePicture(profilePicture: String, modifier: Modifier = Modifier, tint: Color = Color.Gray, hasBorder: Boolean = false) {
    // The clip is chained after the optional ProfilePictureBorder, so both branches below share
    // the same circular shape modifier.
    val shape = (if (hasBorder) ProfilePictureBorder(modifier) else modifier).clip(CircleShape)
    val description = stringResource(R.string.profile_picture)
    // Callers turn a null URL into "", which lands here; tint only affects this placeholder.
    if (profilePicture.isEmpty()) {
        Icon(painterResource(R.drawable.ic_profile_placeholder), description, shape, tint = tint)
    } else {
        AsyncImage(model = profilePicture, contentDescription = description, modifier = shape, contentScale = ContentScale.Crop)
    }
}
