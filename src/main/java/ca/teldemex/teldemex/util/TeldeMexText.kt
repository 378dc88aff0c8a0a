/*
 * Wraps Material3 Text with app defaults: normal style, the FontLato family, black colour, clipped
 * overflow and unspecified size, so callers set only what differs.
 */
package ca.teldemex.teldemex.util

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

@Composable
@Suppress("TestFunctionName")
fun TeldeMexText(text: String, modifier: Modifier = Modifier, fontSize: TextUnit = TextUnit.Unspecified, fontWeight: FontWeight? = null, overflow: TextOverflow = TextOverflow.Clip, textDecoration: TextDecoration? = null, color: Color = Color.Black) {
    // fontWeight is passed positionally after the named fontStyle, which compiles only while both
    // stay in Text's own parameter order.
    Text(text, modifier, color, fontSize, fontStyle = FontStyle.Normal, fontWeight, fontFamily = FontLato, textDecoration = textDecoration, overflow = overflow)
}
