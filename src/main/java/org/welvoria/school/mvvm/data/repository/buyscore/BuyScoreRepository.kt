/*
 * Writes shop products into the shopping list and reads app settings. Product rows live in a
 * separate shop database, and settings come from the app database.
 */
package org.welvoria.school.mvvm.data.repository.buyscore

import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.data.models.local.shop.Product

class BuyScoreRepository(val shopDb: ShopDatabase, val db: AppDatabase) {
    suspend fun getSetting() = db.getAppDao().getSettings()

    suspend fun deleteScoreProducts() {
        shopDb.getProductDao().deleteAllAccessAndTileProducts()
    }

    suspend fun addScoreToProduct(scoreProduct: Product) {
        shopDb.getProductDao().addToShoppingList(scoreProduct)
    }

    suspend fun updateScoreProductCount(scoreProduct: Product) {
        // Only count and price are written, matched by product id, so other fields of the passed
        // product are not stored.
        shopDb.getProductDao().updateScoreProduct(scoreProduct.productCount, scoreProduct.productPrice, scoreProduct.productId)
    }

}
