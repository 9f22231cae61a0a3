package org.welvoria.school.mvvm.ui.fragment.shop.factors

import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.data.models.local.shop.Factors
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import retrofit2.Response

class ShoppingFactorsRepository(
    val db: ShopDatabase
) {
    /**
     * Writes go through the factors DAO and must run inside a coroutine because they suspend.
     */
    suspend fun upsertFactor(factors: Factors) = db.getFactorsDao().upsertFactor(factors)

    suspend fun upsertFactors(factors: List<Factors>) =
        db.getFactorsDao().upsertFactors(factors)


    suspend fun deleteFactor(factors: Factors) = db.getFactorsDao().deleteFactor(factors)


    /**
     * Takes one Factors despite the plural name, same as deleteFactor.
     */
    suspend fun deleteFactors(factors: Factors) =
        db.getFactorsDao().deleteFactors(factors)


    /**
     * An invoice the server made, kept for the invoices screen, dated today; one that leaves nothing
     * to pay (score covered it) is paid. A refused request keeps nothing.
     */
    suspend fun upsertFactor(response: Response<InvoiceResDetailResponse>) =
        response.body()?.takeIf { it.result == "1" }?.invoiceResDetails?.let {
            upsertFactor(Factors(it.invoiceCode.toString(), it.invoiceCost, persianCurrentDate(), it.invoiceCost == "0"))
        }

    /**
     * The stored invoices, newest first.
     */
    fun getAllFactors() = db.getFactorsDao().getAllFactors()
}
