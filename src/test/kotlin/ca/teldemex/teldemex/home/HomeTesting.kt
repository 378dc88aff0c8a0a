package ca.teldemex.teldemex.home

import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric

/** The way a signed-in user reaches the home: the launcher's splash routes to MainActivity. */
fun openHomeFromLauncher(user: TestUser, push: Intent.() -> Unit = {}): MainActivity {
    Backend.signIn(user)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().apply(push)).setup().get()
    val next = AppRule.nextStarted(splash)
    assertEquals(MainActivity::class.java.name, next.component?.className)
    return AppRule.launch(next)
}

/** Waits until a node with this text is shown (Parse answers on background threads). */
fun ComposeTestRule.waitForText(text: String, clickable: Boolean = false): SemanticsNodeInteraction {
    val matcher = if (clickable) hasText(text) and hasClickAction() else hasText(text)
    AppRule.waitUntil("\"$text\" on screen") { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(matcher)[0]
}

fun ComposeTestRule.onAllNodesWithTextCount(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().size

/** Waits for a condition that needs the screen to settle (navigation and its animations). */
fun ComposeTestRule.waitUntilShown(what: String, condition: () -> Boolean) = AppRule.waitUntil(what) { waitForIdle(); condition() }
