/*
 * Room row of the UserChats table, also filled by Gson from chat JSON under the serialized names;
 * id is the primary key, so entries with the same id refer to one row.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.google.gson.annotations.SerializedName

/**
 * forumType holds a ForumType value and defaults to public; the two unread fields have no
 * serialized name.
 */
@Entity(tableName = "UserChats")
data class ChatEntry(

    @PrimaryKey
    @SerializedName("id")
    var id: String = "",

    @SerializedName("picName")
    var pic: String? = "",

    @SerializedName("title")
    var chatName: String? = "",

    @SerializedName("text")
    var chatLastMsg: String? = "",

    @SerializedName("date")
    var chatLastMsgTime: String? = "",

    @SerializedName("forumType")
    var forumType:Int= ForumType.PUBLIC.value,

    var unreadMessage: Boolean = false,

    var unreadMsgCnt: Int = 0


)
