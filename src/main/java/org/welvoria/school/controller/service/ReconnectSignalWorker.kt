/*
 * Asks the shared SignalRWebSocket instance to reconnect from a WorkManager job; success is
 * reported once reconnect returns, and any exception fails the job without a retry.
 */
package org.welvoria.school.controller.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.welvoria.school.controller.MApp

class ReconnectSignalWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        return try {
            val signalRWebSocket = SignalRWebSocket.instance(MApp.applicationContext())
            signalRWebSocket.reconnect()
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
