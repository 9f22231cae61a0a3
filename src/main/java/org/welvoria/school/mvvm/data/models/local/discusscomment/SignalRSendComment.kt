package org.welvoria.school.mvvm.data.models.local.discusscomment

import com.google.gson.annotations.SerializedName

/**
 * Argument of the SignalR SendMessage call. localId is the (non-positive) id of the stored local
 * copy, which the send result returns.
 */
data class SignalRSendComment(
    @SerializedName("comment")
    var comment: String = "",
    @SerializedName("userId")
    var userId: String = "",
    @SerializedName("courseId")
    var courseId: Int = 0,
    @SerializedName("membershipId")
    var membershipId: String = "",
    @SerializedName("lastId")
    var lastId: Int = 0,
    @SerializedName("idPadre")
    var idPadre: Int = 0,
    @SerializedName("eventType")
    var eventType: Int = 0,
    @SerializedName("localId")
    var localId: Int = 0,
    @SerializedName("commentType")
    var commentType: Int = 0
)
