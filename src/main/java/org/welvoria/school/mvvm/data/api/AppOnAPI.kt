/*
 * Declares the HTTP endpoints as a Retrofit service, and Retrofit generates the implementation at
 * runtime. Relative "api/..." paths resolve against the client's base URL, while @Url methods take
 * the full address from the caller. Requests go out as multipart parts, form-encoded fields or a
 * converted @Body. Suspend methods returning Response<T> do not throw on non-2xx status, so
 * callers must check isSuccessful and the body themselves. Network failures still throw.
 */
package org.welvoria.school.mvvm.data.api

import com.google.gson.JsonElement
import com.google.gson.JsonObject

import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.welvoria.school.mvvm.data.models.local.receipt.RequestInvoiceDetail
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatMembersResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatMessagesResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatsResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.GroupChatCreationResponse
import org.welvoria.school.mvvm.data.models.remote.response.chat.PrivateChatCreationResponse
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.data.models.remote.response.fileupload.FileUploadResponse
import org.welvoria.school.mvvm.data.models.remote.response.formmaker.FormDataResponse
import org.welvoria.school.mvvm.data.models.remote.response.searchselect.SearchSelectResponse
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import org.welvoria.school.mvvm.data.models.requests.chat.CreatePrivateChatReq
import org.welvoria.school.mvvm.data.models.db.chat.MChatEntry
import org.welvoria.school.mvvm.data.models.requests.chat.GetChatMessage
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntryResponse
import org.welvoria.school.mvvm.ui.fragment.discuss.GroupChatEventData
import org.welvoria.school.mvvm.ui.fragment.login.LoginCodeResponse
import org.welvoria.school.mvvm.ui.fragment.login.LoginResponse
import org.welvoria.school.mvvm.ui.fragment.login.SyncBaseResponse
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.response.MemberSearchResponse
import org.welvoria.school.mvvm.ui.fragment.survey.VoteResponse
import org.welvoria.school.v2.data.model.remote.response.comment.CommentsResponse
import org.welvoria.school.v2.data.model.remote.response.comment.MediaFileResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface AppOnAPI {
    /**
     * Both confirmLogin overloads post to the same endpoint. This one sends no birthDate part at
     * all, and Kotlin picks the overload by argument count.
     */
    @Multipart
    @POST("api/Login")
    suspend fun confirmLogin(
        @Part("vCode") verifyCode: RequestBody,
        @Part("fname") firstName: RequestBody,
        @Part("lname") lastName: RequestBody
    ): Response<LoginCodeResponse>

    @Multipart
    @POST("api/Login")
    suspend fun confirmLogin(
        @Part("vCode") verifyCode: RequestBody,
        @Part("fname") firstName: RequestBody,
        @Part("lname") lastName: RequestBody,
        @Part("birthDate") birthDate: RequestBody
    ): Response<LoginCodeResponse>

    /**
     * The server sees the part names, not the parameter names, so fieldId travels as "formId" and
     * keyword as "query".
     */
    @Multipart
    @POST("api/SearchFormData")
    suspend fun searchSelectData(
        @Part("formId") fieldId: RequestBody, @Part("query") keyword: RequestBody
    ): Response<SearchSelectResponse>

    @Multipart
    @POST("api/Invite")
    suspend fun sendInvitationMessage(
        @Part("destinationMobile") mobile: RequestBody
    ): Response<BaseResponses>

    /**
     * This method and uploadFile hit the same endpoint with identical parts and differ only in the
     * response type. The unnamed file part carries its own name and filename, so the caller must
     * build it with MultipartBody.Part.createFormData.
     */
    @Multipart
    @POST("api/UploadFile")
    suspend fun uploadFormFieldFile(
        @Part("fileTitle") infoId: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<FileUploadResponse>

    /**
     * As with the uploads, the caller-built part supplies its own form name. Only the id part is
     * named here.
     */
    @Multipart
    @POST("api/AttachForm")
    suspend fun uploadFormAttachFile(
        @Part("id") attachId: RequestBody,
        @Part filedata: MultipartBody.Part
    ): Response<MediaFileResponse>

    @Multipart
    @POST("api/UploadFile")
    suspend fun uploadFile(
        @Part("fileTitle") fileTitle: RequestBody,
        @Part file: MultipartBody.Part
    ): Response<MediaFileResponse>

    @POST
    suspend fun postDynamicFormData(
        @Url url: String
    ): Response<JsonElement>

    @GET
    suspend fun getDynamicFormData(
        @Url url: String
    ): Response<JsonElement>

    /**
     * All three values are sent as text parts, so numeric rate and tile ids must first be wrapped
     * into RequestBody by the caller.
     */
    @Multipart
    @POST("api/SetRate")
    suspend fun setRate(
        @Part("tileId") tileId: RequestBody,
        @Part("comment") comment: RequestBody,
        @Part("rate") rate: RequestBody
    ): Response<BaseResponses>

    @GET("api/Login")
    suspend fun login(): Response<LoginResponse>

    /**
     * Every version and device value is a RequestBody, so numbers such as DbVersion reach the
     * server as text parts.
     */
    @Multipart
    @POST("api/sync")
    suspend fun getSyncData(
        @Part("DbVersion") dbVersion: RequestBody,
        @Part("AppVersion") appVersion: RequestBody,
        @Part("AndroidVersion") androidVersion: RequestBody,
        @Part("DeviceModel") deviceModel: RequestBody,
        @Part("DeviceId") deviceId: RequestBody,
        @Part("AccessId") accessId: RequestBody
    ): Response<SyncBaseResponse>

    /**
     * As in searchSelectData, parameter names differ from the wire names: fieldId is sent as
     * "appId" and keyword as "mobile".
     */
    @Multipart
    @POST("api/GetDevice")
    suspend fun getDeviceId(
        @Part("appId") fieldId: RequestBody, @Part("mobile") keyword: RequestBody
    ): Response<BaseResponses>

    /**
     * The body is form-encoded with "id" first, then each map entry as its own field. For example,
     * formId 5 and map {name=A} give id=5&name=A. A map key "id" would add a second id field
     * rather than replace the first.
     */
    @FormUrlEncoded
    @POST("api/SaveFormData")
    suspend fun saveFormData(
        @Field("id") formId: Int,
        @FieldMap filedMap: Map<String, String>
    ): Response<BaseResponses>

    /**
     * Overload of getFormData: a multipart POST that yields a typed FormDataResponse, unlike the
     * GET below, which returns raw JSON.
     */
    @Multipart
    @POST("api/FormElements")
    suspend fun getFormData(@Part("formId") formId: RequestBody): Response<FormDataResponse>

    /**
     * Kotlin fills the default arguments before the call, so both booleans are always sent. For
     * example, getFormData(3, 7) requests api/FormData?formid=3&appid=7&last=false&withData=false.
     */
    @GET("api/FormData")
    suspend fun getFormData(
        @Query("formid") formId: Int,
        @Query("appid") appId: Int,
        @Query("last") last: Boolean = false,
        @Query("withData") withData: Boolean = false
    ): Response<JsonElement>

    @Multipart
    @POST("api/SearchMember")
    suspend fun searchMember(@Part("keyword") keyword: RequestBody): Response<MemberSearchResponse>

    /**
     * Each map entry becomes a form field posted to the caller's URL. The reply must be a JSON
     * object, because a top-level array fails to convert to JsonObject.
     */
    @FormUrlEncoded
    @POST
    suspend fun sendDynamicPostApi(
        @Url url: String, @FieldMap filedMap: Map<String, String>
    ): Response<JsonObject>

    /**
     * Each map entry is appended as a query parameter, URL-encoded by Retrofit, to the
     * caller-supplied URL.
     */
    @GET
    suspend fun sendDynamicGetApi(
        @Url url: String,
        @QueryMap queryData: Map<String, String>
    ): Response<JsonObject>

    /**
     * The query key is lowercase "voteid", so the request looks like api/Vote?voteid=12.
     */
    @GET("api/Vote")
    suspend fun getVote(@Query("voteid") voteid: Int): Response<VoteResponse>

    @GET("api/GlobalSync")
    suspend fun globalSyncApi(): Response<SyncBaseResponse>

    @GET("api/GetChats")
    suspend fun getChats(): Response<ChatEntryResponse>

    /**
     * The bare Int is the whole body. The configured converter writes it as a single value, for
     * example 42, not an object.
     */
    @POST("api/GetChatMembers")
    suspend fun getChatMembers(@Body chatId: Int): Response<ChatMembersResponse>

    /**
     * Same request type as createMGroupChat but a different endpoint and response model. Callers
     * choose by which response they need.
     */
    @POST("api/CreateGroupChat")
    suspend fun createGroupChat(@Body eventData: GroupChatEventData): Response<ChatCreationResponse>

    @POST("api/CreateMGroupChat")
    suspend fun createMGroupChat(@Body eventData: GroupChatEventData): Response<GroupChatCreationResponse>

    @POST("api/CreatePrivateChat")
    suspend fun createPrivateChat(@Body createPrivateChatReq: CreatePrivateChatReq): Response<PrivateChatCreationResponse>

    @POST("api/CreateInvoice")
    suspend fun createInvoice(@Body requestInvoiceDetail: RequestInvoiceDetail): Response<InvoiceResDetailResponse>

    /**
     * The parameter named title is sent under the part name "mobile".
     */
    @Multipart
    @POST("api/CreateMobileChat")
    suspend fun createMobileChat(@Part("mobile") title: RequestBody): Response<ChatCreationResponse>

    @POST("api/ChatDiffMessage")
    suspend fun getDiffMessages(@Body request: GetChatMessage): Response<ChatMessagesResponse>

    /**
     * members is not a RequestBody, so the configured converter serializes the list into that
     * part, for example [1,2,3].
     */
    @Multipart
    @POST("api/CreateChat")
    suspend fun createChat(@Part("title") title: RequestBody, @Part("members") members: ArrayList<Int>): Response<ChatCreationResponse>

    /**
     * The whole list is sent as one converted array body.
     */
    @POST("api/ChatBox")
    suspend fun getChatList(@Body chats: List<MChatEntry>): Response<ChatsResponse>

    /**
     * tileId is sent as "forumid". The text, lastid and reply parts are all text RequestBodies
     * built by the caller.
     */
    @Multipart
    @POST("api/AddForumDtl")
    suspend fun addForumDetails(
        @Part("text") text: RequestBody,
        @Part("forumid") tileId: RequestBody,
        @Part("lastid") lastId: RequestBody,
        @Part("reply") reply: RequestBody
    ): Response<DiscussCommentResponse>

    /**
     * Uses the same response model as addForumDetails, so posting and fetching forum entries parse
     * alike.
     */
    @Multipart
    @POST("api/GetForums")
    suspend fun getForums(
        @Part("id") id: RequestBody,
        @Part("lastid") lastId: RequestBody
    ): Response<DiscussCommentResponse>

    /**
     * The comment endpoints below all share CommentsResponse. Add and get here key on "id", while
     * the external-file pair uses "fileId".
     */
    @Multipart
    @POST("api/AddComment")
    suspend fun addComment(
        @Part("id") commentId: RequestBody,
        @Part("comment") comment: RequestBody
    ): Response<CommentsResponse>

    @Multipart
    @POST("api/GetComments")
    suspend fun getComments(
        @Part("id") commentId: RequestBody
    ): Response<CommentsResponse>

    @Multipart
    @POST("api/ExternalFileComment")
    suspend fun getExternalFileComment(
        @Part("fileId") fileId: RequestBody
    ): Response<CommentsResponse>

    @Multipart
    @POST("api/AddExFileComment")
    suspend fun addExFileComment(
        @Part("fileId") id: RequestBody,
        @Part("text") text: RequestBody
    ): Response<CommentsResponse>

    /**
     * The like flag is sent as a text part, and the raw JsonObject reply is left for the caller to
     * read.
     */
    @Multipart
    @POST("api/SetLike")
    suspend fun setLike(
        @Part("id") id: RequestBody,
        @Part("liked") liked: RequestBody
    ): Response<JsonObject>

    /**
     * Carries the same parts as addForumDetails plus "localid", which goes out with the message
     * alongside the server-side lastid.
     */
    @Multipart
    @POST("api/SendMessageForum")
    suspend fun sendMessageForum(
        @Part("text") text: RequestBody,
        @Part("forumid") tileId: RequestBody,
        @Part("lastid") lastId: RequestBody,
        @Part("reply") reply: RequestBody,
        @Part("localid") localId: RequestBody,
    ): Response<DiscussCommentResponse>

    /**
     * Posts to a dynamic URL with the same parts as addForumDetails plus a data part.
     */
    @Multipart
    @POST
    suspend fun addForumDetailsDynamic(
        @Url url: String,
        @Part("text") text: RequestBody,
        @Part("forumid") tileId: RequestBody,
        @Part("lastid") lastId: RequestBody,
        @Part("reply") reply: RequestBody,
        @Part("data") queryParams: RequestBody
    ): Response<DiscussCommentResponse>

    @Multipart
    @POST("api/SetExFileLike")
    fun setExFileLike(
        @Part("link") link: RequestBody,
    ): Response<BaseResponses>

}
