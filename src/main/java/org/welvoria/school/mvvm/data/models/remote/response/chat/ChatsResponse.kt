/*
 * Gson reads the chats reply's "data" key into a nullable list of chat entries, alongside the
 * BaseResponses fields.
 */
package org.welvoria.school.mvvm.data.models.remote.response.chat

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.db.chat.MChatEntry
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class ChatsResponse(
	@SerializedName("data") var mChatEntries:List<MChatEntry>?,
): BaseResponses()
