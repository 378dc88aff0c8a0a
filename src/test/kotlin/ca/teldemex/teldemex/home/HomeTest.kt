package ca.teldemex.teldemex.home

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarItem
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarViewModel
import ca.teldemex.teldemex.fragment.CustomerRequestListFragment
import ca.teldemex.teldemex.fragment.ExploreFragment
import ca.teldemex.teldemex.fragment.SelectServiceFragment
import ca.teldemex.teldemex.fragment.SkillsFragment
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import com.onesignal.OneSignal
import io.intercom.android.sdk.Intercom
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.URLEncoder

/** J19-J21 and J3: the tabbed home, its tabs by user type, their contents, a request opened on arrival. */
@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val app = AppRule()
    private val compose = createEmptyComposeRule()
    private val activities = LaunchedActivities()
    @get:Rule val rules = homeRules(app, compose, activities)

    private fun shown(home: MainActivity, tag: String) = home.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isAdded }

    @Test fun customerEntersHomeOnCreateRequestWithCustomerTabsAndInstallationSaved() {
        val user = Backend.createUser()
        val home = activities.openHomeFromLauncher(user)

        compose.waitForText("New request")
        listOf("Guide", "Create", "My requests", "Help").forEach { compose.waitForText(it, clickable = true) }
        compose.waitUntilShown("the service selection in the tab") { shown(home, "createRequest") is SelectServiceFragment }
        assertEquals(user.id, OneSignal.externalId)
        assertEquals(user.id, Intercom.client().user?.userId)
        val where = URLEncoder.encode("""{"user":{"__type":"Pointer","className":"_User","objectId":"${user.id}"}}""", "UTF-8")
        AppRule.waitUntil("the installation saved with the user") {
            (Backend.request("GET", "/installations?where=$where") as JSONObject).getJSONArray("results").length() == 1
        }
    }

    @Test fun workerGetsWorkerTabsAndStartsOnExplore() {
        val home = activities.openHome(Backend.createUser(type = "worker"))

        compose.waitForText("Explore", clickable = true)
        compose.waitForText("My jobs", clickable = true)
        compose.waitForText("Skills", clickable = true)
        assertTrue(compose.onAllNodesWithTextCount("Guide") == 0)
        compose.waitUntilShown("the explore list in the tab") { shown(home, "explore") is ExploreFragment }
    }

    @Test fun tappingTabsSwitchesTitleAndContentButHelpOnlyOpensTheMessenger() {
        val home = activities.openHomeFromLauncher(Backend.createUser())
        compose.waitForText("New request")

        compose.waitForText("My requests", clickable = true).performClick()
        compose.waitUntilShown("the customer request list in the tab") { shown(home, "customerRequestList") is CustomerRequestListFragment }
        compose.waitUntilShown("the service selection gone") { shown(home, "createRequest") == null }
        assertEquals(2, compose.onAllNodesWithTextCount("My requests"))

        val opened = Intercom.client().presentedContent.size
        compose.waitForText("Help", clickable = true).performClick()
        assertEquals(listOf(null), Intercom.client().presentedContent.drop(opened))
        assertEquals(NavigationBarItem.CustomerRequestList, home.getViewModel<NavigationBarViewModel>().selectedNavigationBarItem.value)
    }

    @Test fun workerSkillsTabShowsTheSkills() {
        val home = activities.openHome(Backend.createUser(type = "worker"))

        compose.waitForText("Skills", clickable = true).performClick()
        compose.waitUntilShown("the skills in the tab") { shown(home, "skills") is SkillsFragment }
    }

    @Test fun pushForARequestOpensItsDetailOverTheRequestList() {
        val user = Backend.createUser()
        val requestId = Backend.createObject("Request", mapOf("customer" to Backend.pointer("_User", user.id), "state" to "pending"))
        val home = activities.openHomeFromLauncher(user) { putExtra("com.parse.Data", """{"requestId":"$requestId"}""") }

        val detail = AppRule.nextStarted(home)
        assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
        assertEquals(requestId, detail.getStringExtra("extra_request_id"))
        compose.waitForText("My requests")
        assertEquals(NavigationBarItem.CustomerRequestList, home.getViewModel<NavigationBarViewModel>().selectedNavigationBarItem.value)
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
