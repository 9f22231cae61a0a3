/*
 * Runs a WorkManager job that takes the shared SignalRWebSocket instance and calls reconnect on
 * it, reporting failure instead of retrying when any exception is thrown.
 */
package org.welvoria.school.controller.service

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import org.welvoria.school.controller.MApp

class GettDeviceIDWorker(appContext: Context, workerParams: WorkerParameters) :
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
