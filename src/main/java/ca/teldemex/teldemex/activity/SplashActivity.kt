package ca.teldemex.teldemex.activity

import android.annotation.SuppressLint
import android.os.Bundle
import ca.teldemex.teldemex.util.CoordinatorConfigCallback
import com.facebook.appevents.AppEventsLogger
import com.parse.ParseConfig
import org.json.JSONException
import org.json.JSONObject

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val callback = {}
        var requestId: String? = null
        // A push payload arrives as a JSON string under this extra; if it is missing, does not
        // parse or has no requestId, requestId stays null.
        if (intent.hasExtra("com.parse.Data")) {
            var jsonObject: JSONObject? = null
            try {
                jsonObject = JSONObject(intent.extras?.getString("com.parse.Data") ?: "")
            } catch (e: JSONException) { }
            requestId = jsonObject?.optString("requestId", null)
        }

        // The requestId and an empty callback go along with the config fetch.
        ParseConfig.getInBackground(CoordinatorConfigCallback(this, callback, requestId))

        AppEventsLogger.newLogger(this).logEvent("app_launch")
    }

    public override fun onStartNewActivity() {
        // Disable superclass method execution
    }

    public override fun onLeaveThisActivity() {
        // Disable superclass method execution
    }
}
