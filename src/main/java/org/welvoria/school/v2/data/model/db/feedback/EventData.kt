package org.welvoria.school.v2.data.model.db.feedback

import com.google.gson.annotations.SerializedName

/**
 * A tile's EventData JSON as the v2 screens read it: title and which attachments may be sent
 * (0 = not allowed).
 */
data class EventData(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("voicePermission")
    var voicePermission: Int = 1,
    @SerializedName("photoPermission")
    var photoPermission: Int = 1,
    @SerializedName("videoPermission")
    var videoPermission: Int = 1,
    @SerializedName("filePermission")
    var filePermission: Int = 1
)
