package ca.teldemex.teldemex.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import ca.teldemex.teldemex.R

/** Colours the Compose screens use by name. */
object TeldeMexColor {
    val Grey50 = Color(0xFFFAFAFA)
    val Grey800 = Color(0xFF424242)
    val Orange800 = Color(0xFFEF6C00)
}

/** Size and look of a TeldeMexButton. */
object TeldeMexButton {
    enum class Size { Large, Medium, Small }
    enum class State { Primary, Secondary, Tertiary }
}

val FontLato = FontFamily(Font(R.font.lato))

/** Screen size in pixels, set by MainActivity, read by the slide transitions. */
object JaspTransitions {
    var screenWidthPx: Int = 0
        private set
    var screenHeightPx: Int = 0
        private set

    fun setScreenDimensions(widthPx: Int, heightPx: Int) {
        screenWidthPx = widthPx
        screenHeightPx = heightPx
    }
}
