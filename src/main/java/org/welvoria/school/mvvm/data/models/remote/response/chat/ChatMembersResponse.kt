/*
 * Gson fills the member list from the reply's "data" key; the rest of the reply comes from
 * BaseResponses.
 */
package org.welvoria.school.mvvm.data.models.remote.response.chat

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.db.chat.MChatMember
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class ChatMembersResponse(
	@SerializedName("data") var MChatMembers:List<MChatMember>?

): BaseResponses()
