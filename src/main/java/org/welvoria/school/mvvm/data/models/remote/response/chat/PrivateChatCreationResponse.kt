/*
 * Gson reads a KeyValue from the reply's "data" key for a new private chat; tileData is optional,
 * defaulting to null.
 */
package org.welvoria.school.mvvm.data.models.remote.response.chat

import com.google.gson.annotations.SerializedName

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.data.models.local.KeyValue
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class PrivateChatCreationResponse(
	@SerializedName("data") var keyValue : KeyValue,
	var tileData : TileAdapterModel? = null
	):BaseResponses()
