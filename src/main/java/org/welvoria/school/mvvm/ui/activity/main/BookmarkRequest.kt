/*
 * Sends the toggled bookmark state of the current home item to the server as multipart text
 * fields. It builds the user token from the stored mobile number and the app key, then enqueues
 * the call, so send returns before any reply arrives. The reply only produces a log line and
 * changes neither the UI nor the local database.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.content.Context
import android.util.Log
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import okhttp3.MediaType
import okhttp3.RequestBody
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.getMobile
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BookmarkRequest(private val context: Context, private val bookState: Boolean) {

    suspend fun send() {
        val apiInterface = ApiService.apiInterface
        // The app key must be non-null here, or the not-null assertion throws before any request
        // is built.
        val params = Utils.getInstance().getuserToken(context.getMobile(), MApp?.dataParser?.appKey!!)
        val homeId = RequestBody.create(
            MediaType.parse("text/plain"),
            AppSchema.instance.homeId
        )
        // the server receives the new (toggled) bookmark state
        val bookState = RequestBody.create(
            MediaType.parse("text/plain"),
            (!bookState).toString()
        )
        // Example: with bookState true the server receives "false". Enqueue runs the call on
        // Retrofit's own thread, so suspending here does not wait for the result.
        apiInterface.setBookMark(params, homeId, bookState)
            .enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    // A successful status with an empty body is treated like a silent no-op, not a
                    // failure.
                    if (response.isSuccessful && response.body() != null) {
                        Log.d("send bookmark res", "success")
                    }
                }

                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                    Log.d("send bookmark res", "failure")
                }
            })
    }
}
