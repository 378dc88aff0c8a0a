/*
 * Handles the result of a ParseConfig fetch: it compares the server's lastAndroidVersion with the
 * installed versionName, tells the user about a newer build, then decides the next screen. Every
 * path that goes on to routing follows one pattern. An authenticated current user is fetched again
 * and handed to CoordinatorUserCallback, which picks a sign-up step or MainActivity. With no user,
 * or an unauthenticated one, StartActivity opens at once. After any screen is started here,
 * function runs, and the current activity is finished one second later through the main looper.
 */
package ca.teldemex.teldemex.util

import android.app.AlertDialog
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import ca.teldemex.teldemex.R
import ca.teldemex.teldemex.activity.BaseActivity
import ca.teldemex.teldemex.activity.StartActivity
import com.parse.ConfigCallback
import com.parse.ParseConfig
import com.parse.ParseException
import com.parse.ParseUser

/**
 * activity launches the next screen and is the one finished. function is the caller's hook, run
 * right after that launch. requestId is only passed through to CoordinatorUserCallback, which adds
 * it to the MainActivity intent as extra_request_id when it is not null.
 */
class CoordinatorConfigCallback(
    private val activity: BaseActivity,
    private val function: () -> Unit,
    private val requestId: String?,
) : ConfigCallback {
    /**
     * exception decides the branch before config is read. On failure the config is ignored and the
     * user is routed straight away, so a failed config fetch still leads to a screen change.
     */
    override fun done(config: ParseConfig?, exception: ParseException?) {
        if (exception == null) {
            // With no exception the config is assumed non-null, so a null here throws instead of
            // reaching a fallback. A greater major version only shows the update dialog and stops
            // there: no user fetch, no routing and no call to function. Minor and revision are
            // compared only when the installed version is older, so a newer installed version
            // (3.0.0 against 2.5.0) shows no toast.
            config!!.getString("lastAndroidVersion")
                ?.let { lastAndroidVersion ->
                    activity.versionName
                        ?.let { versionName ->
                            if (lastAndroidVersion.getMajorVersion() > versionName.getMajorVersion()) {
                                // major update available
                                AlertDialog.Builder(activity)
                                    .setMessage(R.string.popup_should_update_app_message)
                                    .setPositiveButton(
                                        R.string.popup_should_update_app_button,
                                        UpdateAppNow(activity)
                                    )
                                    .show()
                            } else if (!versionName.isSuperiorOrEqualTo(lastAndroidVersion) && lastAndroidVersion.getMinorVersion() > versionName.getMinorVersion()) {
                                // minor update available
                                Toast.makeText(
                                    activity.applicationContext,
                                    R.string.message_update_available,
                                    Toast.LENGTH_LONG
                                ).show()
                                // Example: with 2.5.0 in the config and 2.3.1 installed, the
                                // majors match. If isSuperiorOrEqualTo reports the installed build
                                // as older, minor 5 > 3 picks this branch. The toast only informs,
                                // so the user is still routed below as in the no-update case.
                                ParseUser.getCurrentUser()
                                    ?.let { currentUser ->
                                        if (currentUser.isAuthenticated) {
                                            // The fetch pulls the user's current fields from the
                                            // server before CoordinatorUserCallback checks email,
                                            // first and last name, phone, type and stripeCustomer.
                                            // function is not run here; that callback runs it, or
                                            // passes it on, once it has chosen a screen.
                                            currentUser.fetchInBackground(
                                                CoordinatorUserCallback(
                                                    activity,
                                                    function,
                                                    requestId,
                                                )
                                            )
                                        } else {
                                            // Without authentication the stored user is treated
                                            // like no user at all: no fetch is made and the start
                                            // screen opens directly.
                                            activity.startActivity(Intent(activity, StartActivity::class.java))
                                            // function runs after startActivity has been called
                                            // and before the delayed finish, so the current
                                            // activity has not been finished yet when it runs.
                                            function()
                                            // Posting to the main looper delays finish by 1000 ms
                                            // instead of calling it now. This activity therefore
                                            // remains for a second after StartActivity is
                                            // launched, and the posted lambda holds a reference to
                                            // it until it runs.
                                            Handler(Looper.getMainLooper()).postDelayed(
                                                {
                                                    activity.finish() // shut down previous activity
                                                },
                                                1000
                                            )
                                        }
                                    } ?: run {
                                    // Reached when ParseUser.getCurrentUser returns null, so there
                                    // is no current user; the routing matches the unauthenticated
                                    // case above.
                                    activity.startActivity(Intent(activity, StartActivity::class.java))
                                    function()
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            activity.finish() // shut down previous activity
                                        },
                                        1000
                                    )
                                }
                            } else if (!versionName.isSuperiorOrEqualTo(lastAndroidVersion) && lastAndroidVersion.getRevisionVersion() > versionName.getRevisionVersion()) {
                                // fix update available
                                Toast.makeText(
                                    activity.applicationContext,
                                    R.string.message_update_fix_available,
                                    Toast.LENGTH_LONG
                                ).show()
                                // Example: 2.5.3 in the config against 2.5.1 installed leaves
                                // major and minor equal, so revision 3 > 1 picks this branch.
                                // Against 2.5.1, a config of 2.6.0 would have matched the minor
                                // branch first, because only one of these branches runs.
                                ParseUser.getCurrentUser()
                                    ?.let { currentUser ->
                                        if (currentUser.isAuthenticated) {
                                            // The fix toast does not change which screen comes
                                            // next; routing is the same as after the minor-update
                                            // toast.
                                            currentUser.fetchInBackground(
                                                CoordinatorUserCallback(
                                                    activity,
                                                    function,
                                                    requestId,
                                                )
                                            )
                                        } else {
                                            activity.startActivity(Intent(activity, StartActivity::class.java))
                                            function()
                                            Handler(Looper.getMainLooper()).postDelayed(
                                                {
                                                    activity.finish() // shut down previous activity
                                                },
                                                1000
                                            )
                                        }
                                    } ?: run {
                                    activity.startActivity(Intent(activity, StartActivity::class.java))
                                    function()
                                    Handler(Looper.getMainLooper()).postDelayed(
                                        {
                                            activity.finish() // shut down previous activity
                                        },
                                        1000
                                    )
                                }
                            } else {
                                // no update
                                ParseUser.getCurrentUser()
                                    ?.let { currentUser ->
                                        if (currentUser.isAuthenticated) {
                                            // Reached when no version branch matched, for example
                                            // 2.5.1 in both places, or an installed build that
                                            // isSuperiorOrEqualTo reports as newer. Routing is
                                            // identical to the toast branches, just without a
                                            // message.
                                            currentUser.fetchInBackground(
                                                CoordinatorUserCallback(
                                                    activity,
                                                    function,
                                                    requestId,
                                                )
                                            )
                                        } else {
                                            activity.startActivity(Intent(activity, StartActivity::class.java))
                                            function()
                                            Handler(Looper.getMainLooper()).postDelayed(
                                                {
                                                    activity.finish() // shut down previous activity
                                                },
                                                1000
                                            )
                                        }
                                    } ?: run {
                                    activity.startActivity(Intent(activity, StartActivity::class.java))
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
                    // a missing version name must not fall through to the block below
                    Unit
                } ?: run {
                // Runs when the config has no lastAndroidVersion string. The version check is
                // skipped entirely and routing goes on as if no update existed.
                ParseUser.getCurrentUser()
                    ?.let { currentUser ->
                        if (currentUser.isAuthenticated) {
                            currentUser.fetchInBackground(
                                CoordinatorUserCallback(
                                    activity,
                                    function,
                                    requestId,
                                )
                            )
                        } else {
                            activity.startActivity(Intent(activity, StartActivity::class.java))
                            function()
                            Handler(Looper.getMainLooper()).postDelayed(
                                {
                                    activity.finish() // shut down previous activity
                                },
                                1000
                            )
                        }
                    } ?: run {
                    activity.startActivity(Intent(activity, StartActivity::class.java))
                    function()
                    Handler(Looper.getMainLooper()).postDelayed(
                        {
                            activity.finish() // shut down previous activity
                        },
                        1000
                    )
                }
            }
        } else {
            // The config fetch failed, so no version check is possible. The user is still routed
            // exactly as in the no-update case rather than being held on this screen.
            ParseUser.getCurrentUser()
                ?.let { currentUser ->
                    if (currentUser.isAuthenticated) {
                        currentUser.fetchInBackground(
                            CoordinatorUserCallback(
                                activity,
                                function,
                                requestId,
                            )
                        )
                    } else {
                        activity.startActivity(Intent(activity, StartActivity::class.java))
                        function()
                        Handler(Looper.getMainLooper()).postDelayed(
                            {
                                activity.finish() // shut down previous activity
                            },
                            1000
                        )
                    }
                } ?: run {
                // No current user after a failed config fetch also lands on StartActivity.
                activity.startActivity(Intent(activity, StartActivity::class.java))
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
}
