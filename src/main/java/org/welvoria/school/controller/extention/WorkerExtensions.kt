/*
 * Logs tile actions. The log row is stored first, and then a SendLogWorker is queued with the same
 * row as JSON. networkConstraints, shared with the Pain & Gain worker, holds the work until a
 * network is connected.
 */
package org.welvoria.school.controller.extention

import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.SendLogWorker
import org.welvoria.school.model.LogPosition
import org.welvoria.school.model.LogTiles
import org.welvoria.school.model.LogType
import org.welvoria.school.model.constants.LOG_DATA

/**
 * A new Constraints object is built on each read, so callers never share one instance.
 */
internal val networkConstraints: Constraints
    get() = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

/**
 * Stores the log row, then queues SendLogWorker to send it once a network is available.
 */
fun initSendLogWorker(
    detailId: Int,
    actionType: LogType,
    position: LogPosition,
    description: String = ""
) {
    val log = LogTiles().apply {
        // The log type is stored as the text of its value.
        type = actionType.getValue().toString()
        tileId = detailId
        logPosition = position.getValue()
        this.description = description
    }
    // Inside the coroutine, the row is inserted before the work is queued, so the row exists by
    // the time the worker runs.
    GlobalScope.launch(Dispatchers.IO) {
        insertLogTile(log)
        val request = OneTimeWorkRequest.Builder(SendLogWorker::class.java)
            .setInputData(Data.Builder().putString(LOG_DATA, Gson().toJson(log)).build())
            .setConstraints(networkConstraints)
            .build()
        WorkManager.getInstance(MApp.applicationContext()).enqueue(request)
    }
}
