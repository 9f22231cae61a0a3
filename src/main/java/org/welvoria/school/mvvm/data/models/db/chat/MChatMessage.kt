/*
 * Describes one message in the ChatMessage table: its chat and sender ids, text, send date,
 * quoted-reply fields, a type code, a local path and status fields, all defaulted and Parcelable.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * The id is a plain primary key that the caller must set, so two messages left at 0 would share a
 * key; the sendStatus property is stored in the send_state column.
 */
@Parcelize
@Entity(tableName = "ChatMessage")
class MChatMessage(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "chatId") var chatId: Int = 0,
    @ColumnInfo(name = "content") var content: String = "",
    @ColumnInfo(name = "senderId") var senderId: Int = 0,
    @ColumnInfo(name = "sendDate") var sendDate: String = "",
    @ColumnInfo(name = "replyId") var replyId: Int = 0,
    @ColumnInfo(name = "replyName") var replyName: String = "",
    @ColumnInfo(name = "replayText") var replayText: String = "",
    @ColumnInfo(name = "messageType") var messageType: Int = 0,
    @ColumnInfo(name = "localPath") var localPath: String = "",
    @ColumnInfo(name = "isBroken") var isBroken: Boolean? = false,
    @ColumnInfo(name = "localKey") var localKey: String? = "",
    @ColumnInfo(name = "send_state") var sendStatus: String? = ""
) : Parcelable
