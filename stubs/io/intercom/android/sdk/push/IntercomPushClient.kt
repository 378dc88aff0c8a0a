// Stand-in for Intercom's push client: tells Intercom pushes apart by their "receiver" key; a pushed conversation counts as unread for the logged-in user (no notification is drawn); the device token goes nowhere.
package io.intercom.android.sdk.push

import android.app.Application
import io.intercom.android.sdk.Intercom

class IntercomPushClient {
    fun isIntercomPush(message: Map<String, String>): Boolean = message["receiver"] == "intercom_sdk"

    fun handlePush(application: Application, message: Map<String, String>) {
        if (isIntercomPush(message)) {
            Intercom.client().receivePush(message["conversation_id"])
        }
    }

    fun sendTokenToIntercom(application: Application, token: String) {
    }
}
