package org.welvoria.school.mvvm.data.models.local.formmaker

import com.google.gson.annotations.SerializedName

/**
 * One option of a search-select field: the text shown and the value sent.
 */
data class ItemValue(
    @SerializedName("item") var item: String = "",
    @SerializedName("value") var value: String = ""
)
