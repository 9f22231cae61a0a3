/*
 * Wraps the form-maker network calls: fetching a form definition, uploading one file for a form
 * field or as an attachment, and posting field values. Both uploads wrap the file in
 * UploadRequestBody with the caller's callback, send it as a multipart part named "file", and give
 * it a prefixed, URL-encoded filename. Every call is a suspend function that goes through
 * RetrofitInstance.api and returns the raw Retrofit Response, leaving status checks to the caller.
 */
package org.welvoria.school.mvvm.data.repository.formmaker

import java.io.File
import java.net.URLEncoder

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.myclasses.UploadRequestBody
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.models.remote.response.fileupload.FileUploadResponse
import org.welvoria.school.mvvm.data.models.remote.response.formmaker.FormDataResponse
import org.welvoria.school.mvvm.data.repository.BaseRepository
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.v2.data.model.remote.response.comment.MediaFileResponse

import retrofit2.Response

class FormMakerRepository(db: AppDatabase) : BaseRepository(db) {

    /**
     * The form id travels as a plain-text request body part, not as a query or path value.
     */
    suspend fun getFormData(formId: String): Response<FormDataResponse> =
        RetrofitInstance.api.getFormData(
            RequestBody.create(
                MediaType.parse("text/plain"), formId
            )
        )

    suspend fun sendFormFieldFile(
        file: File, fieldName: String, uploadCallback: UploadRequestBody.UploadCallback
    ): Response<FileUploadResponse> {

        // For field "photo" and file "a.jpg" this yields the name "FormFileData_photo_a.jpg",
        // which is used both for infoId and as the part filename.
        val filePrefix = "FormFileData_${fieldName}_"
        val fileName = file.name
        val body = UploadRequestBody(file, "multipart/form-data", uploadCallback)

        // infoId gets the name unencoded, while the part filename is URL-encoded as UTF-8, so a
        // space becomes "+" only in the filename.
        return RetrofitInstance.api.uploadFormFieldFile(
            infoId = RequestBody.create(MediaType.parse("text/plain"), filePrefix + fileName),
            file = MultipartBody.Part.createFormData(
                "file", URLEncoder.encode(filePrefix + fileName, "utf-8"), body
            )
        )
    }

    suspend fun sendFormAttachFile(
        filePickerData: FilePickerData, attachId: Int, uploadCallback: UploadRequestBody.UploadCallback
    ): Response<MediaFileResponse> {

        // This prefix has no field name; the attachment is tied to its target by the separate
        // attachId text part.
        val filePrefix = "FormAttachFileData_"
        val fileName = filePickerData.file.name
        val body = UploadRequestBody(filePickerData.file, "multipart/form-data", uploadCallback)

        return RetrofitInstance.api.uploadFormAttachFile(
            attachId = RequestBody.create(MediaType.parse("text/plain"), attachId.toString()),
            filedata = MultipartBody.Part.createFormData(
                "file", URLEncoder.encode(filePrefix + fileName, "utf-8"), body
            )
        )
    }

    suspend fun sendFormFields(
        formId: Int,
        formMapData: Map<String, String>
    ): Response<BaseResponses> {
        // Map keys are form element names and values are their string answers, posted unchanged
        // under formId.
        return RetrofitInstance.api.saveFormData(formId, formMapData)
    }

}
