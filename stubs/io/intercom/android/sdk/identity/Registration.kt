// Stand-in for Intercom's Registration: who logs in to Intercom.
package io.intercom.android.sdk.identity

/**
 * There is no withUserAttributes here, unlike Intercom's Registration.
 */
class Registration private constructor() {
    var userId: String? = null
        private set
    var email: String? = null
        private set

    fun withUserId(userId: String?): Registration = apply { this.userId = userId }

    fun withEmail(email: String?): Registration = apply { this.email = email }

    companion object {
        @JvmStatic
        fun create() = Registration()
    }
}
