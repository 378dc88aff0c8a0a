/*
 * Tests the help dialog of a request's detail screen. FAQ opens the configured help address in a
 * browser. Contact opens the request's Intercom conversation, first asking for a message when none
 * exists. Each test creates a pending Request for a new user and reaches its detail through a push
 * extra on the launcher intent. It then clicks the buttons of the AlertDialog shown by the help
 * button. Intercom checks only look at the content presented after a count taken before the click,
 * so earlier entries never count.
 */
package ca.teldemex.teldemex.home

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import ca.teldemex.teldemex.testing.TestUser
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** J22 help on a request: FAQ from the config, or the request's conversation (asked for first). */
@RunWith(RobolectricTestRunner::class)
class HelpTest {
    private val app = AppRule()
    private val compose = createEmptyComposeRule()
    private val activities = LaunchedActivities()
    @get:Rule val rules = homeRules(app, compose, activities)

    /** A push for the user's request opens its detail (J3); its help button opens the help dialog. */
    private fun helpDialogOnRequest(user: TestUser, requestId: String): Pair<RequestDetailActivity, AlertDialog> {
        // The com.parse.Data extra carries the request id as JSON. The home answers with an intent
        // for the detail, which is launched here as a live activity.
        val home = activities.openHomeFromLauncher(user) { putExtra("com.parse.Data", """{"requestId":"$requestId"}""") }
        val detail = activities.launch<RequestDetailActivity>(AppRule.nextStarted(home))
        detail.findViewById<View>(R.id.helpButton).performClick()
        // The latest AlertDialog is taken to be the help dialog, so nothing else may open a dialog
        // between the click and this lookup.
        return detail to ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
    }

    /**
     * Returns the new request's objectId, which the tests pass on as the request id.
     */
    private fun request(user: TestUser) =
        Backend.createObject("Request", mapOf("customer" to Backend.pointer("_User", user.id), "state" to "pending"))

    @Test fun faqOpensTheHelpAddressOfTheConfig() {
        // The configured help value must reach the browser unchanged as the VIEW intent's data.
        Backend.setConfig("help" to "http://127.0.0.1:1337/help?from=test")
        val user = Backend.createUser()
        val (detail, dialog) = helpDialogOnRequest(user, request(user))

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        val browser = AppRule.nextStarted(detail)
        assertEquals(Intent.ACTION_VIEW, browser.action)
        assertEquals("http://127.0.0.1:1337/help?from=test", browser.dataString)
    }

    @Test fun contactAsksForAFirstMessageThenOpensTheRequestConversation() {
        val user = Backend.createUser()
        val requestId = request(user)
        val (_, dialog) = helpDialogOnRequest(user, requestId)
        val opened = Intercom.client().presentedContent.size

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // The first-message dialog is an appcompat AlertDialog, unlike the platform help dialog. A
        // latest dialog other than the help one shows it has opened.
        AppRule.waitUntil("the first-message dialog") { ShadowDialog.getLatestDialog() !== dialog }
        val empty = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Sending with no text must raise the toast and leave a message dialog showing. That
        // dialog is a fresh instance, not the one just clicked.
        empty.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        AppRule.waitUntil("the empty-message error") { ShadowToast.getTextOfLatestToast() == "Please write a message first." }
        val message = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(message !== empty && message.isShowing)
        message.findViewById<EditText>(R.id.sendMessageEditText)!!.setText("The worker did not come")
        message.getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // Exactly one entry must be added: the Conversation the backend stored for this request.
        // Its first message body must be the typed text.
        AppRule.waitUntil("the new conversation opened") { Intercom.client().presentedContent.size > opened }
        val conversation = Backend.find("Conversation", mapOf("request" to Backend.pointer("Request", requestId))).single()
        assertEquals(listOf(IntercomContent.Conversation(conversation.getString("objectId"))), Intercom.client().presentedContent.drop(opened))
        assertEquals("The worker did not come", conversation.getJSONArray("messages").getJSONObject(0).getString("body"))
    }

    @Test fun contactOpensTheExistingConversationDirectly() {
        val user = Backend.createUser()
        val requestId = request(user)
        // The backend function creates the conversation up front and returns its id. Contact must
        // then open it directly, with no message dialog.
        val conversationId = Backend.callFunction(
            "CreateConversationForRequest",
            mapOf("requestId" to requestId, "userId" to user.id, "message" to "Hi", "language" to "en"), user.sessionToken,
        ) as String
        val (_, dialog) = helpDialogOnRequest(user, requestId)
        val opened = Intercom.client().presentedContent.size

        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()

        AppRule.waitUntil("the conversation opened") { Intercom.client().presentedContent.size > opened }
        assertEquals(listOf(IntercomContent.Conversation(conversationId)), Intercom.client().presentedContent.drop(opened))
    }
}
