package org.welvoria.school.mvvm.data.models.local.discusscomment

import com.google.gson.annotations.SerializedName

/**
 * A system line for the discussion; alert also plays the message sound.
 */
data class SystemMessage(
    @SerializedName("msg")
    var msg: String = "",
    @SerializedName("alert")
    var alert: Boolean = false
)
