/*
 * Gson body of the chat-list request; its entries come from the "data" key and may be null.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class ChatEntryResponse(
    @SerializedName("data")
    val chatEntryData:List<ChatEntry>?
) : BaseResponses()
