/*
 * Wraps a server reply: Gson maps its "data" array onto a nullable list of Comments, alongside the
 * fields inherited from BaseResponses.
 */
package org.welvoria.school.mvvm.data.models.remote.response.comment

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.commnet.Comments
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class CommentResponse(
    @SerializedName("data")
    val comments: List<Comments>?

) : BaseResponses()
