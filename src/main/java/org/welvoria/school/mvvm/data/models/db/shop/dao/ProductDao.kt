/*
 * Manages the shopping list kept in the product table. Adding goes through
 * addProductToShoppingList, which clears access-group and tile rows before storing an item of
 * either type, and otherwise raises the count of a stored row with the same productId.
 * getShoppingProductList reads by type and trims access-group and tile rows to the newest one.
 * After an invoice response, updateProducts writes each product's price and the invoice code back
 * onto matching rows.
 */
package org.welvoria.school.mvvm.data.models.db.shop.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailProduct

@Dao
interface ProductDao {

    /**
     * An insert that clashes with an existing key is silently skipped.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun addToShoppingList(product: Product)

    @Query("delete from product where id=:id")
    suspend fun deleteProduct(id:Int)

    @Update
    suspend fun updateProduct(product:Product)

    @Query("select * from product where productId=:productId")
    fun findProductById(productId:String):Product?

    //todo:this function returns every product in list and should not be used!
    @Query("select * from product")
    fun getShoppingList(): List<Product>

    // Access-group and tile products keep only the newest entry in the list.
    suspend fun getShoppingProductList(filterType:String=""):List<Product>{
        // filterType is compared with the eName strings of ProductType, and a value matching none
        // of them returns the full table.
        return when(filterType){
            ProductType.ACCESS_GROUP.eName,ProductType.TILE.eName -> {
                // The rows are sorted by id descending, so index 0 holds the highest id.
                val accessAndTileShopList = getLastAccessTileScoreProduct()
                if (accessAndTileShopList.isNotEmpty()){
                    // This removes every access-group and tile row except that one, and id!!
                    // expects rows read from the table to carry their generated id.
                    deleteExpectOne(accessAndTileShopList[0].id!!)
                }
                // Read again after the delete: callers get only the row that is left.
                getLastAccessTileScoreProduct()}
            // Score rows come back as stored, with no trimming.
            ProductType.SCORE.eName -> {
                val scoreShopList = getScoreProduct()
                scoreShopList

            }
            else -> getShoppingList()
        }
    }

    suspend fun addProductToShoppingList(product: Product){
        // Adding either type first removes all rows of both types, so at most one such item stays
        // in the list.
        if (product.productType == ProductType.ACCESS_GROUP.eName || product.productType == ProductType.TILE.eName){
            deleteAllAccessAndTileProducts()
        }

            val foundProduct =findProductById(product.productId)
            // A null result or an id of 0 means there is no stored row. For example, a product
            // already present with productCount 2 becomes 3 instead of getting a second row.
            if (foundProduct?.id==null || foundProduct.id==0){
                addToShoppingList(product)
            }else{
                foundProduct.productCount += 1
                updateProduct(foundProduct)
            }


    }

    @Query("select * from product where productType=:type")
    suspend fun getScoreProduct(type:String=ProductType.SCORE.eName):List<Product>

    @Query("select * from product where productType=:productType")
    suspend fun getScoreShopList(productType:String):List<Product>

    /**
     * This sets count and price together on every row with that productId.
     */
    @Query("update product set productCount=:productCount,storeProductPrice=:productPrice where productId=:productId")
    suspend fun updateScoreProduct(productCount: Int,productPrice:String,productId: String)


    @Query("delete from product where productType=:typeOne or productType=:typeTwo order by id desc")
    suspend fun deleteAllAccessAndTileProducts(typeOne: String= ProductType.ACCESS_GROUP.eName, typeTwo:String= ProductType.TILE.eName, typeThree:String = ProductType.SCORE.eName)

    /**
     * This deletes access-group and tile rows, keeping only the row whose id is given.
     */
    @Query("delete from product where (productType=:typeOne or productType=:typeTwo) and id!=:id order by id desc")
    suspend fun deleteExpectOne(id:Int, typeOne: String= ProductType.ACCESS_GROUP.eName, typeTwo:String= ProductType.TILE.eName, typeThree:String = ProductType.SCORE.eName)

    @Query("select * from product where productType=:tileType or productType=:accessGroup order by id desc")
    suspend fun getTileAccessShopList(tileType: String, accessGroup:String): List<Product>

    @Query("select * from product where productType=:typeOne or productType=:typeTwo order by id desc")
    suspend fun getLastAccessTileScoreProduct(typeOne: String= ProductType.ACCESS_GROUP.eName, typeTwo:String= ProductType.TILE.eName, typeThree:String=ProductType.SCORE.eName):List<Product>

    /**
     * The price text goes into the insertionStatus column and the invoice code into
     * lastInvoiceNumber, on every row whose productId equals id.
     */
    @Query("update product set insertionStatus=:price,lastInvoiceNumber=:invoiceCode where productId=:id")
    suspend fun updateProductDetails(id:String,price:String,invoiceCode:Int)

    /**
     * There is one update per response item, matched by identity against productId, and items with
     * no matching row change nothing.
     */
    suspend fun updateProducts(invoiceResDetailsProducts:List<InvoiceResDetailProduct>,invoiceCode:Int){
        invoiceResDetailsProducts.forEach {
            updateProductDetails(it.identity,it.price.toString(),invoiceCode)
        }
    }
}
