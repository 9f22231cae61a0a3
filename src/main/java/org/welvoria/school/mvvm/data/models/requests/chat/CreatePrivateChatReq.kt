package org.welvoria.school.mvvm.data.models.requests.chat

import com.google.gson.annotations.SerializedName

/**
 * Either mobile or appUserId names the other side of the private chat.
 */
data class CreatePrivateChatReq(
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("appUserId")
    var appUserId: Int? = null
)
