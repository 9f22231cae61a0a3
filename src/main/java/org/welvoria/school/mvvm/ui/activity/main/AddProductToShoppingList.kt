package org.welvoria.school.mvvm.ui.activity.main

import org.welvoria.school.mvvm.data.models.db.shop.dao.ProductDao
import org.welvoria.school.mvvm.data.models.local.shop.Product

// A product without an id takes the tile's server id.
suspend fun addProductToShoppingList(product: Product, serverId: Int, productDao: ProductDao) {
    // A null or empty product id falls back to the server id, for example 42 becomes "42".
    product.productId = if (product.productId.isNullOrEmpty()) {
        serverId.toString()
    } else {
        product.productId
    }
    // The tile id is always overwritten with the server id, even when the product already had an
    // id.
    product.tileId = serverId
    productDao.addProductToShoppingList(product)
}
