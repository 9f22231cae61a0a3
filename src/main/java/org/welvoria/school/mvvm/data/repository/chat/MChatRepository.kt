/*
 * Combines locally stored chat entries with a remote chat-list request, reusing the database
 * handle from BaseRepository for the chat DAO. The suspending calls read all entries or upsert a
 * list of them. getRemoteChats posts a list of entries through Retrofit. The non-suspending
 * getters hand back the DAO's all, private and group chat queries directly.
 */
package org.welvoria.school.mvvm.data.repository.chat

import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.db.chat.MChatEntry
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatsResponse
import org.welvoria.school.mvvm.data.repository.BaseRepository
import retrofit2.Response

class MChatRepository(
    db: AppDatabase
): BaseRepository(db) {
    suspend fun getAllChatsEntries() = db.getMChatDao().getAllChatsEntries()

    suspend fun insertAllChatsEntries(chatsEntries: List<MChatEntry>) {
        db.getMChatDao().upsertChatEntries(chatsEntries)
    }

    suspend fun getRemoteChats(getChatsList: List<MChatEntry>) : Response<ChatsResponse> = RetrofitInstance.api.getChatList(getChatsList)

    fun getChats() = db.getMChatDao().getChatEntries()

    fun getPrivateChats() = db.getMChatDao().getPrivateChatEntries()

    fun getGroupChats() = db.getMChatDao().getGroupChatEntries()
}
