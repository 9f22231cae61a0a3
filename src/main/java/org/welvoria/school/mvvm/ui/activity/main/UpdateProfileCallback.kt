/*
 * Retrofit callback for a JsonObject reply that ignores both the response and any failure, doing
 * nothing on either path.
 */
package org.welvoria.school.mvvm.ui.activity.main

import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateProfileCallback : Callback<JsonObject> {
    override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>)
        = Unit

    override fun onFailure(call: Call<JsonObject>, t: Throwable)
        = Unit
}
