/*
 * Drives the home's maintenance guide in Robolectric against the test backend. It checks the order
 * of the season tabs, which tasks each tab lists and in what order, French texts, ticking a task,
 * opening a task's article, and ordering a task's service. Each test creates a user, reaches the
 * guide through openGuide and acts on Compose nodes. It then checks either the screen or the rows
 * the backend stored. The helpers find backend rows by seedKey, so the tests rely on seeded Task
 * and Services rows carrying those keys.
 */
package ca.teldemex.teldemex.home

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.SelectServiceActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.util.Calendar

/** J25 maintenance guide, J26 a task marked done, J27 an article, J28 ordering a task's service. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1200dp") // a tall screen: the banner and every task of a tab in view
class GuideTest {
    private val app = AppRule()
    private val compose = createEmptyComposeRule()
    private val activities = LaunchedActivities()
    /**
     * The chain makes app the outermost rule, then Compose, then the launched activities. The
     * activities are therefore destroyed after each test, before the outer rules finish.
     */
    @get:Rule val rules = homeRules(app, compose, activities)

    /**
     * Signs the user in through the launcher splash, taps the clickable "Guide" tab and waits for
     * the guide title. It returns the home so tests can inspect its window or the intents it
     * started.
     */
    private fun openGuide(user: TestUser): MainActivity {
        val home = activities.openHomeFromLauncher(user)
        compose.waitForText("Guide", clickable = true).performClick()
        compose.waitForText("Maintenance guide")
        return home
    }

    /**
     * single() fails the test unless exactly one seeded Task has this seedKey, so seed keys must
     * be unique.
     */
    private fun task(seedKey: String) = Backend.find("Task", mapOf("seedKey" to seedKey)).single().getString("objectId")

    /**
     * Matches the UserTask on both the user pointer and the task pointer; single() fails if the
     * user's row is missing or duplicated.
     */
    private fun userTask(user: TestUser, seedKey: String) = Backend.find(
        "UserTask", mapOf("user" to Backend.pointer("_User", user.id), "task" to Backend.pointer("Task", task(seedKey)))
    ).single()

    /**
     * Requiring a toggleable node makes the click land on the task's checkbox row, not on some
     * other node with the same title.
     */
    private fun checkboxOf(title: String) = compose.onNode(isToggleable() and hasText(title))

    /**
     * Both texts are waited for first, so a missing text fails by timeout. The result is true when
     * the first text's top edge sits higher than the second's.
     */
    private fun showsBefore(first: String, second: String) =
        compose.waitForText(first).fetchSemanticsNode().boundsInRoot.top < compose.waitForText(second).fetchSemanticsNode().boundsInRoot.top

    @Test fun guideListsSeasonsFromTheCurrentOneWithTheTasksOfTheChosenTabDoneFirst() {
        val user = Backend.createUser()
        // The task list is requested before the lookup so the interior-clean UserTask exists and
        // can be marked done before the guide loads.
        Backend.callFunction("GetUserTaskList", emptyMap(), user.sessionToken)
        Backend.callFunction("UpdateUserTaskIsDone", mapOf("userTaskId" to userTask(user, "interior-clean").getString("objectId"), "isDone" to true), user.sessionToken)
        openGuide(user)

        val seasons = listOf("Winter", "Spring", "Summer", "Autumn")
        // Calendar.MONTH counts from 0, so dividing by 3 gives the season index: January to March
        // give 0 (Winter), and August, which is 7, gives 2 (Summer).
        val current = Calendar.getInstance().get(Calendar.MONTH) / 3
        // The seasons rotate from the current one, with Interior always last. With current 2 the
        // list reads Summer, Autumn, Winter, Spring, Interior.
        val expected = (0..3).map { seasons[(current + it) % 4] } + "Interior"
        val lefts = expected.map { compose.waitForText(it, clickable = true).fetchSemanticsNode().boundsInRoot.left }
        // Equal to its own sorted copy only if the tabs' left edges rise in exactly the expected
        // order, that is, the tabs run left to right.
        assertEquals(lefts.sorted(), lefts)

        compose.waitForText("Interior", clickable = true).performClick()
        compose.waitForText("A clean home")
        // interior-clean was marked done above, and done tasks are expected first. So "Book a
        // cleaning" must be placed above the undone windows task.
        assertTrue(showsBefore("Book a cleaning", "Clean the windows"))
        // A Winter task must not appear on the Interior tab. Switching to Winter then shows its
        // banner and its roof task, and the Interior task disappears.
        assertEquals(0, compose.onAllNodesWithTextCount("Watch the roof"))
        compose.waitForText("Winter", clickable = true).performClick()
        compose.waitForText("Snow is coming")
        compose.waitForText("Watch the roof")
        assertEquals(0, compose.onAllNodesWithTextCount("Clean the windows"))
    }

    /**
     * The fr qualifier gives a French locale on the same tall screen. The backend's French banner
     * and task texts must show and the English title must be absent.
     */
    @Test @Config(qualifiers = "fr-w411dp-h1200dp")
    fun onAFrenchDeviceTasksAndBannerAreInFrench() {
        openGuide(Backend.createUser())
        compose.waitForText("Interior", clickable = true).performClick()

        compose.waitForText("Une maison propre")
        compose.waitForText("Laver les vitres")
        assertEquals(0, compose.onAllNodesWithTextCount("Clean the windows"))
    }

    @Test fun tickingATaskMarksItDoneOnTheBackend() {
        val user = Backend.createUser()
        openGuide(user)
        compose.waitForText("Interior", clickable = true).performClick()
        compose.waitForText("Clean the windows")

        // The click must reach the backend for this task only. The wait polls until
        // interior-windows is done, then interior-clean must still be false; optBoolean yields
        // false when the field is absent.
        checkboxOf("Clean the windows").performClick()

        AppRule.waitUntil("the task done on the backend") { userTask(user, "interior-windows").optBoolean("isDone") }
        assertTrue(!userTask(user, "interior-clean").optBoolean("isDone"))
    }

    @Test fun tickingATaskRemovedMeanwhileShowsItsMessage() {
        val user = Backend.createUser()
        openGuide(user)
        compose.waitForText("Interior", clickable = true).performClick()
        compose.waitForText("Clean the windows")
        // Removing the user's row on the backend while the guide still lists it makes the
        // following tick target a task that no longer exists.
        Backend.request("DELETE", "/classes/UserTask/" + userTask(user, "interior-windows").getString("objectId"))

        checkboxOf("Clean the windows").performClick()

        // The failure must surface as a message with an OK button; after OK the message must be
        // gone from the tree.
        compose.waitForText("This task no longer exists.")
        compose.waitForText("OK", clickable = true).performClick()
        assertEquals(0, compose.onAllNodesWithTextCount("This task no longer exists."))
    }

    /**
     * Depth-first search for the first WebView, visiting each ViewGroup's children in index order.
     * Returns null when the tree holds none, which is how the tests tell whether the article is
     * open.
     */
    private fun webViewIn(view: View): WebView? = view as? WebView
        ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { webViewIn(group.getChildAt(it)) } }

    @Test fun seeMoreOpensTheTaskArticleAndBackReturnsToTheGuide() {
        val home = openGuide(Backend.createUser())
        compose.waitForText("Winter", clickable = true).performClick()
        compose.waitForText("Watch the roof")

        compose.waitForText("See more", clickable = true).performClick()

        // The article is a WebView in the activity's window rather than a Compose node, so the
        // test polls the decor view until one appears.
        compose.waitUntilShown("the article shown") { webViewIn(home.window.decorView) != null }
        // Robolectric's WebView shadow records the last URL loaded, which must be the winter-roof
        // article on the local server.
        assertEquals("http://127.0.0.1:1337/articles/winter-roof", shadowOf(webViewIn(home.window.decorView)).lastLoadedUrl)
        // Several nodes may be described as Back; the first is tapped. Closing the article must
        // bring the guide back and remove the WebView.
        compose.onAllNodesWithContentDescription("Back")[0].performClick()
        compose.waitForText("Watch the roof")
        compose.waitUntilShown("the article closed") { webViewIn(home.window.decorView) == null }
    }

    @Test fun orderingATaskServiceOpensServiceSelectionWithThatServiceChosen() {
        val home = openGuide(Backend.createUser())
        compose.waitForText("Winter", clickable = true).performClick()
        compose.waitForText("Clear the car")
        val carSnowRemoval = Backend.find("Services", mapOf("seedKey" to "carsnowremoval")).single().getString("objectId")

        // Index 1 takes the second "Order this service" button on the Winter tab. It is expected
        // to belong to the task whose service is carsnowremoval, so the index depends on the order
        // of the tasks on screen.
        compose.onAllNodes(hasText("Order this service"))[1].performClick()

        // The home must start SelectServiceActivity with the car snow removal service id as
        // selectedServiceId.
        val selection = AppRule.nextStarted(home)
        assertEquals(SelectServiceActivity::class.java.name, selection.component?.className)
        assertEquals(carSnowRemoval, selection.getStringExtra("selectedServiceId"))
        // Launching that intent for real lets the service screen move on by itself to address
        // selection. It passes the id of a Request the backend already holds with the chosen
        // service.
        val next = AppRule.nextStarted(activities.launch<SelectServiceActivity>(selection))
        assertEquals(NewSelectAddressActivity::class.java.name, next.component?.className)
        val request = Backend.get("Request", next.getStringExtra("extra_request_id")!!)
        assertEquals(carSnowRemoval, request.getJSONObject("service").getString("objectId"))
    }
}
