/*
 * Bridges the buy-score screen to BuyScoreRepository: each method launches in viewModelScope and
 * returns its Job, so the work is cancelled when the ViewModel is cleared. Delete, add and update
 * run the repository call on Dispatchers.IO. fetchBarColor does not switch dispatcher and
 * publishes the setting's bar colour through barColor.
 */
package org.welvoria.school.mvvm.ui.fragment.buyscore

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.repository.buyscore.BuyScoreRepository
import org.welvoria.school.mvvm.util.BaseViewModel

class BuyScoreViewModel(
    app: Application,
    val buyScoreRepository: BuyScoreRepository
) : BaseViewModel(app) {

    /**
     * Holds no value until fetchBarColor has run.
     */
    val barColor = MutableLiveData<String>()

    fun deleteScoreProducts() = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            buyScoreRepository.deleteScoreProducts()
        }
    }

    fun addScoreToProduct(scoreProduct: Product) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            buyScoreRepository.addScoreToProduct(scoreProduct)
        }
    }

    fun updateScoreProductCount(scoreProduct: Product) = viewModelScope.launch {
        withContext(Dispatchers.IO) {
            buyScoreRepository.updateScoreProductCount(scoreProduct)
        }
    }

    /**
     * postValue delivers the colour to observers on the main thread. Each call replaces the
     * previous value, so quick repeated calls may leave observers seeing only the latest.
     */
    fun fetchBarColor() = viewModelScope.launch {
        barColor.postValue(buyScoreRepository.getSetting().barColor)
    }
}
