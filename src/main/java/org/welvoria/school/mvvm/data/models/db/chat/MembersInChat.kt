/*
 * Stores one member-to-chat link, by their ids, in the MembersInChat table.
 */
package org.welvoria.school.mvvm.data.models.db.chat

import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlinx.android.parcel.Parcelize

/**
 * The key is this row's own id, not the chat and member pair, so the same pairing can appear
 * twice.
 */
@Parcelize
@Entity(tableName = "MembersInChat")
data class MembersInChat(
    @PrimaryKey @ColumnInfo(name = "id") var id: Int = 0,
    @ColumnInfo(name = "chatId") var chatId: Int = 0,
    @ColumnInfo(name = "memberId") var memberId: Int = 0
) : Parcelable
