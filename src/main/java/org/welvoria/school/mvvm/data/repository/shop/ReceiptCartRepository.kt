/*
 * Reads cart products from the shop database by product type and starts the payment step. Tile and
 * access-group types share one query, score has its own, and any other type reads the full list.
 * paymentPageRedirect clears the tile and access products, then posts the payment address on the
 * event bus.
 */
package org.welvoria.school.mvvm.data.repository.shop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.greenrobot.eventbus.EventBus

class ReceiptCartRepository(
    val shopDB: ShopDatabase
) {
    val paymentUrl: String = "api/payment/request?atu="

    suspend fun getShoppingList(productType: String): List<Product> {
        // Either of the two names picks the combined tile and access-group query.
        if (productType == ProductType.TILE.eName || productType == ProductType.ACCESS_GROUP.eName)

            return shopDB.getProductDao().getTileAccessShopList(
                tileType = ProductType.TILE.eName,
                accessGroup = ProductType.ACCESS_GROUP.eName
            )

        return if (productType == ProductType.SCORE.eName)
            shopDB.getProductDao().getScoreShopList(productType = ProductType.SCORE.eName)
        else shopDB.getProductDao().getShoppingList()
    }

    suspend fun paymentPageRedirect(authenticateCode: String) {
        // The delete runs and finishes on the IO dispatcher before the event is posted.
        withContext(Dispatchers.IO) { shopDB.getProductDao().deleteAllAccessAndTileProducts() }
        val paymentUrl = ApiService.getBaseUrl() + this.paymentUrl + authenticateCode
        EventBus.getDefault().post(
            LoadAppEvent(
                message = "BACK_AND_PAYMENT",
                contents = paymentUrl,
            )
        )
    }
}
