/*
 * Retrofit declarations for the server calls: each method returns a Call that does nothing until
 * the caller enqueues or executes it, typed as a Gson JsonObject, JsonArray or String. Relative
 * paths resolve against the Retrofit base URL, while methods that take @Url send to the given
 * address instead. Multipart methods send each RequestBody as a named part, and most calls carry
 * the user token map as headers.
 */
package org.welvoria.school.controller.api

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Legacy API. The user token map of Utils.getuserToken (token, deviceId, appId) goes as headers;
 * method is the encrypted action of Utils.getMethode.
 */
interface ApiInterface {

    @GET("api/GetData")
    fun getData(@HeaderMap token: Map<String, String>, @Query("method") method: String): Call<JsonObject>

    /**
     * Takes a full address and sends no token headers; params become query parameters, and the
     * reply is read as a JSON array.
     */
    @GET
    fun getPainData(@Url url: String, @QueryMap params: Map<String, String>): Call<JsonArray>

    /**
     * fields are form-encoded next to id, and each map entry becomes its own field.
     */
    @FormUrlEncoded
    @POST("api/SaveFormData")
    fun saveFormData(
        @HeaderMap token: Map<String, String>,
        @Field("id") formId: Int,
        @FieldMap fields: Map<String, String?>
    ): Call<JsonObject>

    /**
     * Same form shape as saveFormData, sent to the update endpoint.
     */
    @FormUrlEncoded
    @POST("api/UpdateFormData")
    fun updateFormData(
        @HeaderMap token: Map<String, String>,
        @Field("id") formId: Int,
        @FieldMap fields: Map<String, String?>
    ): Call<JsonObject>

    @FormUrlEncoded
    @POST("api/DeleteFormData")
    fun deleteFormData(@HeaderMap token: Map<String, String>, @Field("id") id: Int): Call<JsonObject>

    /**
     * ids travel as the request body through the Retrofit converter, not as form fields.
     */
    @POST("api/DeleteListFormData")
    fun deleteListFormData(@HeaderMap token: Map<String, String>, @Body ids: List<Int>): Call<JsonObject>

    /**
     * With a file part; the overload below posts to the same endpoint with no parts.
     */
    @Multipart
    @POST("api/RequestFile")
    fun requestfile(
        @HeaderMap token: Map<String, String>,
        @Query("method") method: String,
        @Part file: MultipartBody.Part
    ): Call<JsonObject>

    @POST("api/RequestFile")
    fun requestfile(@HeaderMap token: Map<String, String>, @Query("method") method: String): Call<JsonObject>

    @Multipart
    @POST("api/AddFeedback")
    fun sendFeedBack(
        @HeaderMap token: Map<String, String>,
        @Part("text") text: RequestBody,
        @Part("tileid") tileId: RequestBody
    ): Call<JsonObject>

    /**
     * files adds zero or more parts after text and tileid.
     */
    @Multipart
    @POST("api/AddFeedback")
    fun sendFeedBackByAttach(
        @HeaderMap token: Map<String, String>,
        @Part("text") text: RequestBody,
        @Part("tileid") tileId: RequestBody,
        @Part files: List<MultipartBody.Part>
    ): Call<JsonObject>

    /**
     * data carries extra parameters as a part of its own, and the given address replaces the base
     * path.
     */
    @Multipart
    @POST
    fun sendFeedBackDynamicUrl(
        @Url url: String,
        @HeaderMap token: Map<String, String>,
        @Part("text") text: RequestBody,
        @Part("tileid") tileId: RequestBody,
        @Part("data") queryParams: RequestBody
    ): Call<JsonObject>

    @Multipart
    @POST("api/AttachForm")
    fun uploadFile(
        @HeaderMap token: Map<String, String>,
        @Part file: MultipartBody.Part,
        @Part("id") attachId: RequestBody
    ): Call<JsonObject>

    @Multipart
    @POST
    fun uploadFileDynamicUrl(
        @Url url: String,
        @HeaderMap token: Map<String, String>,
        @Part file: MultipartBody.Part,
        @Part("id") attachId: RequestBody
    ): Call<JsonObject>

    @Multipart
    @POST("api/GetExam")
    fun getExam(@HeaderMap token: Map<String, String>, @Part("examId") examId: RequestBody): Call<JsonObject>

    @Multipart
    @POST("api/SendAnswers")
    fun sendAnswers(
        @HeaderMap userToken: Map<String, String>,
        @Part("answers") answers: RequestBody,
        @Part("examId") examId: RequestBody
    ): Call<JsonObject>

    @Multipart
    @POST
    fun sendAnswersDynamicUrl(
        @HeaderMap userToken: Map<String, String>,
        @Url api: String,
        @Part("answers") answers: RequestBody,
        @Part("examId") examId: RequestBody,
        @Part("data") queryParams: RequestBody
    ): Call<JsonObject>

    /**
     * EditProfile has two forms: this one with a photo part, and editProfileNoImage below without
     * it.
     */
    @Multipart
    @POST("api/EditProfile")
    fun editProfile(
        @HeaderMap token: Map<String, String>,
        @Part("fname") firstName: RequestBody,
        @Part("lname") lastName: RequestBody,
        @Part file: MultipartBody.Part
    ): Call<JsonObject>

    @Multipart
    @POST("api/EditProfile")
    fun editProfileNoImage(
        @HeaderMap token: Map<String, String>,
        @Part("fname") firstName: RequestBody,
        @Part("lname") lastName: RequestBody
    ): Call<JsonObject>

    /**
     * login and sendVerifyCode share the api/Login path: this is a GET with headers only, the
     * other a multipart POST.
     */
    @GET("api/Login")
    fun login(@HeaderMap token: Map<String, String>): Call<JsonObject>

    @GET("api/RequestCode")
    fun requestCode(@HeaderMap token: Map<String, String>): Call<JsonObject>

    @POST("api/Call")
    fun call(@HeaderMap token: Map<String, String>, @Body request: JsonObject): Call<JsonObject>

    @Multipart
    @POST("api/Login")
    fun sendVerifyCode(
        @HeaderMap token: Map<String, String>,
        @Part("vCode") verifyCode: RequestBody,
        @Part("fname") firstName: RequestBody,
        @Part("lname") lastName: RequestBody,
        @Part("birthDate") birthDate: RequestBody
    ): Call<JsonObject>

    /**
     * Each version and device detail goes as a separate text part.
     */
    @Multipart
    @POST("api/sync")
    fun getSyncData(
        @HeaderMap token: Map<String, String>,
        @Part("DbVersion") dbVersion: RequestBody,
        @Part("AppVersion") appVersion: RequestBody,
        @Part("AndroidVersion") androidVersion: RequestBody,
        @Part("DeviceModel") deviceModel: RequestBody,
        @Part("DeviceId") deviceId: RequestBody,
        @Part("AccessId") accessId: RequestBody
    ): Call<JsonObject>

    /**
     * Along with getPainData, the only call without token headers; the reply is typed as a plain
     * string.
     */
    @GET("api/GetFormFileName")
    fun getFormFileName(@Query("scope") scope: Int): Call<String>

    @Multipart
    @POST("api/SetLog")
    fun sendLog(
        @HeaderMap token: Map<String, String>,
        @Part("type") type: RequestBody,
        @Part("position") position: RequestBody,
        @Part("itemId") itemId: RequestBody
    ): Call<JsonObject>

    @Multipart
    @POST("api/SetBookmark")
    fun setBookMark(
        @HeaderMap token: Map<String, String>,
        @Part("homeId") homeId: RequestBody,
        @Part("bookState") bookState: RequestBody
    ): Call<JsonObject>

    /**
     * rate and comment go as text parts, so the caller turns the numbers into RequestBody first.
     */
    @Multipart
    @POST("api/SetRate")
    fun setRate(
        @HeaderMap token: Map<String, String>,
        @Part("tileId") tileId: RequestBody,
        @Part("comment") comment: RequestBody,
        @Part("rate") rate: RequestBody
    ): Call<JsonObject>
}
