package ca.teldemex.teldemex.util

import android.content.Intent
import android.os.Handler
import android.os.Looper
import ca.teldemex.teldemex.activity.BaseActivity
import ca.teldemex.teldemex.activity.MainActivity
import ca.teldemex.teldemex.activity.SignUpMissingEmailActivity
import ca.teldemex.teldemex.activity.SignUpNameActivity
import ca.teldemex.teldemex.activity.SignUpPhoneActivity
import ca.teldemex.teldemex.activity.SignUpUserTypeActivity
import ca.teldemex.teldemex.activity.StartActivity
import com.parse.GetCallback
import com.parse.ParseException
import com.parse.ParseObject
import com.parse.ParseUser

/**
 * Sends a freshly fetched user to the first missing sign-up step, in this order: email, name,
 * phone, then stripe customer and type. Only a complete user reaches MainActivity.
 */
class CoordinatorUserCallback(
    private val activity: BaseActivity,
    private val function: () -> Unit,
    private val requestId: String?,
) : GetCallback<ParseUser> {
    /**
     * A fetch error and an unauthenticated user both lead back to StartActivity. On success the
     * user is assumed non-null.
     */
    override fun done(user: ParseUser?, exception: ParseException?) {
        if (exception != null) {
            // fetching the user failed
            activity.startActivity(
                Intent(activity, StartActivity::class.java)
            )
            function()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity.finish() // shut down previous activity
                },
                1000
            )
        } else if (!user!!.isAuthenticated) {
            // user is not authenticated
            activity.startActivity(
                Intent(activity, StartActivity::class.java)
            )
            function()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity.finish() // shut down previous activity
                },
                1000
            )
        } else if (user.email.isNullOrEmpty()) {
            // user is authenticated but does not have an email
            activity.startActivity(
                Intent(activity, SignUpMissingEmailActivity::class.java)
            )
            function()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity.finish() // shut down previous activity
                },
                1000
            )
        } else if (user.getString("firstName").isNullOrEmpty() ||
            user.getString("lastName").isNullOrEmpty()
        ) {
            // user is authenticated but does not have a firstName or lastName
            activity.startActivity(
                Intent(activity, SignUpNameActivity::class.java)
            )
            function()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity.finish() // shut down previous activity
                },
                1000
            )
        } else if (user.getString("phone").isNullOrEmpty()) {
            // user is authenticated but does not have a phone
            activity.startActivity(
                Intent(activity, SignUpPhoneActivity::class.java)
            )
            function()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity.finish() // shut down previous activity
                },
                1000
            )
        } else if (user.getParseObject("stripeCustomer") == null ||
            user.getString("type").isNullOrEmpty()
        ) {
            // Either a missing stripe customer or an empty type sends the user to the type step.
            activity.startActivity(
                Intent(activity, SignUpUserTypeActivity::class.java)
            )
            function()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity.finish() // shut down previous activity
                },
                1000
            )
        } else if (user["type"] == "worker") {
            // stripeCustomer cannot be null here because the branch above caught that case. A
            // pointer whose fields are not loaded is fetched first. This branch starts no
            // activity, calls no function and finishes nothing itself; checkWorkerStripeId takes
            // over.
            user.getParseObject("stripeCustomer")
                ?.let { parseObject ->
                    if (parseObject.isDataAvailable) {
                        checkWorkerStripeId(activity, function, parseObject, requestId)
                    } else {
                        parseObject.fetchInBackground(
                            GetCallback<ParseObject> { stripeCustomer, e ->
                                // A failed fetch goes to the start screen, as a failed user fetch.
                                if (e != null) done(null, e) else checkWorkerStripeId(activity, function, stripeCustomer!!, requestId)
                            }
                        )
                    }
                }
        } else {
            // user is authenticated and has an email, a name, a phone, a type
            // and a stripe customer, so we proceed into the app
            val intent = Intent(activity, MainActivity::class.java)
            // Any non-empty type other than "worker" ends here. The request id is attached only
            // when present, so MainActivity gets no extra instead of a null one.
            if (requestId != null) intent.putExtra("extra_request_id", requestId)
            activity.startActivity(intent)
            function()
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    activity.finish() // shut down previous activity
                },
                1000
            )
        }
    }
}
