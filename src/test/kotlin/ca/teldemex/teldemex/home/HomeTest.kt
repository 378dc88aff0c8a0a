/*
 * Checks the tabbed home: which tabs each user type gets, what each tab shows, how tab taps and
 * the worker-mode switch move the selection, and what a push opens on arrival. Tests reach
 * MainActivity through the launcher splash or directly. They then inspect Compose nodes, the
 * fragments held by the activity's manager, the NavigationBarViewModel's selected item and the
 * intents Robolectric recorded. The effects of signing in are read from OneSignal, Intercom and
 * the backend's installations. Work done on background threads is awaited by polling rather than
 * assumed finished after a click.
 */
package ca.teldemex.teldemex.home

import android.content.Intent
import android.view.View
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.activity.SettingsActivity
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarItem
import ca.teldemex.teldemex.composable.home.navigationBar.NavigationBarViewModel
import ca.teldemex.teldemex.fragment.CustomerRequestListFragment
import ca.teldemex.teldemex.fragment.ExploreFragment
import ca.teldemex.teldemex.fragment.ExploreListFragment
import ca.teldemex.teldemex.fragment.SelectServiceFragment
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

    /**
     * Finds a tab's fragment by its tag. takeIf returns null for one the manager still holds but
     * that is not added, so checks that a tab is "gone" pass once it is detached.
     */
    private fun shown(home: MainActivity, tag: String) = home.supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isAdded }

    @Test fun customerEntersHomeOnCreateRequestWithCustomerTabsAndInstallationSaved() {
        val user = Backend.createUser()
        val home = activities.openHomeFromLauncher(user)

        compose.waitForText("New request")
        // All four customer tabs must exist as clickable nodes, and "New request" marks the
        // starting tab.
        listOf("Guide", "Create", "My requests", "Help").forEach { compose.waitForText(it, clickable = true) }
        compose.waitUntilShown("the service selection in the tab") { shown(home, "createRequest") is SelectServiceFragment }
        // Signing in must hand the user's id to OneSignal as its external id and to Intercom as
        // its user.
        assertEquals(user.id, OneSignal.externalId)
        assertEquals(user.id, Intercom.client().user?.userId)
        // The where value is a URL-encoded JSON pointer to the user. The installations query must
        // return exactly one installation linked to that user.
        val where = URLEncoder.encode("""{"user":{"__type":"Pointer","className":"_User","objectId":"${user.id}"}}""", "UTF-8")
        AppRule.waitUntil("the installation saved with the user") {
            (Backend.request("GET", "/installations?where=$where") as JSONObject).getJSONArray("results").length() == 1
        }
    }

    @Test fun workerGetsWorkerTabsAndStartsOnExploreAlsoAfterARotation() {
        // A var, because recreate hands back a new activity instance that replaces the old one.
        var home = activities.openHome(Backend.createUser(type = "worker"))

        compose.waitForText("Explore", clickable = true)
        compose.waitForText("My jobs", clickable = true)
        compose.waitForText("Skills", clickable = true)
        // Guide is a customer tab and must be absent for a worker.
        assertTrue(compose.onAllNodesWithTextCount("Guide") == 0)
        compose.waitUntilShown("the explore list in the tab") { shown(home, "explore") is ExploreFragment }
        // Recreated, the tab's fragments come back with it (Explore keeps its list inside itself).
        home = activities.recreate(home)
        // After recreation Explore's list sits in its own child manager under fragmentPlaceholder,
        // so the check looks inside the explore fragment.
        compose.waitUntilShown("the explore list again") {
            shown(home, "explore")?.childFragmentManager?.findFragmentById(R.id.fragmentPlaceholder) is ExploreListFragment
        }
        // Opening the profile checks that the recreated home's top bar still responds.
        compose.openProfile()
    }

    @Test fun tappingTabsSwitchesTitleAndContentButHelpOnlyOpensTheMessenger() {
        val home = activities.openHomeFromLauncher(Backend.createUser())
        compose.waitForText("New request")

        compose.waitForText("My requests", clickable = true).performClick()
        compose.waitUntilShown("the customer request list in the tab") { shown(home, "customerRequestList") is CustomerRequestListFragment }
        compose.waitUntilShown("the service selection gone") { shown(home, "createRequest") == null }
        // Two nodes read "My requests": the selected tab's label and the title above the content.
        assertEquals(2, compose.onAllNodesWithTextCount("My requests"))

        val opened = Intercom.client().presentedContent.size
        compose.waitForText("Help", clickable = true).performClick()
        // Help must add exactly one presented entry, null, and leave the selection on
        // CustomerRequestList, so tapping Help never switches the tab's content.
        assertEquals(listOf(null), Intercom.client().presentedContent.drop(opened))
        assertEquals(NavigationBarItem.CustomerRequestList, home.getViewModel<NavigationBarViewModel>().selectedNavigationBarItem.value)
    }

    /** J20 mode: worker mode switched on in the settings (home -> profile -> settings), then back: worker tabs, on Explore. */
    @Test fun switchingToWorkerModeInSettingsGivesTheWorkerTabs() {
        val user = Backend.createUser()
        // Gives the user's StripeCustomer a unique workerIdStripe before the home opens. This is
        // the state the test sets up for the worker switch.
        val stripeCustomer = Backend.get("_User", user.id).getJSONObject("stripeCustomer").getString("objectId")
        Backend.update("StripeCustomer", stripeCustomer, mapOf("workerIdStripe" to Backend.unique("acct_")))
        val home = activities.openHomeFromLauncher(user)
        compose.openProfile()
        // Settings may lie below the visible part of the profile, so it is scrolled into view
        // before the tap.
        compose.waitForText("Settings", clickable = true).performScrollTo().performClick()
        val settings = activities.launch<SettingsActivity>(AppRule.nextStarted(home))

        settings.findViewById<View>(R.id.workerSwitch).performClick()
        AppRule.waitUntil("the worker type saved") { Backend.get("_User", user.id).getString("type") == "worker" }
        // The save's callback tells the home (UserSwitchTypeEvent) before the user leaves the settings.
        AppRule.waitUntil("the switch told to the home") { home.getViewModel<NavigationBarViewModel>().selectedNavigationBarItem.value == NavigationBarItem.Explore }
        // Only after the home has been told is the settings screen closed. The profile's Back then
        // returns to the home.
        settings.finish()
        compose.onAllNodesWithContentDescription("Back")[0].performClick()

        compose.waitUntilShown("the explore list in the tab") { shown(home, "explore") is ExploreFragment }
        listOf("Explore", "My jobs", "Skills").forEach { compose.waitForText(it, clickable = true) }
        assertEquals(0, compose.onAllNodesWithTextCount("Guide"))
    }

    @Test fun pushForARequestOpensItsDetailOverTheRequestList() {
        val user = Backend.createUser()
        val requestId = Backend.createObject("Request", mapOf("customer" to Backend.pointer("_User", user.id), "state" to "pending"))
        val home = activities.openHomeFromLauncher(user) { putExtra("com.parse.Data", """{"requestId":"$requestId"}""") }

        // With a requestId in the push data, the home starts the detail with that id as
        // extra_request_id and stays on the request list tab. It starts nothing else.
        val detail = AppRule.nextStarted(home)
        assertEquals(RequestDetailActivity::class.java.name, detail.component?.className)
        assertEquals(requestId, detail.getStringExtra("extra_request_id"))
        compose.waitForText("My requests")
        assertEquals(NavigationBarItem.CustomerRequestList, home.getViewModel<NavigationBarViewModel>().selectedNavigationBarItem.value)
        assertNull(shadowOf(home).nextStartedActivity)
    }

    @Test fun pushWithoutARequestOpensTheHomeAlone() {
        // Push data with no requestId only lands the user on the request list tab; no activity is
        // started from the home.
        val home = activities.openHomeFromLauncher(Backend.createUser()) { putExtra("com.parse.Data", """{"alert":"Spring offers are here"}""") }

        compose.waitForText("My requests")
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
