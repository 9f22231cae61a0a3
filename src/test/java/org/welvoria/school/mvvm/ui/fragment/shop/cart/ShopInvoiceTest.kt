/*
 * Drives ShoppingCartViewModel, ReceiptCartRepository and BuyScoreRepository directly, without
 * screens, against the shop database and TestBackend.server. Each test starts with the mobile
 * number stored and the test object registered on the default EventBus, so LoadAppEvent posts are
 * collected in events. The After step unregisters it and closes the database. invoice builds a
 * fresh view model on each call and polls its LiveData until a final Resource arrives.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.cart

import android.os.Looper
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailResponse
import org.welvoria.school.mvvm.data.repository.buyscore.BuyScoreRepository
import org.welvoria.school.mvvm.data.repository.shop.ReceiptCartRepository
import org.welvoria.school.mvvm.data.repository.shop.ShoppingCartRepository
import org.welvoria.school.mvvm.util.Resource

/** Checkout against the backend stand-in, whose payment gateway never takes a payment. */
@RunWith(RobolectricTestRunner::class)
class ShopInvoiceTest {
    private val mobile = "09120000001"
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var shopDb: ShopDatabase
    /**
     * Filled by onLoadAppEvent; the payment test reads the redirect URL from it.
     */
    private val events = mutableListOf<LoadAppEvent>()

    @Subscribe
    fun onLoadAppEvent(event: LoadAppEvent) {
        events.add(event)
    }

    @Before
    fun setUp() {
        // Read only for the effect of reading it, so the server exists before any request goes
        // out.
        TestBackend.server
        MSharePk.putString(app, AppSchema.instance.mobileNumber, mobile)
        shopDb = ShopDatabase.instance(app)
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        shopDb.close()
    }

    /**
     * A new view model starts with no value, so nothing needs clearing. The loop idles the main
     * looper every 20 ms and gives up with "no answer" after 10 seconds.
     */
    private fun invoice(type: String, useScore: Boolean): Resource<InvoiceResDetailResponse> {
        val vm = ShoppingCartViewModel(app, ShoppingCartRepository(shopDb))
        vm.getInvoiceDetails(type, useScore)
        val end = System.currentTimeMillis() + 10_000
        while (vm.invoiceDetailResponse.value == null || vm.invoiceDetailResponse.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm.invoiceDetailResponse.value!!
    }

    @Test
    fun anEmptyCartIsRefused() {
        // No product is added first, and the answer must be an Error carrying this message.
        val answer = invoice(ProductType.TILE.eName, false)
        assertTrue(answer is Resource.Error)
        assertEquals("the cart is empty", answer.message)
    }

    @Test
    fun scorePaysItsShareAndAnUnpaidPaymentLeavesTheTileUnbought() {
        val score = TestBackend.server.score(mobile)
        runBlocking(Dispatchers.IO) {
            // Adds a course at 500000 with a 20 percent score share; the asserts below expect the
            // whole score to count, at ten per point.
            shopDb.getProductDao().addProductToShoppingList(
                Product(tileId = 3001, productName = "Physics course", productPrice = "500000",
                    productType = ProductType.TILE.eName, productId = "P3001", percentOfPointsAllowed = 20, productCount = 1))
        }
        val details = (invoice(ProductType.TILE.eName, true) as Resource.Success).data!!.invoiceResDetails
        assertEquals(score * 10, details.scoreToPayMoney)
        // For example, a score of 10 makes scoreToPayMoney 100 and the invoice cost "499900".
        assertEquals((500000 - score * 10).toString(), details.invoiceCost)

        runBlocking { ReceiptCartRepository(shopDb).paymentPageRedirect(details.authenticateCode) }
        // single fails unless exactly one event carries the payment message; its contents hold the
        // payment page's URL.
        val url = events.single { it.message == "BACK_AND_PAYMENT" }.contents!!
        // The page is fetched synchronously with a plain OkHttp client.
        val page = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().body()!!.string()
        assertTrue(page.contains("stays unpaid"))
        assertFalse(TestBackend.server.lastInvoice()!!.get("paid").asBoolean)
        // The score is unchanged and the cart is emptied even though the payment never went
        // through.
        assertEquals(score, TestBackend.server.score(mobile))
        assertTrue(runBlocking(Dispatchers.IO) { shopDb.getProductDao().getShoppingList() }.isEmpty())
    }

    @Test
    fun boughtScoreArrivesOnlyWhenThePaymentIsMarkedPaid() {
        val repository = BuyScoreRepository(shopDb, AppDatabase.instance(app))
        val product = Product(productName = "Score", productId = "S1", productType = ProductType.SCORE.eName, productCount = 1)
        runBlocking(Dispatchers.IO) {
            // The score product is added first and then updated to five at 10 each, so the invoice
            // below costs 50.
            repository.addScoreToProduct(product)
            repository.updateScoreProductCount(product.copy(productCount = 5, productPrice = "10"))
        }
        val score = TestBackend.server.score(mobile)
        val details = (invoice(ProductType.SCORE.eName, false) as Resource.Success).data!!.invoiceResDetails
        assertEquals("50", details.invoiceCost)
        // Making the invoice adds no score; only markPaid does, adding the 5 bought.
        assertEquals(score, TestBackend.server.score(mobile))

        assertTrue(TestBackend.server.markPaid(details.invoiceCode))
        assertEquals(score + 5, TestBackend.server.score(mobile))
    }
}
