/*
 * Turns a ReplyComments into a Gson JSON string and back, so the reply can be kept as a single
 * string value.
 */
package org.welvoria.school.mvvm.data.models.local.discusscomment

import com.google.gson.Gson
import org.welvoria.school.mvvm.data.models.local.commnet.ReplyComments

class DiscussReplyConverter {
    fun replyToDatabase(reply: ReplyComments): String {
        return Gson().toJson(reply)
    }
    fun replyFromDataBase(reply: String): ReplyComments {
        return Gson().fromJson(reply,ReplyComments::class.java)
    }
}
