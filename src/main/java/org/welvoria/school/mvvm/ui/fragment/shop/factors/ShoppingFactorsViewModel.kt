/*
 * Passes invoice writes and deletes to the repository. Each runs in its own coroutine on
 * viewModelScope, so it is cancelled when the view model is cleared, and each returns its Job.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.factors

import android.app.Application
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import org.welvoria.school.mvvm.data.models.local.shop.Factors
import org.welvoria.school.mvvm.util.BaseViewModel

class ShoppingFactorsViewModel(
    app: Application,
    val repo: ShoppingFactorsRepository
) : BaseViewModel(app) {

    fun upsertFactor(factors: Factors) = viewModelScope.launch {
        repo.upsertFactor(factors)
    }

    fun upsertFactors(factors: List<Factors>) = viewModelScope.launch {
        repo.upsertFactors(factors)
    }


    fun deleteFactor(factors: Factors) = viewModelScope.launch {
        repo.deleteFactor(factors)
    }


    fun deleteFactors(factors: Factors) = viewModelScope.launch {
        repo.deleteFactors(factors)
    }


    /**
     * Runs outside any coroutine; the caller observes the result, which the repository takes from
     * the DAO.
     */
    fun getAllFactors() = repo.getAllFactors()

}
