/*
 * Runs a search for a field through SearchSelectRepository and publishes its progress and outcome
 * as Resource states in searchSelectList. searchQuery posts Loading, checks connectivity, then
 * either queries the repository and maps the Retrofit response through handleSearchResultResponse
 * or posts a network error directly. The returned Job is also kept in searchJob so the next call
 * can cancel it.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welvoria.school.mvvm.data.models.remote.response.searchselect.SearchSelectResponse
import org.welvoria.school.mvvm.data.repository.dialogs.searchselect.SearchSelectRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

import retrofit2.Response

/**
 * Each search call launches a new coroutine and cancels the earlier one, so only the result of
 * the latest query is posted.
 */
class SearchSelectViewModel(
    app: Application,
    val searchSelectRepository: SearchSelectRepository
) : BaseViewModel(app) {
    val searchSelectList: MutableLiveData<Resource<SearchSelectResponse>> = MutableLiveData()

    private var searchJob: Job? = null

    fun searchQuery(fieldId: String, query: String): Job {
        searchJob?.cancel()
        return viewModelScope.launch {
            searchSelectList.postValue(Resource.Loading())
            if (hasInternetConnection()) {
                val response = searchSelectRepository.searchQuery(fieldId, query)
                searchSelectList.postValue(handleSearchResultResponse(response))
            } else {
                // Offline, no request is made; NETWORK_ERROR with an empty message separates this
                // from server failures.
                searchSelectList.postValue(Resource.Error("", null, ErrorType.NETWORK_ERROR))
            }
        }.also { searchJob = it }
    }

    /**
     * Any non-successful status becomes SERVER_ERROR; a successful response must carry a body,
     * since it is unwrapped with !!.
     */
    private fun handleSearchResultResponse(response: Response<SearchSelectResponse>): Resource<SearchSelectResponse> {
        if (response.isSuccessful) {
            return Resource.Success(response.body()!!)
        }
        return Resource.Error("", null, ErrorType.SERVER_ERROR)
    }
}
