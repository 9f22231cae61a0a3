package org.welvoria.school.mvvm.ui.fragment.shop.factors

import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.data.models.local.shop.Factors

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
     * Returns six fixed entries built in code; nothing is read from db.
     */
    fun getAllFactors(): List<Factors> {

        return listOf(
            Factors(
                "sadasddasd",
                "5514545454",
                "25",
                true
            ), Factors(
                "sadasddasd",
                "5514545454",
                "25",
                true
            ), Factors(
                "sadasddasd",
                "5514545454",
                "25",
                true
            ), Factors(
                "sadasddasd",
                "5514545454",
                "25",
                true
            ), Factors(
                "sadasddasd",
                "5514545454",
                "25",
                true
            ), Factors(
                "sadasddasd", "5514545454", "25", true
            )
        )
    }
}
