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
 * Each search call launches a new coroutine and never cancels earlier ones, so a slower older
 * response can overwrite a newer result.
 */
class SearchSelectViewModel(
    app: Application,
    val searchSelectRepository: SearchSelectRepository
) : BaseViewModel(app) {
    val searchSelectList: MutableLiveData<Resource<SearchSelectResponse>> = MutableLiveData()

    fun searchQuery(fieldId: String, query: String): Job =
        viewModelScope.launch {
            // Loading is posted first so observers see it before any result; postValue lets this
            // run off the main thread.
            searchSelectList.postValue(Resource.Loading())
            if (hasInternetConnection()) {
                val response = searchSelectRepository.searchQuery(fieldId, query)
                searchSelectList.postValue(handleSearchResultResponse(response))
            } else {
                // Errors carry an empty message; observers tell them apart by ErrorType only.
                searchSelectList.postValue(Resource.Error("", null, ErrorType.NETWORK_ERROR))
            }
        }

    private fun handleSearchResultResponse(response: Response<SearchSelectResponse>): Resource<SearchSelectResponse> {
        if (response.isSuccessful) {
            // A successful response with an empty body throws here rather than producing an Error.
            return Resource.Success(response.body()!!)
        }
        return Resource.Error("", null, ErrorType.SERVER_ERROR)
    }
}
