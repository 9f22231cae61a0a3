/*
 * A WorkManager worker that saves one BMI entry remotely. It reads the Bmi JSON from the BMI_DATA
 * input and fetches the user's existing BMI profiles by mobile number. It then updates the first
 * profile when its date matches, or inserts a new form record otherwise. Every call uses blocking
 * execute(), which is allowed because doWork already runs off the main thread. Any unsuccessful
 * HTTP reply returns Result.retry, so WorkManager reschedules the job under the request's backoff
 * settings.
 */
package org.welvoria.school.controller.service.bmiupsert

import android.content.Context

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson
import com.google.gson.JsonArray

import ir.mivaTo.lib.Utils

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.model.painandgain.Bmi
import org.welvoria.school.model.painandgain.BmiProfile

import retrofit2.Call
import retrofit2.Response

class UPsertBMIFormServiceWorker(appContext: Context, workerParams: WorkerParameters) :
    Worker(appContext, workerParams) {

    override fun doWork(): Result {

        val form = inputData.getString("BMI_DATA")
        val bmi: Bmi = Gson().fromJson(form, Bmi::class.java)
        val getPainFlowParamsMap = mutableMapOf<String, String>()
        // The key is "Value_1278"; 1278 is also the form id passed to saveFormData when inserting.
        getPainFlowParamsMap["Value_" + 1278] = getMobile(MApp.applicationContext())
        val apiService = ApiService.apiInterface
        val getDataCall: Call<JsonArray> = apiService.getPainData(
            "http://appserver.example/Api/Flow/mapProcess/250",
            getPainFlowParamsMap
        )
        val response: Response<JsonArray> = getDataCall.execute()
        return if (response.isSuccessful) {
            val bmiProfiles = Gson().fromJson(
                response.body()!!.asJsonArray,
                Array<BmiProfile>::class.java
            ).toList()
            // Only the first profile is checked: if its bmiDate equals bmi.date, that record is
            // updated by id; any other date, or no profiles, inserts a new row.
            if (bmiProfiles.isEmpty()) {
                insertToForm(bmi)
            } else if (bmiProfiles[0].bmiDate == bmi.date) {
                updateForm(bmi, bmiProfiles[0].id)
            } else {
                insertToForm(bmi)
            }
        } else
            Result.retry()
    }

    private fun insertToForm(bmi: Bmi): Result {
        val putFormDataMap :MutableMap<String,String> = HashMap()
        // Every field must be non-null; a missing value throws NullPointerException before any
        // request is sent.
        putFormDataMap["Weight"] = bmi.weight!!
        putFormDataMap["Height"] = bmi.height!!
        putFormDataMap["BMI"] = bmi.bmi!!
        putFormDataMap["BirthDate"] = bmi.birthDate!!
        putFormDataMap["BMIDate"] = bmi.date!!
        putFormDataMap["Mobile"] = getMobile(MApp.applicationContext())!!
        val apiService = ApiService.apiInterface
        // A user token is built from the mobile number and appKey on each call.
        val putFormCall = apiService.saveFormData(
            Utils.getInstance().getuserToken(
                getMobile(MApp.applicationContext()),
                DataParser.getInstance().appKey
            ),
            1278,
            putFormDataMap
        )
        val response = putFormCall.execute()
        if (response.isSuccessful)
            return Result.success()
        return Result.retry()
    }

    /**
     * The update sends only weight, height and BMI; birth date and record date stay as stored.
     * recordId.toInt throws if the id is not numeric.
     */
    private fun updateForm(bmi: Bmi, recordId: String): Result {
            val putFormDataMap :MutableMap<String,String> = HashMap()
            putFormDataMap["Weight"] = bmi.weight!!
            putFormDataMap["Height"] = bmi.height!!
            putFormDataMap["BMI"] = bmi.bmi!!
            val apiService = ApiService.apiInterface
            val putFormCall = apiService.updateFormData(
                Utils.getInstance().getuserToken(
                    getMobile(MApp.applicationContext()),
                    DataParser.getInstance().appKey
                ),
                recordId.toInt(),
                putFormDataMap
            )
            val response = putFormCall.execute()
            if (response.isSuccessful)
                return Result.success()
            return Result.retry()
    }


}
