/*
 * Same fields as ChatEntity, but title is nullable and defaults to an empty string; as a data
 * class, it compares by value.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class MChatEntry(var id: Int = 0, var title: String? = "",
                      var lastMessage: String = "", var lastMessageDate: String = "", var unReadCount: Int = 0,
                      var chatType: Int = 0) : Parcelable
