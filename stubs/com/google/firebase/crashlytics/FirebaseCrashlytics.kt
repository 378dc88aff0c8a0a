// Stand-in for Firebase Crashlytics: no crash server here; the user id and custom keys are kept in memory.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    var userId: String? = null
        private set
    private val keys = LinkedHashMap<String, String>()

    val customKeys: Map<String, String>
        get() = LinkedHashMap(keys)

    fun setUserId(identifier: String) {
        userId = identifier
    }

    fun setCustomKey(key: String, value: String) {
        keys[key] = value
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
