/*
 * Parcelable chat message with sender, send date, content and reply details; as a plain class, two
 * instances with equal fields are still not equal.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ChatMessage(var id: Int = 0, var chatId: Int = 0,
                  var content: String = "", var senderId: Int = 0, var sendDate: String = "",
                  var replyId: Int = 0, var replyName: String = "", var replayText: String = "",
                  var messageType: Int = 0, var isBroken: Boolean = false) : Parcelable
