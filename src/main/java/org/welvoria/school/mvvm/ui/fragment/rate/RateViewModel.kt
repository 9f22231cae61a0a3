/*
 * Submits a rating through RateRepository on viewModelScope and reports progress through
 * rateResponse as Loading, then Success or Error. postValue is used because these updates come
 * from the coroutine. Without a connection, the repository is not called and a network error with
 * a localized message is posted.
 */
package org.welvoria.school.mvvm.ui.fragment.rate

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.repository.rate.RateRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

class RateViewModel(app: Application, val rateRepository: RateRepository):
    BaseViewModel(app){

    val rateResponse : MutableLiveData<Resource<BaseResponses>> = MutableLiveData()

    fun setRate(rate : Rate): Job = viewModelScope.launch {

        // Loading is posted before the connection check, so the fragment shows the sending state
        // even when the result is a network error.
        rateResponse.postValue(Resource.Loading())

        if (hasInternetConnection()) {

            rateRepository.setRate(rate)

            // The repository call returns nothing, so a successful response is built locally
            rateResponse.postValue(Resource.Success(BaseResponses().apply { result = "1" }))

        }
        else
            rateResponse.postValue(Resource.Error(app.getString(R.string.internet_error) ,type = ErrorType.NETWORK_ERROR))

    }

}
