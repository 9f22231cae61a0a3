/*
 * Holds wallet state for the UI in LiveData fields and hands wallet transaction reads and writes
 * to WalletRepository. Most calls launch in viewModelScope and publish with postValue, so values
 * can be set from a background coroutine. getInvoiceDetails posts Loading, then one final state: a
 * network error, or the outcome of handleInvoiceDetailResponse. invokeWalletHistory and
 * getAllWalletTransaction call the repository directly, without launching a coroutine.
 */
package org.welvoria.school.mvvm.ui.fragment.wallet

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import retrofit2.Response

class WalletViewModel(
    app: Application,
    val repos: WalletRepository
) : BaseViewModel(app) {

    /**
     * Receives null when repos.getWalletCash() returns null, because of the safe call on result.
     */
    val walletCash = MutableLiveData<String>()

    val invoiceDetailResponse: MutableLiveData<Resource<InvoiceResDetailResponse>> = MutableLiveData()
    val currentFee = MutableLiveData<Long>()
    val barColor = MutableLiveData<String>()

    /**
     * Runs synchronously on the caller's thread, unlike the launching methods below.
     */
    fun invokeWalletHistory() {
        repos.invokeWalletHistory()
    }

    fun upsertWalletTransaction(walletHistory: WalletHistory) = viewModelScope.launch {
        repos.upsertWalletTransaction(walletHistory)
    }

    fun upsertListOfWalletTransaction(walletHistory: List<WalletHistory>) = viewModelScope.launch {
        repos.upsertListOfWalletTransaction(walletHistory)
    }

    fun deleteWalletTransaction(walletHistory: WalletHistory) = viewModelScope.launch {
        repos.deleteWalletTransaction(walletHistory)
    }

    fun deleteListOfWalletTransaction(walletHistory: List<WalletHistory>) = viewModelScope.launch {
        repos.deleteListOfWalletTransaction(walletHistory)
    }

    /**
     * Returns the repository's value unchanged; no coroutine or LiveData is involved.
     */
    fun getAllWalletTransaction() = repos.getAllWalletTransaction()

    fun fetchWalletCash() = viewModelScope.launch {
        val result = repos.getWalletCash()
        walletCash.postValue(result?.walletCash)
    }

    fun getInvoiceDetails(price: Long) = viewModelScope.launch {
        // Loading is posted before the connectivity check, so observers see it on both the offline
        // and the online path.
        invoiceDetailResponse.postValue(Resource.Loading())

        if (!hasInternetConnection())
            invoiceDetailResponse.postValue(
                Resource.Error(
                    message = app.getString(R.string.network_error),
                    type = ErrorType.NETWORK_ERROR
                )
            )
        else {
            // An IOException thrown by the request is reported the same way as having no
            // connection, with NETWORK_ERROR.
            try {
                val result = repos.getInvoice(price)
                invoiceDetailResponse.postValue(handleInvoiceDetailResponse(result))
            } catch (e: IOException) {
                invoiceDetailResponse.postValue(
                    Resource.Error(
                        message = app.getString(R.string.network_error),
                        type = ErrorType.NETWORK_ERROR
                    )
                )
            }
        }
    }

    /**
     * An HTTP failure and a successful response whose result is below "1" both give SERVER_ERROR
     * with getMessage(response), so observers cannot tell them apart.
     */
    fun handleInvoiceDetailResponse(response: Response<InvoiceResDetailResponse>): Resource<InvoiceResDetailResponse> {

        if (response.isSuccessful)
            // result is compared as a String, so ordering is lexicographic: "1", "2" and "10"
            // pass, "0" and "" fail, and "-1" fails since '-' sorts before '1'. A null body or
            // null result is treated as "" and yields an error Resource.
            if ((response.body()?.result ?: "") >= "1")
                // The body is non-null here, because a null body turns into "" and fails the check
                // above.
                return Resource.Success(response.body() ?: throw NullPointerException())
            else {
                return Resource.Error(getMessage(response), type = ErrorType.SERVER_ERROR)
            }
        return Resource.Error(getMessage(response), type = ErrorType.SERVER_ERROR)
    }

    fun paymentPageRedirect(authenticateCode: String) = viewModelScope.launch {
        repos.paymentPageRedirect(authenticateCode)
    }

    fun fetchCurrentFee() = viewModelScope.launch {
        // Posts the fee exactly as the repository returns it.
        currentFee.postValue(repos.getCurrentFee())
    }

    fun fetchBarColor() = viewModelScope.launch {
        barColor.postValue(repos.getSetting().barColor)
    }

}
