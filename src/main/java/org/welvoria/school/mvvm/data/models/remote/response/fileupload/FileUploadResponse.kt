/*
 * Maps an upload reply's "data" object onto one FileUploadData value, held in a var so it can be
 * reassigned later.
 */
package org.welvoria.school.mvvm.data.models.remote.response.fileupload

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.uploadfile.FileUploadData
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class FileUploadResponse(
    @SerializedName("data")
    var file: FileUploadData,
    ) : BaseResponses()
