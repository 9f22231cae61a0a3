/*
 * Posts a user's star rating and comment for a tile, then shows the server's message as a toast.
 * The tile id comes from an IntRef that the caller shares, so the value read is the one current
 * when sendRate runs, not the one at construction. Token, tile id, comment and star count all go
 * as text/plain parts. Errors while building the request are swallowed, and network failures show
 * nothing to the user.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.util.Log
import android.widget.Toast
import com.google.gson.JsonObject
import ir.mivaTo.lib.Utils
import kotlin.jvm.internal.Ref
import okhttp3.MediaType
import okhttp3.RequestBody
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.utils.DialogRatingBar
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * serverId is read only at send time, so the caller may update it after creating this listener.
 */
class RateDialogListener(private val activity: MainActivity, private val serverId: Ref.IntRef) :
    DialogRatingBar.RateDialogInterface {
    override fun sendRate(comment: String?, rateStar: Int) {
        Log.e("Comment", comment)
        try {
            val apiInterface = ApiService.apiInterface
            val params =
                Utils.getInstance().getuserToken(MApp.applicationContext().getMobile(), MApp.dataParser.appKey)
            val idTile = RequestBody.create(
                MediaType.parse("text/plain"),
                serverId.element.toString()
            )
            val commentBody = RequestBody.create(
                MediaType.parse("text/plain"),
                comment
            )
            val rate = RequestBody.create(
                MediaType.parse("text/plain"),
                rateStar.toString()
            )
            // The reply is handled on the callback thread Retrofit uses, and the toast is bound to
            // the activity.
            apiInterface.setRate(params, idTile, commentBody, rate).enqueue(object : Callback<JsonObject> {
                override fun onResponse(
                    call: Call<JsonObject>,
                    response: Response<JsonObject>
                ) {
                    try {
                        // If the body has no "msg" field, reading it throws, and the catch prints
                        // the stack trace without a toast.
                        if (response.isSuccessful && response.body() != null) {
                            Toast.makeText(
                                activity,
                                response.body()!!["msg"].asString,
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // Network failures are ignored without logging or feedback.
                override fun onFailure(
                    call: Call<JsonObject>,
                    t: Throwable
                ) {
                }
            })
        } catch (ignore: Exception) {
        }
    }
}
