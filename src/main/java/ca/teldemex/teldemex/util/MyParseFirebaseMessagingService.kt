/*
 * Routes incoming push messages: those the Intercom client recognises from their data map go to
 * Intercom, and all others go to the Parse handling in the parent class. A new device token is
 * sent to Intercom first and then passed on to Parse.
 */
package ca.teldemex.teldemex.util

import com.google.firebase.messaging.RemoteMessage
import com.parse.fcm.ParseFirebaseMessagingService
import io.intercom.android.sdk.push.IntercomPushClient

class MyParseFirebaseMessagingService : ParseFirebaseMessagingService() {

    // to handle the push notifications from Intercom
    private val intercomPushClient = IntercomPushClient()

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        if (intercomPushClient.isIntercomPush(data)) {
            intercomPushClient.handlePush(application, data)
        } else {
            // Messages Intercom does not claim still reach Parse's own push handling.
            super.onMessageReceived(remoteMessage)
        }
    }

    // to send the refreshed device token to Intercom
    override fun onNewToken(token: String) {
        intercomPushClient.sendTokenToIntercom(application, token)
        super.onNewToken(token)
    }

}
