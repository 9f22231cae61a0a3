/*
 * Declares the Room operations on the ChatEntry table: upserts, deletes, three live lists ordered
 * by chatLastMsgTime, a single-row lookup, and updates to the unread and last-message columns. The
 * live lists emit again whenever a write changes the table. Two default methods build on the
 * others. One maps a DiscussComments onto updateLastMsg, and the other swaps the whole table's
 * content in one transaction.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments

@Dao
interface ChatDao {
    /**
     * REPLACE drops any row with the same id before inserting, so every stored column, including
     * the unread counts, takes the incoming entry's value.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertChatEntry(chatEntry: ChatEntry)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertListChatEntry(chatEntry: List<ChatEntry>)

    @Delete
    suspend fun deleteChatEntry(chatEntry: ChatEntry)

    @Delete
    suspend fun deleteListChatEntry(chatEntry: List<ChatEntry>)

    @Query("DELETE FROM ChatEntry")
    suspend fun deleteAllChatEntries()

    /**
     * chatLastMsgTime is compared as text, so newest-first holds only when the stored strings sort
     * in the same order as the times they hold.
     */
    @Query("SELECT * FROM ChatEntry ORDER BY chatLastMsgTime DESC")
    fun getAllChatEntries(): LiveData<List<ChatEntry>>

    /**
     * forumType is a non-null int, so forumType = 1 and forumType <> 1 split the table into two
     * lists with no overlap and no gap.
     */
    @Query("SELECT * FROM ChatEntry WHERE forumType = 1 ORDER BY chatLastMsgTime DESC")
    fun getPrivateChats(): LiveData<List<ChatEntry>>

    @Query("SELECT * FROM ChatEntry WHERE forumType <> 1 ORDER BY chatLastMsgTime DESC")
    fun getPublicChats(): LiveData<List<ChatEntry>>

    @Query("SELECT * FROM ChatEntry WHERE id = :id LIMIT 1")
    suspend fun getChatState(id: String): ChatEntry

    // a new message arrived in a chat that is not open
    @Query("UPDATE ChatEntry SET unreadMessage = 1, unreadMsgCnt = unreadMsgCnt + 1 WHERE id = :chatId")
    suspend fun updateChatEntry(chatId: Int)

    @Query("UPDATE ChatEntry SET unreadMessage = 0, unreadMsgCnt = 0 WHERE id = :chatId")
    suspend fun removeUnreadMsg(chatId: String)

    @Query("UPDATE ChatEntry SET chatLastMsg = :lastMsg, chatLastMsgTime = :lastMsgTime WHERE id = :chatId")
    suspend fun updateLastMsg(lastMsg: String, lastMsgTime: String, chatId: String)

    /**
     * Copies the comment's text and date into the chat with chatId; nothing changes if that id is
     * not stored.
     */
    suspend fun updateChatEntryLastMsg(comment: DiscussComments, chatId: String) {
        updateLastMsg(comment.comment, comment.date, chatId)
    }

    /**
     * The transaction keeps the clear and the refill together, so a failed insert also undoes the
     * delete.
     */
    @Transaction
    suspend fun reInsertChatEntry(chatEntry: List<ChatEntry>) {
        deleteAllChatEntries()
        upsertListChatEntry(chatEntry)
    }
}
