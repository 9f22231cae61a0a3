/*
 * Gson model for a comments reply, where the "data" array maps to a nullable list of Comments
 * alongside the BaseResponses fields.
 */
package org.welvoria.school.v2.data.model.remote.response.comment

import com.google.gson.annotations.SerializedName
import org.welvoria.school.mvvm.data.models.local.commnet.Comments
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

data class CommentsResponse(@SerializedName("data") val comments: List<Comments>?) : BaseResponses()
