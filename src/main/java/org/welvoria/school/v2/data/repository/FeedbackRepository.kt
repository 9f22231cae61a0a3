/*
 * A singleton pass-through: feedback with its text and files goes to FeedbackDataSource, and the
 * caller observes the LiveData it returns.
 */
package org.welvoria.school.v2.data.repository

import androidx.lifecycle.LiveData
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton
import org.welvoria.school.v2.data.model.remote.response.base.BaseResponse
import org.welvoria.school.v2.data.model.remote.response.base.Result
import org.welvoria.school.v2.data.remote.source.FeedbackDataSource

@Singleton
class FeedbackRepository @Inject constructor(private val remote: FeedbackDataSource) {

    /**
     * apiAddress and queryString default to null and to empty, and are handed on unchanged.
     */
    fun sendFeedback(
        tileId: String, text: String, files: List<File>,
        apiAddress: String? = null, queryString: String = ""
    ): LiveData<Result<BaseResponse>> = remote.sendFeedBack(tileId, text, files, apiAddress, queryString)
}
