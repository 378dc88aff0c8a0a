package ca.teldemex.teldemex.recap

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.CreateCustomRequestActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.NewSelectAddressActivity
import ca.teldemex.teldemex.activity.RequestDetailActivity
import ca.teldemex.teldemex.composable.home.createRequest.CreateCustomRequestViewModel
import ca.teldemex.teldemex.create.Create
import ca.teldemex.teldemex.home.waitForText
import ca.teldemex.teldemex.testing.AppRule
import ca.teldemex.teldemex.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** J50 from the launcher: the create tab's custom service (flow "bet"), its address, then the custom request form, sent to the workers (J3). */
@RunWith(RobolectricTestRunner::class)
class CustomRequestTest {
    @get:Rule val app = AppRule()
    @get:Rule val compose = createEmptyComposeRule()

    private fun photoUri(): Uri {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "custom.jpg")
        file.outputStream().use { Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }

    private fun field(label: String) = compose.waitForText(label).let { compose.onNode(hasText(label) and hasSetTextAction()) }

    private fun CreateCustomRequestActivity.viewModel() =
        viewModelStore.keys().map { viewModelStore[it] }.filterIsInstance<CreateCustomRequestViewModel>().single()

    @Test fun customRequestFromTheLauncherDescribedWithAPhotoIsSentToWorkers() {
        val home = Create.home(Create.customer())
        Create.tapService(home, "customrequest") { compose.waitForIdle() }
        val address = Create.next<NewSelectAddressActivity>(home)
        Create.list(address, 2)
        address.binding.seeServicesButton.performClick()
        val form = Create.next<CreateCustomRequestActivity>(address)
        val requestId = form.intent.getStringExtra("extra_request_id")!!
        assertEquals(address.presenter.requestId, requestId)

        val confirm = form.getString(R.string.create_custom_request_confirm_button)
        compose.waitForText(confirm).performScrollTo().performClick()
        compose.waitForText(form.getString(R.string.create_custom_request_description_required_error))
        field(form.getString(R.string.create_custom_request_description_label)).performTextInput("Repaint the garden fence")
        val visits = field(form.getString(R.string.create_custom_request_number_of_intervention_label))
        visits.performTextClearance()
        visits.performTextInput("25")
        compose.waitForText(confirm).performScrollTo().performClick()
        compose.waitForText(form.getString(R.string.create_custom_request_number_of_intervention_wrong_error))
        assertEquals("draft", Backend.get("Request", requestId).getString("state"))

        compose.waitForText(form.getString(R.string.create_custom_request_add_photo)).performScrollTo().performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
        val picker = Create.nextForResult(form)
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, Intent().setData(photoUri()))
        AppRule.waitUntil("the photo saved") { form.viewModel().photoList.value.size == 1 }

        visits.performTextClearance()
        visits.performTextInput("3")
        compose.waitForText(confirm).performScrollTo().performClick()
        val main = Create.next<MainActivity>(form)
        assertEquals(requestId, Create.next<RequestDetailActivity>(main).presenter.requestId)
        val request = Backend.get("Request", requestId)
        assertEquals("pending", request.getString("state"))
        assertEquals("Repaint the garden fence", request.getString("remark"))
        val photo = Backend.find("RequestPhoto", mapOf("request" to Backend.pointer("Request", requestId))).single()
        assertEquals(listOf("customer", false), listOf(photo.getString("state"), photo.getBoolean("isValidated")))
    }
}
