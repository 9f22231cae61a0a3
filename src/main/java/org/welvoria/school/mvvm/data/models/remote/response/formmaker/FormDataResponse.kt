/*
 * Maps a form-maker reply's "data" object onto one FormMakerData value, and inherits the remaining
 * reply fields from BaseResponses.
 */
package org.welvoria.school.mvvm.data.models.remote.response.formmaker

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerData
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class FormDataResponse(

    @SerializedName("data")
    var formMakerData: FormMakerData,

    ) : BaseResponses()
