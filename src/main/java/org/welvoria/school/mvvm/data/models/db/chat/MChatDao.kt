package org.welvoria.school.mvvm.data.models.db.chat

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs
import org.welvoria.school.mvvm.data.models.remote.response.chat.DeliveryChatMessageResponse

@Dao
interface MChatDao {
    @Query("SELECT * FROM MChatEntry")
    suspend fun getAllChatsEntries(): List<MChatEntry>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertChatEntries(chatsEntries: List<MChatEntry>)

    @Query("SELECT * FROM MChatEntry ORDER BY lastMessageDate DESC")
    fun getChatEntries(): LiveData<List<MChatEntry>>

    @Query("SELECT * FROM MChatEntry WHERE chatType = 1 ORDER BY lastMessageDate DESC")
    fun getPrivateChatEntries(): LiveData<List<MChatEntry>>

    @Query("SELECT * FROM MChatEntry WHERE chatType = 2 ORDER BY lastMessageDate DESC")
    fun getGroupChatEntries(): LiveData<List<MChatEntry>>

    @Query("SELECT ifnull(sum(unReadCount), 0) FROM MChatEntry")
    fun getAllUnreadChatMessage(): LiveData<Int>

    @Query("SELECT * FROM MChatMessage WHERE chatId = :chatId AND id > 0 ORDER BY id DESC LIMIT 1")
    suspend fun getLastMessage(chatId: Int): MChatMessage

    @Query("SELECT m.id, m.chatId, m.content, m.senderId, ifnull(u.firstName || ' ' || u.lastName, '') AS senderName, ifnull(u.pic, '') AS senderPic, m.sendDate, m.replyId, m.replyName, m.replayText, m.messageType, m.isBroken, m.localKey, m.sendStatus, ifnull(u.isOnline, 0) AS isOnline, m.localPath FROM MChatMessage m LEFT JOIN MChatMember u ON u.id = m.senderId WHERE m.chatId = :chatId ORDER BY m.id < 0, abs(m.id)")
    fun getChatMessages(chatId: Int): LiveData<List<VChatMessages>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatMessage(chatMessage: MChatMessage)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatMessages(chatMessages: List<MChatMessage>)

    @Query("SELECT ifnull(min(id), 0) FROM MChatMessage")
    suspend fun getSmallestMessageId(): Int

    // unsent messages get negative ids and a key the server sends back on delivery
    @Transaction
    suspend fun insertLocalChatMessage(chatMessage: MChatMessage, deviceId: String) {
        val min = getSmallestMessageId()
        chatMessage.id = if (min < 0) min - 1 else -1
        chatMessage.localKey = deviceId + "_" + System.currentTimeMillis() + "_" + (-chatMessage.id)
        insertChatMessage(chatMessage)
    }

    @Query("UPDATE MChatEntry SET unReadCount = unReadCount + 1 WHERE id = :chatId")
    suspend fun increaseUnreadCount(chatId: Int)

    @Query("SELECT count(*) FROM MChatMessage WHERE id = :id")
    suspend fun countMessage(id: Int): Int

    // messages of other members that were not stored yet count as unread in their chat
    @Transaction
    suspend fun insertListChatMessages(chatMessages: List<MChatMessage>, appUserId: Int) {
        for (message in chatMessages) {
            if (message.senderId != appUserId && countMessage(message.id) == 0)
                increaseUnreadCount(message.chatId)
        }
        insertChatMessages(chatMessages)
    }

    @Query("UPDATE MChatMessage SET sendStatus = :status WHERE id = :id")
    suspend fun updateToSeenChatMessageStatus(id: Int, status: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatMembers(chatMembers: List<MChatMember>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertChatMember(chatMember: MChatMember)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertMemberInChat(chatMember: MembersInChat)

    @Transaction
    suspend fun memberAddToChat(chatMembers: List<MChatMember>, chatId: Int) {
        for (member in chatMembers)
            insertMemberInChat(MembersInChat(0, chatId, member.id))
    }

    @Query("SELECT count(*) FROM MembersInChat WHERE chatId = :chatId")
    fun getChatMembersCount(chatId: Int): LiveData<Int>

    @Query("SELECT MChatMember.* FROM MChatMember INNER JOIN MembersInChat ON MembersInChat.memberId = MChatMember.id WHERE MembersInChat.chatId = :chatId")
    fun getMembersInChat(chatId: Int): LiveData<List<MChatMember>>

    @Query("SELECT * FROM MChatMessage WHERE sendStatus = 'pending' ORDER BY id DESC")
    suspend fun getLocalMessages(): List<MChatMessage>

    @Query("SELECT * FROM MChatMessage WHERE id < 0 AND messageType = :messageType ORDER BY id LIMIT 1")
    suspend fun getLocalMessage(messageType: Int): MChatMessage?

    @Query("SELECT * FROM MChatMessage WHERE id < 0 AND sendStatus = 'uploading' AND messageType = :messageType ORDER BY id LIMIT 1")
    suspend fun getLocalFileMessage(messageType: Int): MChatMessage

    @Query("UPDATE MChatMessage SET content = :fileContent, sendStatus = :sendStatus WHERE localKey = :localKey")
    suspend fun updateFileMessageContent(fileContent: String, sendStatus: String, localKey: String)

    @Query("UPDATE OR REPLACE MChatMessage SET id = :messageId, sendStatus = 'delivered' WHERE localKey = :localKey")
    suspend fun updateDeliveryMessage(messageId: Int, localKey: String)

    @Transaction
    suspend fun updateDeliveryMessages(deliveryMessages: List<DeliveryChatMessageResponse>) {
        for (delivery in deliveryMessages)
            updateDeliveryMessage(delivery.messageId, delivery.localKey)
    }

    @Query("SELECT * FROM GroupChatIDs WHERE groupChatId = :chatKey LIMIT 1")
    suspend fun getGroupChatId(chatKey: String): GroupChatIDs?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroupChatId(groupChatIDs: GroupChatIDs)
}
