/*
 * Sends screen and click events to Mixpanel, each tagged with a fixed "type" property. It also
 * registers the current Parse user's profile as super properties, so later events carry name,
 * email, language and the worker flag. The Mixpanel client and locale are injected by Koin on
 * first use.
 */
package ca.teldemex.teldemex.util

import com.mixpanel.android.mpmetrics.MixpanelAPI
import com.parse.ParseUser
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

object AnalyticsHelper : KoinComponent {
    private val mixpanelAPI: MixpanelAPI by inject()
    private val currentLocale: Locale by inject()

    private val screenEventProperties = mapOf("type" to "screen")
    private val clickEventProperties = mapOf("type" to "click")

    fun reset() {
        mixpanelAPI.reset()
    }

    fun screen(screenName: String) {
        mixpanelAPI.track(screenName, JSONObject(screenEventProperties))
    }

    fun track(eventName: String, additionalProperties: Map<String, String>?) {
        // Map plus lets the right side win, so an extra entry named "type" replaces "click"; a
        // null map adds nothing.
        mixpanelAPI.track(eventName, JSONObject(clickEventProperties + (additionalProperties ?: mapOf())))
    }

    fun updateIdentity(shouldSetTimeWorkerCreated: Boolean) {
        mixpanelAPI.run {
            // The Mixpanel identity is set to the Parse objectId before the profile properties are
            // registered.
            identify(ParseUser.getCurrentUser()?.objectId, true)
        }

        val currentUser = ParseUser.getCurrentUser()
        val props = JSONObject()
            .put("name", "${currentUser.get("firstName")} ${currentUser.get("lastName")}")
            .put("firstName", "${currentUser.get("firstName")}")
            .put("lastName", "${currentUser.get("lastName")}")
            .put("email", currentUser.email)
            .put("language", currentLocale.language)
            .put("isWorker", currentUser.get("type") == "worker")

        if (shouldSetTimeWorkerCreated) {
            props.put(
                "TimeCreated",
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            )
        }

        mixpanelAPI.registerSuperProperties(props)
    }
}
