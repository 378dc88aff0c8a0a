// Stand-in for the OneSignal push SDK: no OneSignal server here; the logged-in external id is kept in memory.
package com.onesignal

import android.content.Context
import android.util.Log
import com.onesignal.debug.LogLevel

object OneSignal {
    object Debug {
        var logLevel: LogLevel = LogLevel.WARN
    }

    var externalId: String? = null
        private set

    @JvmStatic
    fun initWithContext(context: Context, appId: String) {
        log("initWithContext $appId")
    }

    @JvmStatic
    fun login(externalId: String) {
        this.externalId = externalId
        log("login $externalId")
    }

    private fun log(message: String) {
        if (Debug.logLevel >= LogLevel.VERBOSE) Log.v("OneSignal", message)
    }
}
