/*
 * Packs a Pain & Gain request and an optional profile into WorkManager input data as Gson JSON,
 * then queues a one-time GetPainDataWorker that waits for a connected network.
 */
package org.welvoria.school.controller.extention

import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager

import com.google.gson.Gson

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.GetPainDataWorker
import org.welvoria.school.model.Profile
import org.welvoria.school.model.constants.GET_PAIN_API_DATA
import org.welvoria.school.model.painandgain.PainApiData

/**
 * Queues GetPainDataWorker to fetch one kind of reference data into the Pain & Gain database.
 */
fun initGetPainDataWorker(apiData: PainApiData, profile: Profile? = null) {
    // Gson writes a null profile as the text "null", so the worker always finds the "profile" key.
    val data = Data.Builder()
        .putString(GET_PAIN_API_DATA, Gson().toJson(apiData))
        .putString("profile", Gson().toJson(profile))
        .build()
    val request = OneTimeWorkRequest.Builder(GetPainDataWorker::class.java)
        .setInputData(data)
        .setConstraints(networkConstraints)
        .build()
    WorkManager.getInstance(MApp.applicationContext()).enqueue(request)
}
