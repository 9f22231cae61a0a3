/*
 * Connects the chat screen to ChatRepository. Local chat entries are read as repository LiveData
 * and changed through coroutines launched in viewModelScope. getAllChats checks connectivity,
 * calls the API and posts Loading, then Success or Error, into chatEntries. fetchBarColor loads
 * the stored setting's colour into barColor.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welvoria.school.R
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import retrofit2.Response
import java.io.IOException

class ChatsViewModel(app: Application, val repos: ChatRepository) : BaseViewModel(app) {
    val chatEntries = MutableLiveData<Resource<ChatEntryResponse>>()
    val barColor = MutableLiveData<String>()
    fun messengerSetPosition() = repos.messengerSetPosition()

    /**
     * Each mutator returns its Job so the caller can join or cancel it.
     */
    fun upsertChatEntry(chatEntry: ChatEntry): Job = viewModelScope.launch { repos.upsertChatEntry(chatEntry) }
    fun upsertListChatEntry(chatEntry: List<ChatEntry>): Job = viewModelScope.launch { repos.upsertListChatEntry(chatEntry) }
    fun deleteChatEntry(chatEntry: ChatEntry): Job = viewModelScope.launch { repos.deleteChatEntry(chatEntry) }
    fun deleteListChatEntry(chatEntry: List<ChatEntry>): Job = viewModelScope.launch { repos.deleteListChatEntry(chatEntry) }
    fun getAllChatEntries(): LiveData<List<ChatEntry>> = repos.getAllChatEntries()
    fun getPrivateChats(): LiveData<List<ChatEntry>> = repos.getPrivateChats()
    fun getPublicChats(): LiveData<List<ChatEntry>> = repos.getPublicChats()

    /**
     * Only IOException is caught, so other exceptions from the API call escape the coroutine.
     * postValue coalesces, so observers may never see Loading when Error follows at once.
     */
    fun getAllChats(): Job = viewModelScope.launch {
        chatEntries.postValue(Resource.Loading())
        if (!hasInternetConnection())
            chatEntries.postValue(Resource.Error(app.getString(R.string.network_error), type = ErrorType.NETWORK_ERROR))
        else {
            try {
                val response = repos.getAllChatsApi()
                chatEntries.postValue(handleChatsResponse(response))
            } catch (e: IOException) {
                chatEntries.postValue(Resource.Error(app.getString(R.string.network_error), type = ErrorType.NETWORK_ERROR))
            }
        }
    }

    /**
     * result is compared as a String, so ordering is lexicographic: "2" and "10" pass, "0" fails.
     * A missing body or result becomes "", which fails and gives a SERVER_ERROR with
     * getMessage(response).
     */
    private fun handleChatsResponse(response: Response<ChatEntryResponse>): Resource<ChatEntryResponse> {
        // A result code of "1" or above counts as success
        return if (response.isSuccessful && (response.body()?.result ?: "") >= "1")
            // This branch runs only when body() yielded a result, so !! finds a body here.
            Resource.Success(response.body()!!)
        else Resource.Error(getMessage(response), type = ErrorType.SERVER_ERROR)
    }

    fun reInsertChatEntry(chatEntry: List<ChatEntry>): Job = viewModelScope.launch { repos.reInsertChatEntry(chatEntry) }
    fun fetchBarColor(): Job = viewModelScope.launch { barColor.postValue(repos.getSetting().barColor) }
}
