package org.welvoria.school.mvvm.data.models.local.formmaker

import com.google.gson.annotations.SerializedName

/**
 * One option of a search-select field: the id sent as the field's value and the text shown.
 */
data class ItemValue(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("text") var text: String = ""
)
