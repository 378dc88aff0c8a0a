package ca.teldemex.teldemex.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import ca.teldemex.teldemex.activity.BaseActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SignUpWorkerActivity
import ca.teldemex.teldemex.activity.StartActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.parse.ParseInstallation
import com.parse.ParseObject
import com.parse.ParseUser
import io.intercom.android.sdk.Intercom
import kotlinx.coroutines.flow.StateFlow

/** Mixpanel access for the Compose screens. */
class NewAnalyticHelper(val mixpanelAPI: MixpanelAPI) {
    val screenEventProperties = mapOf("type" to "screen")
}

/** Signs the user out everywhere and goes back to the start screen with a fresh task. */
class LogoutHelper {
    fun logout(context: Context) {
        Intercom.client().logout()
        ParseInstallation.getCurrentInstallation().remove("user")
        ParseInstallation.getCurrentInstallation().saveInBackground()
        ParseUser.logOut()
        AnalyticsHelper.reset()
        context.startActivity(
            Intent(context, StartActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}

/** Posted on the default EventBus once a service's marker icon is downloaded. */
class ServiceIconDownloadedEvent

/** Current value of the flow, recomposing on each new one. */
@Composable
fun <T> StateFlow<T>.safeCollect(): T = collectAsState().value

/** Opens the app's store page. */
class UpdateAppNow(private val activity: Activity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val id = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$id")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$id")))
        }
    }
}

/**
 * A worker without a Stripe business account (stripeCustomer.workerIdStripe) finishes the worker
 * sign-up first; the others go into the app. Same hand-off as CoordinatorUserCallback.
 */
fun checkWorkerStripeId(activity: BaseActivity, function: () -> Unit, stripeCustomer: ParseObject, requestId: String?) {
    val intent = if (stripeCustomer.getString("workerIdStripe").isNullOrEmpty()) {
        Intent(activity, SignUpWorkerActivity::class.java)
    } else {
        Intent(activity, MainActivity::class.java).also { if (requestId != null) it.putExtra("extra_request_id", requestId) }
    }
    activity.startActivity(intent)
    function()
    Handler(Looper.getMainLooper()).postDelayed({ activity.finish() }, 1000)
}

/** Parse class and key names. */
object ParseConstants {
    const val addressClassName = "Address"
    const val user = "user"
}
