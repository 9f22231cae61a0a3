/*
 * Turns a ReplyComments into a Gson JSON string and back, building a new Gson instance on every
 * call.
 */
package org.welvoria.school.mvvm.data.models.local.commnet

import com.google.gson.Gson

open class CommentsReplyConverter {
    open fun replyToDatabase(reply: ReplyComments):String{
        return Gson().toJson(reply)
    }

    open fun replyFromDataBase(reply: String):ReplyComments{
        return Gson().fromJson(reply, ReplyComments::class.java)
    }

}
