/*
 * Handles the file dialog's IntentFile callbacks for MainActivity. Picking an image or video and
 * starting or stopping voice recording go straight to the activity, and SubmitFile uploads the
 * file the activity holds in fileName. The upload shows a loading overlay and posts the file as
 * one multipart part with a user token and a method string. It then hides the overlay and shows a
 * toast on every outcome. SubmitFile needs activity.fileName to be non-null when it runs; if it is
 * null, the !! throws and the catch reports a server error.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.widget.Toast
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Core.FileUtils.DialogSelectedFile
import ir.mivaTo.lib.Utils
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.extention.getMobile
import org.welvoria.school.controller.extention.hideLoading
import org.welvoria.school.controller.extention.showLoading
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UploadFileListener(
    private val activity: MainActivity,
    private val urlAddress: String,
    private val serverId: Int
) : DialogSelectedFile.IntentFile {

    override fun selectedImage() {
        activity.selectImage()
    }

    override fun selectedVedio() {
        activity.selectVideo()
    }

    override fun startRecording() {
        activity.startVoiceRec()
    }

    override fun stopRecording() {
        activity.stopVoiceRec()
    }

    /**
     * The try covers only building and enqueuing the request; network results arrive later in the
     * callback. The method text given to getMethode is urlAddress followed directly by serverId,
     * e.g. "files/" and 7 give "files/7".
     */
    override fun SubmitFile() {
        try {
            // Loading is shown before the request is even built, so each exit below, whether a
            // reply, a failure or a thrown exception, hides it again.
            showLoading(
                activity.findViewById(R.id.main_loading_view),
                activity.findViewById(R.id.anim_loading)
            )

            // Uploads the selected file as a multipart form field named by the schema's avatar key
            ApiService.getApiInterface().requestfile(
                Utils.getInstance().getuserToken(
                    MApp.applicationContext().getMobile(),
                    MApp.dataParser.appKey
                ),
                Utils.getInstance().getMethode(MApp.dataParser.appKey, urlAddress + serverId),
                MultipartBody.Part.createFormData(
                    AppSchema.getInstance().avatar,
                    activity.fileName!!.name,
                    RequestBody.create(
                        MediaType.parse("multipart/form-data"),
                        activity.fileName!!
                    )
                )
            ).enqueue(object : Callback<JsonObject> {
                override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                    // The loading view is hidden on every reply; an unsuccessful status or an empty
                    // body shows the error toast.
                    hideLoading(
                        activity.findViewById(R.id.main_loading_view),
                        activity.findViewById(R.id.anim_loading)
                    )
                    if (response.isSuccessful && response.body() != null) {
                        Toast.makeText(
                            MApp.applicationContext(), activity.getString(R.string.send_successfully),
                            Toast.LENGTH_SHORT
                        ).show()
                    } else {
                        Toast.makeText(
                            MApp.applicationContext(), activity.getString(R.string.server_error),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }

                // Retrofit calls this when no usable HTTP response was obtained, such as on a
                // network error; the user sees the same server_error toast as for a rejected
                // reply.
                override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                    hideLoading(
                        activity.findViewById(R.id.main_loading_view),
                        activity.findViewById(R.id.anim_loading)
                    )
                    Toast.makeText(
                        MApp.applicationContext(), activity.getString(R.string.server_error),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            })
        } catch (e: Exception) {
            // Reached for exceptions thrown while building or enqueuing the request, such as a
            // null fileName, so the overlay shown above is hidden here.
            hideLoading(
                activity.findViewById(R.id.main_loading_view),
                activity.findViewById(R.id.anim_loading)
            )
            Toast.makeText(
                MApp.applicationContext(), activity.getString(R.string.server_error),
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}
