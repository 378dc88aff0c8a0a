/*
 * Defines the Inter font family, mapping four bundled font resources to the normal, medium,
 * semibold and bold weights for Compose text.
 */
package ca.teldemex.teldemex.util

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import ca.teldemex.teldemex.R

val interFontFamily = FontFamily(
    listOf(
        Font(R.font.inter, FontWeight.Normal),
        Font(R.font.inter_medium, FontWeight.Medium),
        Font(R.font.inter_semibold, FontWeight.SemiBold),
        Font(R.font.inter_bold, FontWeight.Bold),
    )
)
