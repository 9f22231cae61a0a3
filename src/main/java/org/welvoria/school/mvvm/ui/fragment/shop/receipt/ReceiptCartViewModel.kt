/*
 * Loads a cart's product list for a receipt screen and turns invoice-detail responses into Success
 * or Error resources, using ReceiptCartRepository on coroutines tied to the view model's lifetime.
 * Product lists reach observers through receiptCartList.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.receipt

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import org.welvoria.school.mvvm.data.repository.shop.ReceiptCartRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

import retrofit2.Response

class ReceiptCartViewModel(
    app: Application,
    val receiptCartRepository: ReceiptCartRepository
) : BaseViewModel(app) {

    val invoiceResDetail = MutableLiveData<Resource<InvoiceResDetailResponse>>()
    val receiptCartList: MutableLiveData<List<Product>> = MutableLiveData()

    fun getShoppingList(productType: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                // The repository call runs on Dispatchers.IO so a blocking read does not stall the
                // main thread.
                val list = receiptCartRepository.getShoppingList(productType)
                // postValue is needed because this runs off the main thread, where LiveData does
                // not allow setValue.
                receiptCartList.postValue(list)
            }
        }
    }

    fun getInvoiceDetails(productType: String) = viewModelScope.launch {
    }

    fun paymentPageRedirect(authenticateCode: String) = viewModelScope.launch {
        // The returned Job lets callers cancel or join the request; the repository's result is not
        // kept here.
        receiptCartRepository.paymentPageRedirect(authenticateCode)
    }

    /**
     * Success needs both an HTTP 2xx and result "1"; a 2xx with a null body or any other result
     * falls through to the error.
     */
    fun handleInvoiceDetailResponse(response: Response<InvoiceResDetailResponse>): Resource<InvoiceResDetailResponse> {
        if (response.isSuccessful) {
            // The server reports a successful lookup with result "1"
            if (response.body()?.result == "1")
                return Resource.Success(response.body()!!)
        }
        // Every failure is tagged SERVER_ERROR, and its message comes from getMessage(response).
        return Resource.Error(getMessage(response), null, ErrorType.SERVER_ERROR)
    }

}
