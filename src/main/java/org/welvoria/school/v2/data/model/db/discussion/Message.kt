package org.welvoria.school.v2.data.model.db.discussion

import com.google.gson.annotations.SerializedName

/**
 * One message of a discussion as api/GetMessages returns it (the fields of the discussion comments).
 */
data class Message(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("name")
    var name: String = "",
    @SerializedName("comment")
    var comment: String = "",
    @SerializedName("date")
    var date: String = "",
    @SerializedName("pic")
    var pic: String = ""
)
