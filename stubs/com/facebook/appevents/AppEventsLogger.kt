// Stand-in for Facebook's AppEventsLogger: no Facebook server here; logged event names are kept in memory.
package com.facebook.appevents

import android.content.Context

class AppEventsLogger private constructor() {
    fun logEvent(eventName: String) {
        synchronized(events) { events.add(eventName) }
    }

    companion object {
        private val events = ArrayList<String>()

        /** Event names logged so far, oldest first. */
        @JvmStatic
        val loggedEvents: List<String>
            get() = synchronized(events) { events.toList() }

        @JvmStatic
        fun newLogger(context: Context) = AppEventsLogger()
    }
}
