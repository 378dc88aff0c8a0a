/*
 * Defines a sideways-sliding navigation animation style. Going forward, the new screen enters from
 * the right and the old one leaves to the left; going back, both directions are reversed.
 */
package ca.teldemex.teldemex.util

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry
import com.ramcosta.composedestinations.spec.DestinationStyle

object SlideHorizontalTransitions : DestinationStyle.Animated {

    /**
     * The lambda receives the full width, so an offset of it starts the screen one full width to
     * the right, off screen.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.enterTransition() =
        slideInHorizontally(initialOffsetX = { it })

    /**
     * Negating the width moves the outgoing screen off to the left.
     */
    override fun AnimatedContentTransitionScope<NavBackStackEntry>.exitTransition() =
        slideOutHorizontally(targetOffsetX = { -it })

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popEnterTransition() =
        slideInHorizontally(initialOffsetX = { -it })

    override fun AnimatedContentTransitionScope<NavBackStackEntry>.popExitTransition() =
        slideOutHorizontally(targetOffsetX = { it })
}
