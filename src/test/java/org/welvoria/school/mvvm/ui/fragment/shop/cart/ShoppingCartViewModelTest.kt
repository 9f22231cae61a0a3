/*
 * Checks that lowering a cart item's count below zero holds it at zero and keeps the row in the
 * shop database. Each test opens ShopDatabase before it runs and closes it afterwards. The test
 * seeds one product through the DAO on the IO dispatcher, then drives ShoppingCartViewModel. Each
 * decrease returns a Job, which is awaited while the main looper is pumped.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.cart

import android.os.Looper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.repository.shop.ShoppingCartRepository

@RunWith(RobolectricTestRunner::class)
class ShoppingCartViewModelTest {
    private lateinit var db: ShopDatabase

    @Before
    fun open() {
        db = ShopDatabase.instance(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = db.close()

    /**
     * Waits up to 5 s for the job, running the main looper's queued tasks every 10 ms so work
     * posted to the main thread can go on. After the deadline it returns even if the job is still
     * active, and the assertion then reports the state.
     */
    private fun Job.await() {
        val end = System.currentTimeMillis() + 5000
        while (!isCompleted && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun aCountDecreasedPastZeroStaysAtZeroAndInTheCart() {
        val dao = db.getProductDao()
        runBlocking(Dispatchers.IO) {
            dao.addProductToShoppingList(
                Product(productName = "p1", productId = "p1", productType = ProductType.SCORE.eName, productCount = 1)
            )
        }
        val product = runBlocking(Dispatchers.IO) { dao.getShoppingList().single() }
        val viewModel = ShoppingCartViewModel(RuntimeEnvironment.getApplication(), ShoppingCartRepository(db))

        // Starting from a count of 1, the first decrease reaches 0. The second would give -1, but
        // it must leave 0 with the single row still stored.
        viewModel.decreaseProductCount(product).await()
        viewModel.decreaseProductCount(product).await()

        val stored = runBlocking(Dispatchers.IO) { dao.getShoppingList() }
        assertEquals(listOf(0), stored.map { it.productCount })
    }
}
