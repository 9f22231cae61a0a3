/*
 * Keeps a shopping cart's product list and its invoice details in LiveData for the UI to observe.
 * Cart reads and deletions run on the IO dispatcher and post the product list for one product type
 * to shoppingList. Invoice requests post Loading to invoiceDetailResponse, then one Error or
 * Success. Count changes and product updates only hand off to the repository and return their Job;
 * they never post to shoppingList, so the list shows them only after another getShoppingList call.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.cart

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailProduct
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import org.welvoria.school.mvvm.data.repository.shop.ShoppingCartRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import retrofit2.Response

class ShoppingCartViewModel(
    app: Application,
    val shoppingCartRepository: ShoppingCartRepository
) : BaseViewModel(app) {

    /**
     * Holds the list last loaded for whichever product type was requested most recently; only
     * getShoppingList and deleteFormShoppingList write it.
     */
    val shoppingList = MutableLiveData<List<Product>>()

    val invoiceDetailResponse: MutableLiveData<Resource<InvoiceResDetailResponse>> =
        MutableLiveData()


    fun getShoppingList(productType: String) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val shoppingListDb = shoppingCartRepository.getShoppingList(productType)
                // postValue is used because this runs on an IO thread, where setValue would throw.
                shoppingList.postValue(shoppingListDb)
            }
        }
    }

    /**
     * When offline, the repository is never called, and the same NETWORK_ERROR is posted as for an
     * IOException during the call.
     */
    fun getInvoiceDetails(productType: String, useScore: Boolean): Job = viewModelScope.launch {
        invoiceDetailResponse.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            invoiceDetailResponse.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    type = ErrorType.NETWORK_ERROR
                )
            )
        } else {
            try {
                val response = shoppingCartRepository.getInvoiceDetails(productType, useScore)
                invoiceDetailResponse.postValue(handleInvoiceDetailResponse(response))
            } catch (e: IOException) {
                invoiceDetailResponse.postValue(
                    Resource.Error(
                        app.getString(R.string.network_error),
                        type = ErrorType.NETWORK_ERROR
                    )
                )
            }
        }
    }

    fun updateProducts(
        invoiceResDetailsProducts: List<InvoiceResDetailProduct>,
        invoiceCode: Int
    ): Job =
        viewModelScope.launch {
            shoppingCartRepository.updateProducts(invoiceResDetailsProducts, invoiceCode)
        }

    // A result of "1" or above (string order) counts as success
    private fun handleInvoiceDetailResponse(response: Response<InvoiceResDetailResponse>): Resource<InvoiceResDetailResponse> {
        if (response.isSuccessful) {
            // A successful response with a null body or null result falls through to an error
            // Resource.
            response.body()?.result?.let { result ->
                if (result >= "1") {
                    // The let above has already seen a non-null body, so the whole body is
                    // wrapped, not just its result; for example "2" and "10" reach this line,
                    // while "0" and "-1" do not.
                    return Resource.Success(response.body() ?: throw NullPointerException())
                }
            }
        }
        // Reached for unsuccessful responses, for a successful one with a null body or result,
        // and for one whose result sorts before "1".
        return Resource.Error(getMessage(response), type = ErrorType.SERVER_ERROR)
    }

    fun deleteFormShoppingList(product: Product) {
        viewModelScope.launch {
            // The delete and the re-query run in one IO block, so the posted list is read after
            // the deletion and uses the removed product's own productType.
            withContext(Dispatchers.IO) {
                shoppingCartRepository.deleteFromShoppingList(product)
                val newShoppingList = shoppingCartRepository.getShoppingList(product.productType)
                shoppingList.postValue(newShoppingList)
            }
        }
    }

    fun increaseProductCount(product: Product): Job = viewModelScope.launch {
        shoppingCartRepository.increaseProductCount(product)
    }

    fun decreaseProductCount(product: Product): Job = viewModelScope.launch {
        shoppingCartRepository.decreaseProductCount(product)
    }

}
