/*
 * Handles the server reply to a Firebase id upload. On a successful reply with a body, it reads
 * the status result and parses it as an integer. A non-numeric result or a missing status is
 * caught and logged, and a network failure only logs.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.util.Log
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.extention.getStatus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FireBaseIdCallback : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
        if (response.isSuccessful && response.body() != null) {
            try {
                val jsonObject = response.body()
                // Throws inside the try if the body lacks a usable status, so the error ends in
                // the log.
                val status = jsonObject!!.getStatus()
                val result = status.result
                val appId = AppSchema.instance.one
                if (result != null) {
                    result.toInt()
                }
            } catch (e: Exception) {
                Log.d("firebase res error", "${e.message}")
            }
        }
    }

    override fun onFailure(call: Call<JsonObject>, t: Throwable) {
        Log.d("firebase send error", "Failure")
    }
}
