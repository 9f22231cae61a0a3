/*
 * Maps a search-select reply's "data" array onto a mutable list of ItemValue. The list starts
 * empty, so callers can add or replace entries.
 */
package org.welvoria.school.mvvm.data.models.remote.response.searchselect

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.formmaker.ItemValue
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class SearchSelectResponse(

    @SerializedName("data")
    var searchSelectData: MutableList<ItemValue> = mutableListOf(),

    ) : BaseResponses()
