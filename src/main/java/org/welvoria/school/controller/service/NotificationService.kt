package org.welvoria.school.controller.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import com.grumpyshoe.module.pushmanager.impl.PushmanagerMessagingService
import com.grumpyshoe.module.pushmanager.models.NotificationData
import com.grumpyshoe.module.pushmanager.models.RemoteMessageData
import org.welvoria.school.R
import org.welvoria.school.mvvm.ui.activity.main.MainActivity

class NotificationService : PushmanagerMessagingService() {

    /**
     * Builds the notification shown for an incoming push; null titles or bodies fall back to fixed
     * defaults.
     */
    override fun handleNotificationPayload(
        context: Context,
        remoteMessageData: RemoteMessageData
    ): NotificationData? {
        Log.d(
            "PushManager",
            "handlePayload - ${remoteMessageData.title} - ${remoteMessageData.body}"
        )
        val intent = Intent(context, MainActivity::class.java)
        intent.putExtra("info", "Some information for pending intent")
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, so its extras are
        // overwritten by the latest notification.
        val pendingIntent = PendingIntent.getActivity(
            context, 0, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        return NotificationData(
            context = context,
            title = remoteMessageData.title ?: "Default Title",
            content = remoteMessageData.body
                ?: "Default Message",  // the body of your push message
            pendingIntent = pendingIntent, // the initial pending intent
            iconId = R.drawable.ic_icon, // icon id of your notification icon
            autoCancel = true, // set to true if the notification should be canceled on click
            channelId = "channel_global_notifications" // the channel id that should be used
        )
    }
}
