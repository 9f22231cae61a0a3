/*
 * Chat creation response: the JSON "data" field maps to chatId, and tileData starts null so
 * callers can set it later.
 */
package org.welvoria.school.mvvm.data.repository.discuss

import com.google.gson.annotations.SerializedName

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class ChatCreationResponse(
    @SerializedName("data") val chatId: Int,
    var tileData: TileAdapterModel? = null
) : BaseResponses()
