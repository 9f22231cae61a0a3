/*
 * Describes one row of the Chat table, holding a title, the latest message and its date string, an
 * unread count and an integer type, with every field defaulted.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

@Parcelize
@Entity(tableName = "Chat")
data class MChatEntryAndMessages(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    @ColumnInfo(name = "title") var title: String = "",
    @ColumnInfo(name = "lastMessage") var lastMessage: String = "",
    @ColumnInfo(name = "lastMessageDate") var lastMessageDate: String = "",
    @ColumnInfo(name = "unReadCount") var unReadCount: Int = 0,
    @ColumnInfo(name = "chatType") var chatType: Int = 0
) : Parcelable
