// Stand-in for Parse's FCM module: a Parse push ("data" JSON with "alert" or "title") becomes a notification opening the launcher activity with extra com.parse.Data = that JSON; a new token is saved on the current installation.
package com.parse.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.parse.ParseInstallation
import org.json.JSONException
import org.json.JSONObject

open class ParseFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        val json = try {
            JSONObject(data["data"] ?: return)
        } catch (e: JSONException) {
            Log.e("ParseFCM", "Ignoring a push whose data is not JSON", e)
            return
        }
        val pushId = data["push_id"]
        // The same push delivered twice shows once.
        if (pushId != null && !synchronized(handledPushIds) { handledPushIds.add(pushId) }) return
        if (!json.has("alert") && !json.has("title")) return
        // The notification is posted here directly; the Parse SDK instead broadcasts the push to
        // ParsePushBroadcastReceiver, which builds it.
        showNotification(json, data["channel"], (pushId ?: data["time"] ?: json.toString()).hashCode())
    }

    override fun onNewToken(token: String) {
        val installation = ParseInstallation.getCurrentInstallation()
        installation.deviceToken = token
        installation.pushType = "gcm"
        installation.saveInBackground()
    }

    private fun showNotification(json: JSONObject, channel: String?, id: Int) {
        val open = packageManager.getLaunchIntentForPackage(packageName) ?: return
        open.putExtra("com.parse.Data", json.toString())
        channel?.let { open.putExtra("com.parse.Channel", it) }
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val contentIntent = PendingIntent.getActivity(
            this, id, open, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, "Push notifications", NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val icon = applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.ic_dialog_info
        val notification = NotificationCompat.Builder(this, CHANNEL_ID)
            .setSmallIcon(icon)
            .setContentTitle(json.optString("title", applicationInfo.loadLabel(packageManager).toString()))
            .setContentText(json.optString("alert"))
            .setContentIntent(contentIntent)
            .setAutoCancel(true)
            .build()
        manager.notify(id, notification)
    }

    private companion object {
        const val CHANNEL_ID = "parse_push"
        /**
         * Push ids are held only in memory for the life of the process, and the set is never
         * trimmed; the Parse SDK's push router keeps its history of ids on disk.
         */
        val handledPushIds = HashSet<String>()
    }
}
