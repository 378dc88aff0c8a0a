package ca.teldemex.teldemex.home

import android.app.Activity
import android.content.Intent
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SplashActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController

/** The way a signed-in user reaches the home: the launcher's splash routes to MainActivity. */
fun openHomeFromLauncher(user: TestUser, push: Intent.() -> Unit = {}): MainActivity {
    Backend.signIn(user)
    val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent().apply(push)).setup().get()
    val next = AppRule.nextStarted(splash)
    assertEquals(MainActivity::class.java.name, next.component?.className)
    return AppRule.launch(next)
}

/** The same, with the activities destroyed after the test. */
fun LaunchedActivities.openHomeFromLauncher(user: TestUser, push: Intent.() -> Unit = {}): MainActivity {
    Backend.signIn(user)
    val splash = launch<SplashActivity>(Intent().setClassName("ca.teldemex.teldemex", SplashActivity::class.java.name).apply(push))
    val next = AppRule.nextStarted(splash)
    assertEquals(MainActivity::class.java.name, next.component?.className)
    return launch(next)
}

/** MainActivity opened directly (for the branches of a job reached the same way). */
fun LaunchedActivities.openHome(user: TestUser): MainActivity {
    Backend.signIn(user)
    return launch(Intent().setClassName("ca.teldemex.teldemex", MainActivity::class.java.name))
}

/** The rules of a home test, in order: app (Koin, Parse), Compose, then the launched activities. */
fun homeRules(app: AppRule, compose: ComposeTestRule, activities: LaunchedActivities): RuleChain =
    RuleChain.outerRule(app).around(compose).around(activities)

/** Waits until a node with this text is shown (Parse answers on background threads). */
fun ComposeTestRule.waitForText(text: String, clickable: Boolean = false): SemanticsNodeInteraction {
    val matcher = if (clickable) hasText(text) and hasClickAction() else hasText(text)
    AppRule.waitUntil("\"$text\" on screen") { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }
    return onAllNodes(matcher)[0]
}

/** The avatar of the home's top bar opens the own profile, over the home. */
fun ComposeTestRule.openProfile() {
    AppRule.waitUntil("the home's avatar") { onAllNodesWithContentDescription("Profile picture").fetchSemanticsNodes().isNotEmpty() }
    onAllNodesWithContentDescription("Profile picture")[0].performClick()
    waitForText("My profile")
    AppRule.waitUntil("the home left behind") { onAllNodesWithContentDescription("Profile picture").fetchSemanticsNodes().size == 1 }
}

fun ComposeTestRule.onAllNodesWithTextCount(text: String) = onAllNodes(hasText(text)).fetchSemanticsNodes().size

/** Waits for a condition that needs the screen to settle (navigation and its animations). */
fun ComposeTestRule.waitUntilShown(what: String, condition: () -> Boolean) = AppRule.waitUntil(what) { waitForIdle(); condition() }

/** Activities a test launched; destroyed after it, so nothing of one test keeps running in the next. */
class LaunchedActivities : ExternalResource() {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> launch(intent: Intent): T {
        val type = Class.forName(intent.component!!.className) as Class<T>
        return Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()
    }

    /** The system recreates `activity` (a rotation); the new instance. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> recreate(activity: T): T = controllers.single { it.get() === activity }.recreate().get() as T

    /** The user comes back to `activity` from a screen opened over it: paused and stopped, then shown again. */
    fun comeBackTo(activity: Activity) {
        controllers.single { it.get() === activity }.pause().stop().restart().resume()
    }

    override fun after() {
        controllers.asReversed().forEach { runCatching { it.pause().stop().destroy() } }
        controllers.clear()
    }
}
