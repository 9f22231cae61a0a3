/*
 * Gson model for forum messages, where "data" maps to a nullable list of Message; it extends
 * BaseResponse rather than BaseResponses.
 */
package org.welvoria.school.v2.data.model.remote.response.discussion

import com.google.gson.annotations.SerializedName
import org.welvoria.school.v2.data.model.db.discussion.Message
import org.welvoria.school.v2.data.model.remote.response.base.BaseResponse

data class MessagesResponse(@SerializedName("data")val messages: List<Message>?) : BaseResponse()
