/*
 * Handles comments over three channels: Retrofit requests with plain-text bodies, the app
 * database's comment DAO for offline copies, and a SignalR socket for asking for and sending
 * comments live. Remote calls return the raw Retrofit response, so callers check success and can
 * store results through the local upsert methods. External files use their own endpoints and also
 * keep a stored comment count that addCommentCountExFile raises by one.
 */
package org.welvoria.school.mvvm.data.repository.comment

import okhttp3.MediaType
import okhttp3.RequestBody
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.local.commnet.Comments
import org.welvoria.school.v2.data.model.remote.response.comment.CommentsResponse
import retrofit2.Response

class CommentRepository(
    val db: AppDatabase
) {
    /**
     * commentId is wrapped as a text/plain body. exFileMode, false by default, chooses the
     * external-file endpoint instead of the regular one.
     */
    suspend fun getComments(commentId: String, exFileMode: Boolean = false): Response<CommentsResponse> {
        val requestBody: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), commentId)
        return if (exFileMode)
            RetrofitInstance.api.getExternalFileComment(requestBody)
         else
            RetrofitInstance.api.getComments(requestBody)
    }

    /**
     * Both values travel as separate text/plain parts, id first and comment second.
     */
    suspend fun addComment(id: String, comment: String): Response<CommentsResponse> {
        val requestId: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), id)

        val requestComment: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), comment)

        return RetrofitInstance.api.addComment(requestId, requestComment)
    }

    //Offline Save
    suspend fun addCommentLocally(comment: Comments) {
        db.commentsDao.upsertComment(comment)
    }

    suspend fun addCommentsLocally(comments: List<Comments>) {
        db.commentsDao.upsertListOfComments(comments)
    }

    suspend fun deleteCommentLocally(comment: Comments) {
        db.commentsDao.deleteComment(comment)
    }

    suspend fun deleteCommentsLocally(comments: List<Comments>) {
        db.commentsDao.deleteListOfComments(comments)
    }

    fun getAllComments() = db.commentsDao.getAllComments()

    fun getCurrentComments(sId: String) = db.commentsDao.getCurrentComments(sId)

    //External File
    suspend fun addExFileComment(id: String, comment: String): Response<CommentsResponse> {
        val requestId: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), id)

        val requestComment: RequestBody =
            RequestBody.create(MediaType.parse("text/plain"), comment)

        return RetrofitInstance.api.addExFileComment(requestId, requestComment)
    }

    //External File store locally
    fun addCommentCountExFile(fileId: String) {
        // Non-numeric ids are ignored, and a missing record is skipped by the let below. These DAO
        // calls are made without suspending, on the caller's thread.
        if (fileId.toIntOrNull() != null) {
            val exfileInfo =
                db.getExFileInfoDao().getExFileInfoById(fileId.toInt())
            exfileInfo?.let {
                // Adds one to the stored count, so 4 becomes 5, then writes the record back with
                // its other fields unchanged. A null in any of these fields throws here or in the
                // update.
                it.commentCount = it.commentCount!! + 1
                db.getExFileInfoDao().updateExFileInfo(
                    it.tileId!!,
                    it.commentCount!!,
                    it.viewedCount!!,
                    it.likeCount!!,
                    it.isLiked!!
                )
            }
        }
    }

    // -> SignalR
    fun signalGetAllComments(id: String) {
        // Uses the socket instance for the application context, passing the method name and the id
        // as its argument.
        SignalRWebSocket.instance(MApp.applicationContext()).invokeMethod(SignalMethods.ASK_ALL_COMMENTS.value, id)
    }

    fun signalSendComment(comment: Comments) {
        SignalRWebSocket.instance(MApp.applicationContext()).invokeMethod(SignalMethods.SEND_COMMENT.value, comment)
    }
}
