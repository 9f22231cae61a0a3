/*
 * Holds a discussion-comment reply. The "data" array becomes a list of DiscussComments, and
 * "param_1" and "param_2" are optional strings that stay null when the reply omits them.
 */
package org.welvoria.school.mvvm.data.models.remote.response.discusscomment

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class DiscussCommentResponse(
    @SerializedName("data")
    val comments: List<DiscussComments>?,
    @SerializedName("param_1")
    val param_1: String? = null,
    @SerializedName("param_2")
    val param_2: String? = null
): BaseResponses()
