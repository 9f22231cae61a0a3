package org.welvoria.school.mvvm.data.models.requests.chat

import com.google.gson.annotations.SerializedName

/**
 * Asks for the messages of chat id next to fromMessageId (0: from the newest) in the given
 * direction.
 */
data class GetChatMessage(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("fromMessageId")
    var fromMessageId: Int = 0,
    @SerializedName("direction")
    var direction: Int = 0
)
