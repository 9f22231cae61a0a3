package org.welvoria.school.v2.data.model.db.comment

import com.google.gson.annotations.SerializedName

/**
 * One comment of a comment thread: its writer's name and picture, the text and the date.
 */
data class Comment(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("comment")
    var comment: String = "",
    @SerializedName("date")
    var date: String = "",
    @SerializedName("pic")
    var picture: String = ""
)
