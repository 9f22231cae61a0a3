// Stand-in for Pushmanager (com.grumpyshoe.module.pushmanager), which no registry here serves:
// only the members the app calls, written from its callers. There is no push host here; a
// message is handed in through onMessageReceived or a start intent (see PushmanagerMessagingService).
package com.grumpyshoe.module.pushmanager.impl

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.core.app.NotificationCompat
import com.grumpyshoe.module.pushmanager.models.NotificationData
import com.grumpyshoe.module.pushmanager.models.RemoteMessageData

/**
 * Receives push messages: the subclass turns each into a NotificationData (or null for none),
 * which is posted through the NotificationManager.
 */
abstract class PushmanagerMessagingService : Service() {

    abstract fun handleNotificationPayload(
        context: Context,
        remoteMessageData: RemoteMessageData
    ): NotificationData?

    /** Delivers one message; returns the id of the notification posted, or null when none was. */
    fun onMessageReceived(remoteMessageData: RemoteMessageData): Int? {
        val data = handleNotificationPayload(this, remoteMessageData) ?: return null
        val manager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager.getNotificationChannel(data.channelId) == null) {
            manager.createNotificationChannel(
                NotificationChannel(data.channelId, data.channelId, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
        val notification = NotificationCompat.Builder(data.context, data.channelId)
            .setSmallIcon(data.iconId)
            .setContentTitle(data.title)
            .setContentText(data.content)
            .setContentIntent(data.pendingIntent)
            .setAutoCancel(data.autoCancel)
            .build()
        val id = nextId++
        manager.notify(id, notification)
        return id
    }

    /** A start intent with the extras "title" and "body" delivers them as one message. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null && (intent.hasExtra(EXTRA_TITLE) || intent.hasExtra(EXTRA_BODY))) {
            onMessageReceived(RemoteMessageData(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_BODY)))
        }
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        const val EXTRA_TITLE = "title"
        const val EXTRA_BODY = "body"
        private var nextId = 1
    }
}
