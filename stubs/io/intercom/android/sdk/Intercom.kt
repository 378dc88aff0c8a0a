// Stand-in for the Intercom support-chat SDK: no chat server here; it keeps the user, what was opened and the unread conversations in memory and answers on the main thread.
package io.intercom.android.sdk

import android.app.Application
import android.os.Handler
import android.os.Looper
import io.intercom.android.sdk.identity.Registration

class Intercom private constructor() {
    private val handler = Handler(Looper.getMainLooper())
    private val unreadConversationIds = LinkedHashSet<String>()
    private val opened = ArrayList<IntercomContent?>()

    var user: Registration? = null
        private set
    var userAttributes: Map<String, Any?> = emptyMap()
        private set

    /** What was opened, oldest first: a conversation, or null for the messenger home. */
    val presentedContent: List<IntercomContent?>
        get() = opened.toList()

    val unreadConversationCount: Int
        get() = unreadConversationIds.size

    fun loginIdentifiedUser(registration: Registration, intercomStatusCallback: IntercomStatusCallback? = null) {
        if (registration.userId.isNullOrEmpty() && registration.email.isNullOrEmpty()) {
            answer(intercomStatusCallback, IntercomError(400, "A user id or an email is required"))
        } else {
            user = registration
            answer(intercomStatusCallback, null)
        }
    }

    fun logout() {
        user = null
        userAttributes = emptyMap()
        unreadConversationIds.clear()
    }

    fun updateUser(userAttributes: UserAttributes, intercomStatusCallback: IntercomStatusCallback? = null) {
        if (user == null) {
            answer(intercomStatusCallback, IntercomError(401, "No user is logged in"))
        } else {
            this.userAttributes = this.userAttributes + userAttributes.attributes
            answer(intercomStatusCallback, null)
        }
    }

    fun logEvent(name: String) {
    }

    fun logEvent(name: String, metaData: Map<String, *>) {
    }

    fun present() {
        opened.add(null)
    }

    fun presentContent(content: IntercomContent) {
        opened.add(content)
        if (content is IntercomContent.Conversation) {
            unreadConversationIds.remove(content.id)
        }
    }

    /** Nothing here taps an Intercom notification, so there is no pushed conversation to open. */
    fun handlePushMessage() {
    }

    internal fun receivePush(conversationId: String?) {
        if (user != null && conversationId != null) {
            unreadConversationIds.add(conversationId)
        }
    }

    private fun answer(callback: IntercomStatusCallback?, error: IntercomError?) {
        if (callback == null) return
        handler.post { if (error == null) callback.onSuccess() else callback.onFailure(error) }
    }

    companion object {
        private val client = Intercom()

        @JvmStatic
        fun initialize(application: Application, apiKey: String, appId: String) {
        }

        @JvmStatic
        fun client(): Intercom = client
    }
}
