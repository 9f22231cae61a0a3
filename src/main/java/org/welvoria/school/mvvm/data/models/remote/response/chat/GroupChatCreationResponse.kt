/*
 * Gson reads the created group chat's id from the "data" key; tileData is optional and defaults to
 * null.
 */
package org.welvoria.school.mvvm.data.models.remote.response.chat

import com.google.gson.annotations.SerializedName

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class GroupChatCreationResponse(
	@SerializedName("data") var chatData : ChatData,
	var tileData : TileAdapterModel? = null
	):BaseResponses()
