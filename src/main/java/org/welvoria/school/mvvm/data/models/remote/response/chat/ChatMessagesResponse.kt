/*
 * Gson reads the reply's "data" key into a nullable list of chat messages, beside the
 * BaseResponses fields.
 */
package org.welvoria.school.mvvm.data.models.remote.response.chat

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class ChatMessagesResponse(
	@SerializedName("data")var MChatMessages:List<MChatMessage>?,
	): BaseResponses()
