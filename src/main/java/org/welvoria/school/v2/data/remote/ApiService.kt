/*
 * Declares the Retrofit endpoints for forum messages, comments and feedback as suspend functions
 * that return raw Retrofit Responses. Each call is a multipart POST whose fields are RequestBody
 * parts, so callers must wrap plain strings before calling. Errors and body parsing are left to
 * the caller.
 */
package org.welvoria.school.v2.data.remote

import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.welvoria.school.v2.data.model.remote.response.base.BaseResponse
import org.welvoria.school.v2.data.model.remote.response.comment.CommentsResponse
import org.welvoria.school.v2.data.model.remote.response.discussion.MessagesResponse
import retrofit2.Response
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Url

interface ApiService {

    /**
     * Both values travel as named form parts in the multipart body, not as query parameters.
     */
    @Multipart
    @POST("api/GetForums")
    suspend fun getMessages(
        @Part("id") id: RequestBody,
        @Part("lastid") lastId: RequestBody,
    ): Response<MessagesResponse>

    @Multipart
    @POST("api/AddForumDtl")
    suspend fun sendMessage(
        @Part("text") text: RequestBody,
        @Part("forumid") tileId: RequestBody,
        @Part("lastid") lastId: RequestBody,
        @Part("replyid") replyId: RequestBody,
    ): Response<MessagesResponse>

    /**
     * The Kotlin name tileId maps to the part "id" here but to "forumid" in sendMessage, so the
     * part name, not the parameter name, decides the field the server sees.
     */
    @Multipart
    @POST("api/AddComment")
    suspend fun sendComment(
        @Part("comment") comment: RequestBody,
        @Part("id") tileId: RequestBody,
        @Part("lastid") lastId: RequestBody,
        @Part("replyid") replyId: RequestBody,
    ): Response<CommentsResponse>

    @Multipart
    @POST("api/GetComments")
    suspend fun getComments(@Part("id") tileId: RequestBody): Response<CommentsResponse>

    /**
     * FeedbackDataSource always passes at least one "file" part, adding a blank one when there are
     * no attachments.
     */
    @POST("api/AddFeedback")
    @Multipart
    suspend fun sendFeedBack(
        @Part("text") feedBackText: RequestBody,
        @Part("tileid") tileId: RequestBody,
        @Part files: List<MultipartBody.Part>,
    ): Response<BaseResponse>

    @POST
    @Multipart
    suspend fun sendFeedBackDynamic(
        @Url url: String,
        @Part("text") feedBackText: RequestBody,
        @Part("tileid") tileId: RequestBody,
        @Part files: List<MultipartBody.Part>,
        @Part("data") queryParams: RequestBody?,
    ): Response<BaseResponse>
}
