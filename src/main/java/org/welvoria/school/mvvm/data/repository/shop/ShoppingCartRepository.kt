/*
 * Manages the local shopping cart in the shop database and turns its contents into an invoice
 * request. The count methods change the passed Product in place and write it back, so the caller's
 * object matches the stored row. getInvoiceDetails reads the products for one type and builds one
 * InvoiceDetail per product. It sends them through the remote API and stores the response through
 * ShoppingFactorsRepository. updateProducts writes the server's product data together with the
 * invoice code.
 */
package org.welvoria.school.mvvm.data.repository.shop

import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.data.models.local.receipt.DtlType
import org.welvoria.school.mvvm.data.models.local.receipt.InvoiceDetail
import org.welvoria.school.mvvm.data.models.local.receipt.PaymentType
import org.welvoria.school.mvvm.data.models.local.receipt.RequestInvoiceDetail
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailProduct
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsRepository
import retrofit2.Response

class ShoppingCartRepository(
    val shopDB: ShopDatabase
) {
    /**
     * An empty type is passed straight to the DAO query, and the DAO decides how it filters.
     */
    suspend fun getShoppingList(productType: String = "") = shopDB.getProductDao().getShoppingProductList(productType)

    suspend fun deleteFromShoppingList(product: Product) {
        shopDB.getProductDao().deleteProduct(product.id)
    }

    suspend fun increaseProductCount(product: Product) {
        // This changes the caller's product before saving, and there is no upper limit on the
        // count.
        val increasedCount = product.productCount.plus(1)
        product.productCount = increasedCount
        shopDB.getProductDao().updateProduct(product)
    }

    suspend fun decreaseProductCount(product: Product) {
        val decreasedCount = product.productCount.minus(1)
        product.productCount = decreasedCount
        // The count never goes below zero: a count of 0 becomes -1 here and is reset to 0 before
        // the update.
        if(product.productCount <= 0 ) product.productCount  = 0
        shopDB.getProductDao().updateProduct(product)
    }
    
    suspend fun getInvoiceDetails(
        productType: String,
        useScore: Boolean
    ): Response<InvoiceResDetailResponse> {
        // The list stays empty when productType matches none of the three branches, so the request
        // then carries no products.
        val invoiceDetailList = mutableListOf<InvoiceDetail>()
        if (productType == ProductType.TILE.eName) {
            val products = shopDB.getProductDao().getShoppingProductList(filterType = productType)
            for (product in products) {
                val invoiceDetail = InvoiceDetail()
                invoiceDetail.apply {
                    // Tile and access-group lines always use count 1, whatever the stored
                    // productCount is.
                    count = 1
                    id = product.tileId
                    identity = product.productId
                    paymentType = PaymentType.ONLINE.value
                    addType = DtlType.TILE.value
                    invoiceDtlType = ProductType.TILE.value
                    // toLong drops any fractional part of the price, e.g. 1500.75 becomes 1500.
                    price = product.productPrice.toLong()
                    // the share of the price score may pay, as the cart showed it
                    percentageOfPoints = product.percentOfPointsAllowed.toLong()
                }
                invoiceDetailList.add(invoiceDetail)
            }
        } else if (productType == ProductType.ACCESS_GROUP.eName) {
            // This reads both tile and access-group products, and every line built from it is
            // typed as access group.
            val products = shopDB.getProductDao()
                .getTileAccessShopList(
                    tileType = ProductType.TILE.eName,
                    accessGroup = ProductType.ACCESS_GROUP.eName
                )
            for (product in products) {
                val invoiceDetail = InvoiceDetail()
                invoiceDetail.apply {
                    count = 1
                    id = product.tileId
                    identity = product.productId
                    paymentType = PaymentType.ONLINE.value
                    addType = DtlType.TILE.value
                    invoiceDtlType = ProductType.ACCESS_GROUP.value
                    price = product.productPrice.toLong()
                    percentageOfPoints = product.percentOfPointsAllowed.toLong()
                }
                invoiceDetailList.add(invoiceDetail)
            }
        } else if (productType == ProductType.SCORE.eName) {
            val products = shopDB.getProductDao()
                .getScoreShopList(productType = ProductType.SCORE.eName)
            for (product in products) {
                val invoiceDetail = InvoiceDetail()
                invoiceDetail.apply {
                    // Score lines keep the cart count and set no percentageOfPoints.
                    count = product.productCount
                    id = product.tileId
                    identity = product.productId
                    paymentType = PaymentType.ONLINE.value
                    addType = DtlType.TILE.value
                    invoiceDtlType = ProductType.SCORE.value
                    price = product.productPrice.toLong()
                }
                invoiceDetailList.add(invoiceDetail)
            }
        }
        // useScore is sent as given; it does not change how the lines are built.
        val requestInvoiceDetail = RequestInvoiceDetail(
            useScore = useScore,
            products = invoiceDetailList.toList()
        )
        // also hands every returned Response to the factors store, whether or not it is
        // successful; an exception from the call skips the upsert.
        return RetrofitInstance.api.createInvoice(requestInvoiceDetail).also { ShoppingFactorsRepository(shopDB).upsertFactor(it) }
    }

    suspend fun updateProducts(
        invoiceResDetailsProducts: List<InvoiceResDetailProduct>,
        invoiceCode: Int
    ) {
        // Forwards the server's product data and the invoice code to the DAO in one call.
        shopDB.getProductDao().updateProducts(
            invoiceResDetailsProducts = invoiceResDetailsProducts,
            invoiceCode = invoiceCode
        )
    }
}
