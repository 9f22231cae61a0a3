/*
 * Single access point for chat data: Room writes and queries go through the app database's chat
 * DAO, the server list comes from the Retrofit API, and the messenger position is sent over the
 * SignalR socket. The suspend methods must run in a coroutine, while the LiveData queries can be
 * called directly and deliver results to their observers. Settings are read from the app DAO.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import androidx.lifecycle.LiveData

import retrofit2.Response

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.Settings
import org.welvoria.school.model.signalr.SignalRPositions
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.mvvm.data.api.RetrofitInstance

class ChatRepository (val db: AppDatabase){

    suspend fun upsertChatEntry(chatEntry: ChatEntry) = db.getChatDao().upsertChatEntry(chatEntry)

    suspend fun upsertListChatEntry(chatEntry: List<ChatEntry>) = db.getChatDao().upsertListChatEntry(chatEntry)

    suspend fun deleteChatEntry(chatEntry: ChatEntry) = db.getChatDao().deleteChatEntry(chatEntry)

    suspend fun deleteListChatEntry(chatEntry: List<ChatEntry>) = db.getChatDao().deleteListChatEntry(chatEntry)

    /**
     * Each returned LiveData is backed by the DAO and re-emits when the table changes after a
     * write here.
     */
    fun getAllChatEntries(): LiveData<List<ChatEntry>> = db.getChatDao().getAllChatEntries()

    fun getPrivateChats(): LiveData<List<ChatEntry>> = db.getChatDao().getPrivateChats()

    fun getPublicChats(): LiveData<List<ChatEntry>> = db.getChatDao().getPublicChats()

    /**
     * Returns the raw Retrofit response, so the caller must check its status and body.
     */
    suspend fun getAllChatsApi(): Response<ChatEntryResponse> = RetrofitInstance.api.getChats()

    fun messengerSetPosition(){
        // Sends the MESSENGER position with 0 as its second value.
        SignalRWebSocket.instance(MApp.applicationContext()).setSignalPosition(
                SignalRSetPosition(SignalRPositions.MESSENGER.value, 0))
    }

    suspend fun updateChatEntry(chatId: Int) = db.getChatDao().updateChatEntry(chatId)

    suspend fun reInsertChatEntry(chatEntry: List<ChatEntry>) = db.getChatDao().reInsertChatEntry(chatEntry)

    suspend fun getSetting(): Settings = db.getAppDao().getSettings()


}
