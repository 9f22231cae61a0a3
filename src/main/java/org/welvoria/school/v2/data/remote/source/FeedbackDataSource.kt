/*
 * Builds multipart feedback submissions from plain text, a tile id and local files, then sends
 * them through ApiService. Strings become text/plain bodies and each file becomes a "file" part.
 * The whole network call runs inside getResult from BaseDataSource, which yields the
 * LiveData<Result> returned to the caller. A non-empty apiAddress switches the call to the
 * dynamic-URL endpoint, where the query string is also sent.
 */
package org.welvoria.school.v2.data.remote.source

import android.content.Context
import androidx.lifecycle.LiveData
import java.io.File
import java.net.URLEncoder
import javax.inject.Inject
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.welvoria.school.v2.data.model.remote.response.base.BaseResponse
import org.welvoria.school.v2.data.model.remote.response.base.Result
import org.welvoria.school.v2.data.remote.ApiService
import org.welvoria.school.v2.data.remote.source.base.BaseDataSource

class FeedbackDataSource @Inject constructor(
    context: Context,
    private val service: ApiService
) : BaseDataSource(context) {


    /**
     * queryString is used only on the dynamic path. With the default null apiAddress it is
     * ignored.
     */
    fun sendFeedBack(
        tileId: String, text: String, files: List<File>,
        apiAddress: String? = null, queryString: String = ""
    ): LiveData<Result<BaseResponse>> {
        return getResult {
            val textRequestBody: RequestBody = RequestBody.create(MediaType.parse("text/plain"), text)
            val tileIdRequestBody: RequestBody = RequestBody.create(MediaType.parse("text/plain"), tileId)

            val fileList: MutableList<MultipartBody.Part> = mutableListOf()

            files.forEach { file ->
                val requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                // File names are URL-encoded, so "my photo.jpg" is sent as "my+photo.jpg".
                val body = MultipartBody.Part.createFormData(
                    "file",
                    URLEncoder.encode(file.name, "utf-8"),
                    requestFile
                )
                fileList.add(body)
            }
            // send an empty file part when no files are attached
            if (fileList.size == 0) {
                val body = MultipartBody.Part.createFormData(
                    "file",
                    "",
                    RequestBody.create(MultipartBody.FORM, "")
                )
                fileList.add(body)
            }

            // A null or empty apiAddress falls back to the fixed api/AddFeedback path. Otherwise
            // queryString is always sent as a "data" part, even when it is empty.
            if (!apiAddress.isNullOrEmpty()) {
                val queryRequestBody = RequestBody.create(MediaType.parse("text/plain"), queryString)

                service.sendFeedBackDynamic(
                    url = apiAddress,
                    textRequestBody,
                    tileIdRequestBody,
                    fileList as List<MultipartBody.Part>,
                    queryRequestBody
                )
            } else
                service
                    .sendFeedBack(
                        textRequestBody,
                        tileIdRequestBody,
                        fileList as List<MultipartBody.Part>
                    )
        }
    }


}
