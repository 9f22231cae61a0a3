// Stand-in for Pushmanager (com.grumpyshoe.module.pushmanager), which no registry here serves:
// only the members the app calls, written from its callers. There is no push host here; a
// message is handed in through onMessageReceived or a start intent (see PushmanagerMessagingService).
package com.grumpyshoe.module.pushmanager.models

import android.app.PendingIntent
import android.content.Context

/** The notification to show for a message. */
data class NotificationData(
    val context: Context,
    val title: String,
    val content: String,
    val pendingIntent: PendingIntent?,
    val iconId: Int,
    val autoCancel: Boolean,
    val channelId: String
)
