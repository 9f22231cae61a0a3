/*
 * Sends the locally stored pain profile to the server as a form. On the IO dispatcher it loads the
 * profile and turns its gender code into a label, writing both into the caller's Ref holders. If a
 * profile exists, it posts gender, birth date, mobile number and full name asynchronously. On a
 * response whose status result is at least 1, that result is saved as the app's pain profile id.
 */
package org.welvoria.school.mvvm.ui.activity.main

import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.jvm.internal.Ref

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.getStatus
import org.welvoria.school.model.enums.painandgain.Gender
import org.welvoria.school.model.painandgain.PainProfile

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The Ref holders are shared with the caller, who sees the loaded profile and gender once run
 * returns.
 */
internal class InsertProfileFormTask(private val activity: MainActivity, private val painProfile: Ref.ObjectRef<PainProfile?>, private val gender: Ref.ObjectRef<String?>) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            painProfile.element = MApp.pgDatabase!!.getPainProfileDao().getPainProfile()
            if (painProfile.element != null) {
                // Any code other than Gender.MALE's value, including unknown ones, gets the second
                // label.
                gender.element = if (painProfile.element!!.gender == Gender.MALE.value) "مرد" else "خانم"
            }
        }
        // Back on the caller's context after withContext; nothing is sent when no profile is
        // stored.
        if (painProfile.element == null) return
        val requestBody = HashMap<String, String?>()
        requestBody["Gender"] = gender.element
        // The profile is non-null here; run() returns without sending the form when the profile
        // table is empty.
        requestBody["BirthDate"] = painProfile.element!!.birthDate
        requestBody["MobileNumber"] = activity.getMobile()
        // Joins first and last name with one space, so "A" and "B" become "A B".
        requestBody["FullName"] = activity.profileDetails.fname + " " + activity.profileDetails.lname

        // The request is enqueued, so run returns before the server answers.
        ApiService.apiInterface.saveFormData(Utils.instance.getuserToken(activity.getMobile(), DataParser.instance.appKey), 1287, requestBody).enqueue(object : Callback<JsonObject> {
            // Network failures are ignored, and the stored profile id stays unchanged.
            override fun onFailure(call: Call<JsonObject>, t: Throwable) {}
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // A response without a body yields a null status and is ignored.
                val status = response.body()?.getStatus()
                // For example, a result of 0 keeps the old id, while 42 stores 42.
                if (response.isSuccessful && status != null && status.result!! >= 1) AppSchema.instance.painProfileId = status.result!!
            }
        }
        )
    }
}
