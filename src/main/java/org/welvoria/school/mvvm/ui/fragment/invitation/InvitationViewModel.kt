/*
 * Holds the invitation screen's LiveData: the send result, the invite text and the bar color.
 * sendInvitationMessage posts Loading first, then either a network error or the response mapped by
 * handleResponse. The fetch methods read one field each from the repository's base settings and
 * post it.
 */
package org.welvoria.school.mvvm.ui.fragment.invitation

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

import retrofit2.Response

import java.io.IOException

class InvitationViewModel(
    app: Application,
    var repository: InvitationRepository,
) : BaseViewModel(app) {

    val invite: MutableLiveData<Resource<BaseResponses>> = MutableLiveData()
    val inviteText: MutableLiveData<String> = MutableLiveData()
    val barColor: MutableLiveData<String> = MutableLiveData()



    /**
     * Returns the launched Job, so callers can cancel the request.
     */
    fun sendInvitationMessage(mobile: String) = viewModelScope.launch {
        invite.postValue(Resource.Loading())
        // When offline, no request is made and the same network error is posted as for an
        // IOException.
        if (hasInternetConnection()) {
            try {
                val response = repository.sendInvitationMessage(mobile)
                invite.postValue(handleResponse(response))
            } catch (e: IOException) {
                invite.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
            }
        } else {
            invite.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
        }
    }

    fun handleResponse(response: Response<BaseResponses>): Resource<BaseResponses> {
        if (response.isSuccessful) {
            response.body()!!.let { resultResponse ->
                // result codes from "1" upwards count as success
                if (resultResponse.result!! >= "1") {
                    return Resource.Success(resultResponse)
                }else {
                    return Resource.Error(getMessage(response),null,ErrorType.SERVER_ERROR)
                }
            }
        }
        // Non-2xx HTTP responses also end here as SERVER_ERROR.
        return Resource.Error(getMessage(response),null,ErrorType.SERVER_ERROR)
    }

    /**
     * The invite text is posted as is, so null or empty values reach observers unchanged.
     */
    fun fetchInviteText() = viewModelScope.launch {
        inviteText.postValue(repository.getBaseSettings().inviteText)
    }

    fun fetchBarColor() = viewModelScope.launch {
        barColor.postValue(repository.getBaseSettings().barColor)
    }
}
