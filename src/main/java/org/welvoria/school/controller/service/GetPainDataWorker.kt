/*
 * A WorkManager job that downloads one kind of pain-and-gain reference data and stores it on the
 * device. The input data carries a Profile and a PainApiData, both as JSON. The API address is
 * expanded through createTemplateApi with the profile and fetched synchronously. The JSON array in
 * the body is then parsed into the model type chosen by apiDataType and passed to the matching
 * painInsert function. HTTP 5xx responses and socket timeouts ask WorkManager to retry, and other
 * errors end the job as failed. A successful response counts as success even when parsing fails.
 */
package org.welvoria.school.controller.service

import android.content.Context
import android.util.Log

import androidx.work.Worker
import androidx.work.WorkerParameters

import com.google.gson.Gson

import java.net.SocketTimeoutException
import java.util.HashMap

import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.createTemplateApi
import org.welvoria.school.controller.utils.painandgain.painInsertExerciseCategories
import org.welvoria.school.controller.utils.painandgain.painInsertExercises
import org.welvoria.school.controller.utils.painandgain.painInsertFoodCategories
import org.welvoria.school.controller.utils.painandgain.painInsertFoodList
import org.welvoria.school.controller.utils.painandgain.painInsertFoodUnits
import org.welvoria.school.controller.utils.painandgain.painInsertServingUnits
import org.welvoria.school.model.Profile
import org.welvoria.school.model.painandgain.DataType
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.ExerciseCategory
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodCategory
import org.welvoria.school.model.painandgain.FoodUnit
import org.welvoria.school.model.painandgain.PainApiData
import org.welvoria.school.model.painandgain.ServingUnit

class GetPainDataWorker (appContext: Context, workerParams: WorkerParameters) : Worker(appContext, workerParams) {
    override fun doWork(): Result {
        return try {
            val p = Gson().fromJson(inputData.getString("profile"), Profile::class.java)
            val apiJson = inputData.getString("GET_PAIN_API_DATA")
            // If GET_PAIN_API_DATA is missing, apiData is null and the access below throws.
            // Malformed JSON also throws here. Both cases end in the outer catch with
            // Result.failure().
            val apiData = Gson().fromJson(apiJson, PainApiData::class.java)

            val parameter: Map<String, String> = HashMap<String, String>()
            val call = ApiService.apiInterface.getPainData(
                apiData.apiAddress.createTemplateApi(0, "", p),
                parameter
            )
            // The request runs synchronously on the worker's background thread. A timeout here
            // reaches the outer catch and gives Result.retry().
            val response = call.execute()
            if (response.isSuccessful) {
                // This line is outside the inner try, so a null apiDataType throws here and ends
                // the job as a failure, not as a logged parse error.
                Log.d("GetPainDataReport","type:${apiData.apiDataType!!.name}")
                try {
                    // Each branch decodes the body as a JSON array of the matching model and
                    // passes it on as a list. A null body or one that is not an array throws and
                    // is only logged.
                    when (apiData.apiDataType!!) {
                        DataType.FOOD -> {
                            val list = Gson().fromJson(response.body()!!.asJsonArray, Array<Food>::class.java)
                            painInsertFoodList(list.toList())
                        }
                        DataType.FOOD_UNIT -> {
                            val list = Gson().fromJson(response.body()!!.asJsonArray, Array<FoodUnit>::class.java)
                            painInsertFoodUnits(list.toList())
                        }
                        DataType.SERVING_UNIT -> {
                            val list = Gson().fromJson(response.body()!!.asJsonArray, Array<ServingUnit>::class.java)
                            painInsertServingUnits(list.toList())
                        }
                        DataType.FOOD_CATEGORY -> {
                            val list = Gson().fromJson(response.body()!!.asJsonArray, Array<FoodCategory>::class.java)
                            painInsertFoodCategories(list.toList())
                        }
                        DataType.EXERCISE -> {
                            val list = Gson().fromJson(response.body()!!.asJsonArray, Array<Exercise>::class.java)
                            painInsertExercises(list.toList())
                        }
                        DataType.EXERCISE_CATEGORY -> {
                            val list = Gson().fromJson(response.body()!!.asJsonArray, Array<ExerciseCategory>::class.java)
                            painInsertExerciseCategories(list.toList())
                        }
                        else -> {
                            Result.success()
                        }
                    }
                } catch (e: SocketTimeoutException) {
                    throw e
                } catch (e: Exception) {
                    Log.d("Pain_API_DATA_PARSE", e.toString())
                }

                Result.success()
            } else if (response.code() in 500..599) {
                Result.retry()
            } else {
                Result.failure()
            }
        } catch (e: SocketTimeoutException) {
            Result.retry()
        } catch (e: Exception) {
            Result.failure()
        }
    }
}
