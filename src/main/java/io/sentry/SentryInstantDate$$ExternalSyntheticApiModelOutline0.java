/*
 * Static helpers that create or delete Android notification channels under fixed ids and register
 * a broadcast receiver with a flags argument. Three channel ids have matching create and delete
 * helpers that must use the same id string; the fourth can only be created.
 */
package io.sentry;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public abstract class SentryInstantDate$$ExternalSyntheticApiModelOutline0 {
    /**
     * Importance 4 is NotificationManager.IMPORTANCE_HIGH; the caller supplies only the
     * user-visible channel name.
     */
    public static NotificationChannel m$1(String str) {
        return new NotificationChannel("intercom_new_chats_channel", str, 4);
    }

    public static NotificationChannel m$2(String str) {
        return new NotificationChannel("intercom_actions_channel", str, 4);
    }

    public static void m$2(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_actions_channel");
    }

    public static void m$1(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_new_chats_channel");
    }

    public static NotificationChannel m() {
        // Importance 3 is IMPORTANCE_DEFAULT, and the visible name is fixed rather than passed in.
        return new NotificationChannel("parse_push", "Push notifications", 3);
    }

    public static Intent m(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so broadcasts from other apps can reach this
        // receiver.
        return context.registerReceiver(broadcastReceiver, intentFilter, 2);
    }

    public static NotificationChannel m(String str) {
        return new NotificationChannel("intercom_chat_replies_channel", str, 4);
    }

    /**
     * The id must match the one passed at creation, otherwise a different channel is deleted.
     */
    public static void m(NotificationManager notificationManager) {
        notificationManager.deleteNotificationChannel("intercom_chat_replies_channel");
    }
}
