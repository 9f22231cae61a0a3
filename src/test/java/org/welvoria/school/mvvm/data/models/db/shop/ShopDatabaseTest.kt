/*
 * Exercises the shopping-list DAO of ShopDatabase on Robolectric. Each test opens the database,
 * adds Product rows through one of the two add methods and reads the cart back, and the database
 * is closed after every test. The cases fix how duplicates are counted and how tiles and access
 * groups displace each other.
 */
package org.welvoria.school.mvvm.data.models.db.shop

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType

@RunWith(RobolectricTestRunner::class)
class ShopDatabaseTest {
    private lateinit var db: ShopDatabase

    @Before
    fun open() {
        db = ShopDatabase.instance(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = db.close()

    /**
     * Builds a cart row whose name and id are both id, with a count of one, so any higher count
     * asserted later can come only from merging.
     */
    private fun product(id: String, type: ProductType) =
        Product(productName = id, productId = id, productType = type.eName, productCount = 1)

    @Test
    fun sameProductTwiceRaisesItsCount() = runBlocking(Dispatchers.IO) {
        val dao = db.getProductDao()
        dao.addProductToShoppingList(product("p1", ProductType.PRODUCT))
        dao.addProductToShoppingList(product("p1", ProductType.PRODUCT))
        dao.addProductToShoppingList(product("p2", ProductType.PRODUCT))

        val list = dao.getShoppingList().associateBy { it.productId }
        assertEquals(2, list["p1"]!!.productCount)
        assertEquals(1, list["p2"]!!.productCount)
    }

    @Test
    fun anAccessGroupReplacesTheTileInTheCart() = runBlocking(Dispatchers.IO) {
        val dao = db.getProductDao()
        dao.addProductToShoppingList(product("tile", ProductType.TILE))
        dao.addProductToShoppingList(product("group", ProductType.ACCESS_GROUP))

        // The tile-type query returns the access group and no longer the tile: adding the group
        // took the tile's place in the cart.
        assertEquals(listOf("group"), dao.getShoppingProductList(ProductType.TILE.eName).map { it.productId })
    }

    @Test
    fun theCartListsOnlyTheTileLeftAfterTheOlderOneIsDropped() = runBlocking(Dispatchers.IO) {
        val dao = db.getProductDao()
        // an AddToShopping tile adds its product as it is, beside a tile already in the cart
        dao.addToShoppingList(product("16", ProductType.TILE))
        dao.addToShoppingList(product("P3001", ProductType.TILE))

        // Two tiles added one after the other leave only the later one, P3001, both in the tile
        // query and in the whole cart.
        assertEquals(listOf("P3001"), dao.getShoppingProductList(ProductType.TILE.eName).map { it.productId })
        assertEquals(listOf("P3001"), dao.getShoppingList().map { it.productId })
    }
}
