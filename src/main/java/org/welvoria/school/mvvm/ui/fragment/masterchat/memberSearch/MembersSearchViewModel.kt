/*
 * Runs member search and chat creation in viewModelScope and publishes each outcome to its own
 * LiveData as a Resource. Each call first posts Loading, then posts a NETWORK_ERROR if there is no
 * connection or the request throws IOException. Otherwise the Response goes through a handler that
 * yields Success or SERVER_ERROR. Both handlers follow the same rule, so the two flows differ only
 * in the repository call and the response type. Observers read searchRes and createChat, and each
 * new call overwrites what the previous one posted.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import org.welvoria.school.R
import org.welvoria.school.mvvm.data.repository.discuss.ChatCreationResponse
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.response.MemberSearchResponse
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

import retrofit2.Response

import java.io.IOException

class MembersSearchViewModel(
    app : Application,
    private val repos : MembersSearchRepository
) : BaseViewModel(app) {


    val searchRes = MutableLiveData<Resource<MemberSearchResponse>>()

    fun searchMembers(searchTxt : String) = viewModelScope.launch {
        // postValue hands the value to the main thread, and if a later post arrives before that
        // delivery, only the later value is seen, so a fast result can hide Loading.
        searchRes.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            searchRes.postValue(
                Resource.Error(app.getString(R.string.network_error),
                    null, ErrorType.NETWORK_ERROR))
        } else {
            try {
                val response = repos.searchMembers(searchTxt)
                searchRes.postValue(handleSearchResponse(response))
            } catch (e : IOException) {
                searchRes.postValue(
                    Resource.Error(app.getString(R.string.network_error),
                        null, ErrorType.NETWORK_ERROR))
            }
        }

    }

    private fun handleSearchResponse(response : Response<MemberSearchResponse>)
            : Resource<MemberSearchResponse> {
        // Success needs both a 2xx status and a result string that compares at or above "1" as
        // text, so "1", "2" and "10" pass, while "0" goes to the SERVER_ERROR branch.
        if (response.isSuccessful) {
            // A successful response with no body or a null result falls through to an Error.
            response.body()?.result?.let { result ->
                // result codes of "1" and above count as success
                return if (result >= "1") {
                    // The !! holds because the safe-call chain above only reaches this point with
                    // a non-null body.
                    Resource.Success(response.body()!!)
                } else {
                    Resource.Error(getMessage(response),
                        null, ErrorType.SERVER_ERROR)
                }
            }
        }

        // Reached for any non-2xx status and for a missing body or result.
        return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)

    }



    val createChat = MutableLiveData<Resource<ChatCreationResponse>>()

    fun createChat(
        fullName : String,
        appUserId : Int
    ) = viewModelScope.launch {
        createChat.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            createChat.postValue(
                Resource.Error(app.getString(R.string.network_error),
                    null, ErrorType.NETWORK_ERROR)
            )
        } else {
            try {
                // The member's full name is used as the chat title.
                val response = repos.createChat(fullName,appUserId)
                createChat.postValue(handleChatCreationResponse(response))
            } catch (e : IOException) {
                createChat.postValue(
                    Resource.Error(app.getString(R.string.network_error),
                        null, ErrorType.NETWORK_ERROR)
                )
            }
        }
    }

    private fun handleChatCreationResponse(response : Response<ChatCreationResponse>)
            : Resource<ChatCreationResponse> {
        if (response.isSuccessful) {
            response.body()?.result?.let { result ->
                // result codes of "1" and above count as success
                return if (result >= "1") {
                    Resource.Success(response.body()!!)
                } else {
                    Resource.Error(getMessage(response),
                        null, ErrorType.SERVER_ERROR)
                }
            }
        }

        return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)

    }

}
