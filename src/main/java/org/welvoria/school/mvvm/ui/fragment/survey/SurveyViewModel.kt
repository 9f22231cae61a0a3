/*
 * Fetches a vote from the server into survey as Loading, then Success or Error. It also reads and
 * writes stored Survey records through the repository.
 */
package org.welvoria.school.mvvm.ui.fragment.survey

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.survey.Survey
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

import retrofit2.Response

import java.io.IOException

/**
 * The vote from the server goes out through survey; the stored record for a tile through
 * surveyId (null while none is stored).
 */
class SurveyViewModel(
    app: Application,
    var repository: SurveyRepository
) : BaseViewModel(app) {

    val survey: MutableLiveData<Resource<VoteResponse>> = MutableLiveData()
    val surveyId: MutableLiveData<Survey?> = MutableLiveData()

    fun getVoteInfo(id: Int) = viewModelScope.launch {
        survey.postValue(Resource.Loading())
        // With no connection the repository is never called, and the error posted is the same one
        // an IOException gives.
        if (hasInternetConnection()) {
            try {
                val response = repository.getVoteInfo(id)
                survey.postValue(handleVoteResponse(response))
            } catch (e: IOException) {
                // Only IOException is caught here. Other exceptions from the call propagate out of
                // the launched coroutine.
                survey.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
            }
        } else {
            survey.postValue(Resource.Error(app.getString(R.string.network_error), null, ErrorType.NETWORK_ERROR))
        }
    }

    private fun handleVoteResponse(response: Response<VoteResponse>): Resource<VoteResponse> {
        if (response.isSuccessful) {
            // result is compared as a string. A null becomes empty, which sorts before "1" and
            // falls through to the error, while "1" or "2" passes.
            response.body()?.let { if ((it.result ?: "") >= "1") return Resource.Success(it) }
        }
        return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
    }

    /**
     * Runs in the caller's coroutine. A null from the repository is posted as is, meaning no
     * record is stored.
     */
    suspend fun getSurveyId(cId: Int) {
        surveyId.postValue(repository.getSurveyId(cId))
    }

    fun getSurvey(id: Int): LiveData<Survey> = repository.getSurvey(id)

    fun upsertSurvey(survey: Survey) = viewModelScope.launch {
        repository.upsertSurvey(survey)
    }
}
