/*
 * Parcelable chat summary with title, last message, its date and unread count; defaults allow a
 * no-argument constructor.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChatEntity(var id: Int = 0, var title: String = "",
                      var lastMessage: String = "", var lastMessageDate: String = "", var unReadCount: Int = 0,
                      var chatType: Int = 0) : Parcelable
