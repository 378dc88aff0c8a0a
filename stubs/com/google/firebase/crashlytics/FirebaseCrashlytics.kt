// Stand-in for Firebase Crashlytics: no crash server here; the user id and custom keys go nowhere.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    fun setUserId(identifier: String) {
    }

    fun setCustomKey(key: String, value: String) {
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
