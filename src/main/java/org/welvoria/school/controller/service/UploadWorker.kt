/*
 * Sends one LogTiles record, read as JSON from the "LOG_DATA" input, to the sendLog endpoint from
 * a WorkManager job. Its steps and results match SendLogWorker: three plain-text parts plus a user
 * token, a retry for 5xx codes, and failure for any other unsuccessful code or exception.
 */
package org.welvoria.school.controller.service

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import ir.mivaTo.lib.Utils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.model.LogTiles

class UploadWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {
    override fun doWork(): Result {
        return try {
            val tile: LogTiles =
                Gson().fromJson(inputData.getString("LOG_DATA"), LogTiles::class.java)
            val type = RequestBody.create(MediaType.parse("text/plain"), tile.type)
            val position =
                RequestBody.create(MediaType.parse("text/plain"), tile.logPosition.toString())
            val itemId = RequestBody.create(MediaType.parse("text/plain"), tile.tileId.toString())
            // The request runs synchronously with execute, which works here because doWork is
            // already called on a background thread.
            val call = ApiService.apiInterface
                .sendLog(
                    Utils.getInstance()
                        .getuserToken(getMobile(MApp.applicationContext()), MApp.dataParser.appKey),
                    type, position, itemId
                )
                .execute()
            if (call.isSuccessful){
                Log.d("LogReport successful", "type:${tile.type}|position:${tile.logPosition}")
                Result.success()
            }else {
                Log.d("LogReport unsuccessful", "type:${tile.type}|position:${tile.logPosition}")
                // Only codes 500 through 599 are rescheduled, using WorkManager's backoff; any
                // other unsuccessful code ends the job.
                if (call.code() in 500..599) {
                    Log.d("LogReport retry", "type:${tile.type}|position:${tile.logPosition}|${call.code()}")
                    Result.retry()
                } else {
                    Log.d("LogReport failed", "type:${tile.type}|position:${tile.logPosition}|${call.code()}")
                    Result.failure()
                }
            }
        } catch (e: Exception) {
            // Parse errors and network exceptions such as timeouts are both caught here, so
            // neither of them is retried.
            Log.d("LogReport catch", "unknown type and position")
            Result.failure()
        }


    }
}
