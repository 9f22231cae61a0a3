package org.welvoria.school.mvvm.data.models.requests.chat

import com.google.gson.annotations.SerializedName

/**
 * One message as it goes to the SignalR "SendChatMessage" call; localKey ties the server's
 * delivery answer back to the stored local row.
 */
data class SendChatMessage(
    @SerializedName("chatId")
    var chatId: Int = 0,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("content")
    var content: String = "",
    @SerializedName("reply")
    var reply: Int = 0,
    @SerializedName("localKey")
    var localKey: String = ""
)
