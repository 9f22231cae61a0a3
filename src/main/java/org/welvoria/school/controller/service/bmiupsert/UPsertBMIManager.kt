/*
 * Queues a one-time UPsertBMIFormServiceWorker job that carries a Bmi serialised to JSON and runs
 * only while a network connection is available.
 */
package org.welvoria.school.controller.service.bmiupsert

import androidx.lifecycle.LifecycleOwner
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import com.google.gson.Gson

import java.util.concurrent.TimeUnit

import org.welvoria.school.model.painandgain.Bmi

class UPsertBMIManager(lifecycleOwner: LifecycleOwner) {
    var lifecycle: LifecycleOwner = lifecycleOwner


    fun upsertBmi( bmi :Bmi) {
        val form = Gson().toJson(bmi)
        // The key must match the BMI_DATA key the worker reads.
        val data = workDataOf("BMI_DATA" to form)
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val workRequest = OneTimeWorkRequestBuilder<UPsertBMIFormServiceWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10000, TimeUnit.MILLISECONDS)
            .build()

        // Each call enqueues a separate request, so two quick calls run the worker twice.
        WorkManager.getInstance().enqueue(workRequest)
    }
}
