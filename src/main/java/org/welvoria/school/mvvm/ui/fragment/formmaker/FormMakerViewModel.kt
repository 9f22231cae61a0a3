/*
 * Drives a server-defined form screen: it loads the form description, keeps each field's current
 * value, picked file and view keyed by field name, and uploads answers to the repository. Picked
 * field files are uploaded one per call to sendFormFieldFile, and each upload writes a state
 * marker into the field's value until the server file name replaces it. Attachments are uploaded
 * one per call from the head of attachFilePickerList, which then shrinks. Progress of each
 * operation is reported through its own Resource LiveData, posted from coroutines in
 * viewModelScope.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker

import android.app.Application
import android.util.Log
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welvoria.school.controller.myclasses.UploadRequestBody
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.models.remote.response.formmaker.FormDataResponse
import org.welvoria.school.mvvm.data.repository.formmaker.FormMakerRepository
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormElement
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import retrofit2.Response

class FormMakerViewModel(
    app: Application, var formMakerRepository: FormMakerRepository
) : BaseViewModel(app, formMakerRepository) {

    companion object {
        /**
         * These markers are both stored as field values and paired with the field name in
         * sendFormFileStatus, so a field still holding one has no server file name yet.
         */
        private const val FORM_UPLOAD_STATE_LOADING = "loading"
        private const val FORM_UPLOAD_STATE_SUCCESS = "success"
        private const val FORM_UPLOAD_STATE_FAILED = "failed"
    }

    /**
     * Must be set before sendFormFields, which sends it with the answers; getFormData takes its
     * own String id and does not touch this property.
     */
    var formId = 0
    /**
     * Passed to every attachment upload made by sendFormAttachFiles.
     */
    var attachId = 0

    var formDataResponse: MutableLiveData<Resource<FormDataResponse>> = MutableLiveData()

    /**
     * Holds typed answers and, for file fields, either an upload state marker or the server file
     * name after a successful upload.
     */
    var fieldNameValue = mutableMapOf<String, Any>()
    /**
     * Insertion-ordered map, since mutableMapOf is a LinkedHashMap; sendFormFieldFile relies on
     * that order to pick the last entry.
     */
    var fieldFileValue = mutableMapOf<String, FilePickerData?>()
    var formElements = mutableMapOf<String, FormElement>()
    var formElementViews = mutableMapOf<String, View>()
    var formElementValidationMap = mutableMapOf<String, FormElement>()
    var fieldNameValueErrors = mutableMapOf<String, Boolean>()
    var attachFilePickerList: MutableLiveData<List<FilePickerData>> = MutableLiveData()
    var sendFormFileStatus: MutableLiveData<Resource<Pair<String, String>>> = MutableLiveData()
    var sendFormAttachStatus: MutableLiveData<Resource<FilePickerData>> = MutableLiveData()
    var sendFormFieldsResponse: MutableLiveData<Resource<BaseResponses>> = MutableLiveData()

    var formEnable = true

    /**
     * Posts Loading first, then either a network error with an empty message or the mapped server
     * result.
     */
    fun getFormData(formId: String) = viewModelScope.launch {
        formDataResponse.postValue(Resource.Loading())
        if (hasInternetConnection().not()) {
            formDataResponse.postValue(Resource.Error("", null, ErrorType.NETWORK_ERROR))
        } else {
            val response = formMakerRepository.getFormData(formId)
            formDataResponse.postValue(handleFormDataResponse(response))
        }
    }

    private fun handleFormDataResponse(response: Response<FormDataResponse>): Resource<FormDataResponse> {
        return if (response.isSuccessful) {
            // A successful response is assumed to carry a body; the non-null assertion throws
            // otherwise.
            Resource.Success(response.body()!!)
        } else {
            Resource.Error(
                response.getMessage(),
                null, ErrorType.SERVER_ERROR
            )
        }
    }

    fun addToFormElementMap(fieldName: String, formElement: FormElement) {
        formElements[fieldName] = formElement
    }

    fun addToFormElementViewMap(fieldName: String, formElementView: View) {
        formElementViews[fieldName] = formElementView
    }

    fun setFieldValue(fieldName: String, fieldValue: Any) {
        fieldNameValue[fieldName] = fieldValue
    }

    fun <T> getFieldValue(fieldName: String): T? {
        if (fieldNameValue.containsKey(fieldName)) {
            // A missing key gives null rather than an exception.
            return fieldNameValue[fieldName] as? T
        }
        return null
    }

    fun setFieldFile(fieldName: String, fieldFile: FilePickerData?) {
        fieldFileValue[fieldName] = fieldFile
    }

    fun getFieldFile(fieldName: String): FilePickerData? {
        if (fieldFileValue.containsKey(fieldName)) {
            return fieldFileValue[fieldName]
        }
        return null
    }

    fun removeFieldFile(fieldName: String) {
        if (fieldFileValue.containsKey(fieldName)) {
            fieldFileValue.remove(fieldName)
        }
    }

    fun sendFormFieldFile() = viewModelScope.launch {
        if (hasInternetConnection().not()) {
            sendFormFileStatus.postValue(Resource.Error("خطا در ارسال داده ها", null, ErrorType.NETWORK_ERROR))
            return@launch
        }

        if (fieldFileValue.isEmpty()) {
            return@launch
        }

        // uploads the most recently added field file
        val elementName = fieldFileValue.keys.toList()[fieldFileValue.size - 1]
        // Re-setting an existing key keeps its original position, so after setting a, b, then a
        // again, the last key is still b.
        sendFormFileStatus.postValue(Resource.Loading("در حال ارسال فایل ها ...", Pair(elementName, FORM_UPLOAD_STATE_LOADING)))
        val fieldFilePickerData = fieldFileValue[elementName]

        // A null entry is dropped, and nothing further is posted after the Loading above.
        if (fieldFilePickerData == null) {
            fieldFileValue.remove(elementName)
            return@launch
        }

        // Readers of this field see the loading marker until the request below finishes.
        fieldNameValue[elementName] = FORM_UPLOAD_STATE_LOADING

        val uploadFile = fieldFilePickerData.file

        val callback = object : UploadRequestBody.UploadCallback {

            override fun onProgressUpdate(percentage: Int) {
                Log.d("progress form file", "$percentage")
            }

            override fun onUploadComplete() {
                Log.d("upload form file", "completed")
            }

        }


        val response = formMakerRepository.sendFormFieldFile(uploadFile, elementName, callback)

        if (response.isSuccessful) {
            // The file is removed only on success, so after a failure it stays in the map and the
            // next call retries it, unless another field was added after it.
            fieldFileValue.remove(elementName)
            fieldNameValue[elementName] = response.body()!!.file.serverFileName
            sendFormFileStatus.postValue(Resource.Success(Pair(elementName, FORM_UPLOAD_STATE_SUCCESS)))
        } else {
            fieldNameValue[elementName] = FORM_UPLOAD_STATE_FAILED
            sendFormFileStatus.postValue(Resource.Error("خطا در ارسال داده ها", Pair(elementName, FORM_UPLOAD_STATE_FAILED), ErrorType.SERVER_ERROR))
        }
    }

    fun sendFormAttachFiles() = viewModelScope.launch {
        if (hasInternetConnection().not()) {
            sendFormFileStatus.postValue(Resource.Error("خطا در ارسال داده ها", null, ErrorType.NETWORK_ERROR))
            return@launch
        }

        sendFormAttachStatus.postValue(Resource.Loading())

        // The list must have been set before this call, or the assertion throws; an empty list
        // leaves sendFormAttachStatus at Loading.
        if (attachFilePickerList.value!!.isEmpty()) {
            return@launch
        }

        // Each call sends at most one attachment, always the first in the list.
        val fieldFilePickerData = attachFilePickerList.value!![0]

        val callback = object : UploadRequestBody.UploadCallback {

            override fun onProgressUpdate(percentage: Int) {
            }

            override fun onUploadComplete() {
            }

        }

        val response = formMakerRepository.sendFormAttachFile(fieldFilePickerData, attachId, callback)

        if (response.isSuccessful) {
            // A copy without the sent item is posted rather than changing the current list in
            // place, so observers receive a new list with one fewer entry.
            val newList = mutableListOf<FilePickerData>()
            newList.addAll(attachFilePickerList.value!!)
            newList.remove(fieldFilePickerData)
            attachFilePickerList.postValue(newList)
            sendFormAttachStatus.postValue(Resource.Success(fieldFilePickerData))
        } else {
            sendFormAttachStatus.postValue(Resource.Error("خطا در ارسال داده ها", null, ErrorType.SERVER_ERROR))
        }
    }

    fun sendFormFields(formMapData: Map<String, String>) = viewModelScope.launch {
        if (hasInternetConnection().not()) {
            // Unlike getFormData, Loading is posted only when a connection is present.
            sendFormFieldsResponse.postValue(Resource.Error("", null, ErrorType.NETWORK_ERROR))
        } else {
            sendFormFieldsResponse.postValue(Resource.Loading())
            val response = formMakerRepository.sendFormFields(formId, formMapData)
            sendFormFieldsResponse.postValue(handleSendFormFieldsResponse(response))
        }
    }

    private fun handleSendFormFieldsResponse(response: Response<BaseResponses>): Resource<BaseResponses> {
        return if (response.isSuccessful) {
            Resource.Success(response.body()!!)
        } else {
            // Server failures here carry an empty message and no response data.
            Resource.Error("", null, ErrorType.SERVER_ERROR)
        }
    }
}
