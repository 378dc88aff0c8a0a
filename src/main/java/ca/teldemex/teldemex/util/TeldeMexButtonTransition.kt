/*
 * Packs seven one-argument actions into singletons of a single function type, which only the
 * companion can create because the constructor is private. Invoking one matches it by equality
 * against those singletons and casts the argument to the expected type. It returns a full-width
 * modifier, a fade pair, Unit after making a pop-up inclusive, or a horizontal offset; a wrong
 * argument type throws.
 */
package ca.teldemex.teldemex.util

import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.navigation.PopUpToBuilder

internal class TeldeMexButtonTransition private constructor() : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(any: Any?): Any? = when (this) {
        FillWidth -> (any as Modifier).fillMaxWidth(1f)
        Crossfade -> fadeIn() togetherWith fadeOut()
        PopUpInclusive -> {
            (any as PopUpToBuilder).inclusive = true
            Unit
        }
        SlideInRight -> {
            (any as Int).let { JaspTransitions.screenWidthPx }
        }
        SlideOutLeft -> {
            (any as Int).let { -JaspTransitions.screenWidthPx }
        }
        SlideOutLeftReverse -> {
            (any as Int).let { -JaspTransitions.screenWidthPx }
        }
        SlideInRightReverse -> {
            (any as Int).let { JaspTransitions.screenWidthPx }
        }
        else -> error("Unexpected")
    }

    companion object {
        val FillWidth = TeldeMexButtonTransition()
        val Crossfade = TeldeMexButtonTransition()
        val PopUpInclusive = TeldeMexButtonTransition()
        val SlideInRight = TeldeMexButtonTransition()
        val SlideOutLeft = TeldeMexButtonTransition()
        val SlideOutLeftReverse = TeldeMexButtonTransition()
        val SlideInRightReverse = TeldeMexButtonTransition()
    }
}
