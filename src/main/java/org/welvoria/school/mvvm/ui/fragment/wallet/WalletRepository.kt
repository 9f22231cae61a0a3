/*
 * Gathers the wallet screen's data sources. A SignalR call asks the server for wallet history, and
 * the Room DAO calls store and read the local transactions, the current fee, the profile and the
 * settings. For top-ups, getInvoice sends a one-line wallet invoice to the API and also saves the
 * response as a shop factor. paymentPageRedirect then opens the payment page in the browser for an
 * authentication code.
 */
package org.welvoria.school.mvvm.ui.fragment.wallet

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.extention.openUrlInChrome
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.local.receipt.DtlType
import org.welvoria.school.mvvm.data.models.local.receipt.InvoiceDetail
import org.welvoria.school.mvvm.data.models.local.receipt.PaymentType
import org.welvoria.school.mvvm.data.models.local.receipt.RequestInvoiceDetail
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsRepository
import retrofit2.Response

class WalletRepository(val db: AppDatabase) {

    fun invokeWalletHistory() {
        (SignalRWebSocket.instance(
            MApp.applicationContext()
        )).let {
            // The history is not returned here. The call only sends the request over the socket,
            // with 0 as its argument.
            it.invokeMethod(SignalMethods.GET_WALLET_HISTORY.value, 0)
        }
    }

    suspend fun upsertWalletTransaction(walletHistory: WalletHistory) {
        db.walletDao.upsertWalletTransaction(walletHistory)
    }

    suspend fun upsertListOfWalletTransaction(walletHistory: List<WalletHistory>) {
        db.walletDao.upsertListOfWalletTransaction(walletHistory)
    }

    suspend fun deleteWalletTransaction(walletHistory: WalletHistory) {
        db.walletDao.deleteWalletTransaction(walletHistory)
    }

    suspend fun deleteListOfWalletTransaction(walletHistory: List<WalletHistory>) {
        db.walletDao.deleteListOfWalletTransaction(walletHistory)
    }

    fun getAllWalletTransaction() =
        db.walletDao.getAllWalletTransaction()

    /**
     * It returns the whole stored profile, and the caller reads the cash from it.
     */
    suspend fun getWalletCash() =
        db.profileDao.getProfile()

    /**
     * This is a relative path. paymentPageRedirect puts ApiService.baseUrl in front of it and the
     * authentication code after it.
     */
    val paymentUrl = "api/payment/request?atu="

    suspend fun getInvoice(price: Long): Response<InvoiceResDetailResponse> {
        val invoiceDetailList = ArrayList<InvoiceDetail>()

        // This is one invoice line for a single unit of the wallet product, paid online, with the
        // requested price as its amount.
        invoiceDetailList.add(
            InvoiceDetail(
                0,
                DtlType.TILE.value,
                1,
                PaymentType.ONLINE.value,
                price,
                "0",
                ProductType.WALLET.value,
                0L, 0L
            )
        )

        val requestInvoiceDetail = RequestInvoiceDetail(
            false, invoiceDetailList.toList()
        )

        // The response is saved through ShoppingFactorsRepository before it is returned, so
        // MApp.shopDb must be set up first or the !! throws.
        return RetrofitInstance.api.createInvoice(requestInvoiceDetail).also { ShoppingFactorsRepository(MApp.shopDb!!).upsertFactor(it) }
    }

    suspend fun paymentPageRedirect(authenticateCode: String) {
        // Opening the browser does not suspend.
        openUrlInChrome(
            MApp.applicationContext(),
            ApiService.baseUrl + paymentUrl + authenticateCode
        )
    }

    suspend fun getCurrentFee() =
        db.walletDao.getCurrentFee()

    suspend fun getSetting() = db.getAppDao().getSettings()
}
