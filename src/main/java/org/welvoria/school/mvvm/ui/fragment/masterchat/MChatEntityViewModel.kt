/*
 * Connects a chat repository to the UI. getRemoteChats checks connectivity, reads the locally
 * stored chat entries, passes them to the repository's remote call and posts the outcome as a
 * Resource on chatsResponse. Observers pass successful entries back to insertChatsEntries. chats,
 * privateChats and groupChats expose the repository's LiveData lists.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welvoria.school.mvvm.data.models.db.chat.MChatEntry
import org.welvoria.school.mvvm.data.models.remote.response.chat.ChatsResponse
import org.welvoria.school.mvvm.data.repository.chat.MChatRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

import retrofit2.Response

class MChatEntityViewModel(app: Application, private val baseRepo: MChatRepository) :
    BaseViewModel(app, baseRepo) {

    /**
     * Values reach this only through postValue from coroutines: Success with the body, or Error
     * tagged NETWORK_ERROR or SERVER_ERROR. No Loading value is posted here.
     */
    var chatsResponse: MutableLiveData<Resource<ChatsResponse>> = MutableLiveData()


    override fun getBaseRepo(): MChatRepository {
        return baseRepo
    }

    fun getRemoteChats(): Job = viewModelScope.launch {
        if (hasInternetConnection()) {

            // Local entries are read first because the remote request takes them as its argument.
            val entries = getBaseRepo().getAllChatsEntries()
            val response = getBaseRepo().getRemoteChats(entries)
            chatsResponse.postValue(handleChatsResponse(response))

        } else {
            // Without a connection no request is made, and observers get an Error with an empty
            // message and no data.
            chatsResponse.postValue(Resource.Error("", null, ErrorType.NETWORK_ERROR))
        }
    }

    fun insertChatsEntries(chatsEntries: List<MChatEntry>): Job = viewModelScope.launch {
        getBaseRepo().insertAllChatsEntries(chatsEntries)
    }

    /**
     * Each access calls the repository again. Whether the same LiveData comes back depends on the
     * repository.
     */
    val chats: LiveData<List<MChatEntry>>
        get() = getBaseRepo().getChats()

    val privateChats: LiveData<List<MChatEntry>>
        get() = getBaseRepo().getPrivateChats()

    val groupChats: LiveData<List<MChatEntry>>
        get() = getBaseRepo().getGroupChats()


    /**
     * Any unsuccessful response maps to SERVER_ERROR. On success the body is asserted non-null.
     */
    private fun handleChatsResponse(response: Response<ChatsResponse>): Resource<ChatsResponse> {
        return if (response.isSuccessful) {
            Resource.Success(response.body()!!)
        } else {
            Resource.Error("", null, ErrorType.SERVER_ERROR)
        }
    }


}
