package org.welvoria.school.mvvm.ui.fragment.shop

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.controller.service.TestWork.waitUntil
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.buyscore.BuyScoreDialogFragment
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartFragment
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletChargingBottomFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletFragment

/** F1 to F3 from their tiles, against the backend stand-in (its gateway never takes a payment). */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    private lateinit var screen: ActivityController<MainActivity>

    /** The screen leaves the event bus, so the next test's tile events reach only its own. */
    @After
    fun close() {
        screen.close()
    }

    private val mobile = "09120000001"

    @Before
    fun setUp() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, mobile)
    }

    private fun start(score: Int): MainActivity {
        TestWork.start(RuntimeEnvironment.getApplication())
        runBlocking(Dispatchers.IO) {
            MApp.database!!.getAppDao().insertSetting(Settings().apply { scoreEquivalent = 10; scorePlusValue = 10; coinName = "Coin" })
            MApp.database!!.profileDao.insertDetails(Profile().apply { this.score = score })
        }
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = screen.get()
        waitUntil { activity.fragNavController.size > 0 }
        return activity
    }

    private fun open(activity: MainActivity, name: String, data: String = "[]") {
        val tile = TileAdapterModel().apply { serverId = 50; title = name; eventData = """[{"EventName":"$name","EventData":$data}]""" }
        EventBus.getDefault().post(Event(AppSchema.instance.fragment, tile))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun browsed(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun f1BoughtScoreIsInvoicedAndWaitsForPayment() {
        val activity = start(score = 10)
        open(activity, "AddToShopping", """[{"ShoppingId":"S1","ShoppingTitle":"Score","ShoppingPrice":"10","ShoppingType":"Score"}]""")
        waitUntil { activity.fragNavController.fragmentManagerForDialog.findFragmentByTag("BuyScoreDialogFragment")?.view != null }
        val sheet = activity.fragNavController.fragmentManagerForDialog.findFragmentByTag("BuyScoreDialogFragment") as BuyScoreDialogFragment
        sheet.mBinding.tvScoreCount.setText("5")
        sheet.mBinding.btnGoToCart.performClick()
        waitUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view != null }
        activity.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        waitUntil { activity.fragNavController.getCurrentFrag() is ReceiptCartFragment }
        val invoice = TestBackend.server.lastInvoice()!!
        assertEquals(50, invoice.get("payable").asLong)
        assertFalse(invoice.get("paid").asBoolean)
    }

    @Test
    fun f2ScorePaysPartOfATileAndTheUnpaidPaymentKeepsItUnbought() {
        val activity = start(score = 10)
        open(activity, "AddToShopping", """[{"ShoppingId":"P3001","TileId":3001,"ShoppingTitle":"Physics course","ShoppingPrice":"500000","ShoppingType":"Tile","PercentageOfPointsAllowed":20}]""")
        waitUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        activity.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        activity.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        waitUntil { (activity.fragNavController.getCurrentFrag() as? ReceiptCartFragment)?.view != null }
        val score = TestBackend.server.score(mobile)
        assertEquals("${(500000 - score * 10) / 10} Toman", activity.findViewById<TextView>(R.id.tv_receipt_payable_price).text.toString().replace("  ", " "))
        activity.findViewById<View>(R.id.btn_shop_go_pay).performClick()
        var url: String? = null
        waitUntil { url = url ?: browsed(); url != null }
        assertTrue(url!!.contains("api/payment/request?atu="))
        assertFalse(TestBackend.server.lastInvoice()!!.get("paid").asBoolean)
    }

    @Test
    fun f2WithoutScoreTheScoreBoxStaysUnchecked() {
        val activity = start(score = 0)
        open(activity, "AddToShopping", """[{"ShoppingId":"P3001","TileId":3001,"ShoppingTitle":"Physics course","ShoppingPrice":"500000","ShoppingType":"Tile","PercentageOfPointsAllowed":20}]""")
        waitUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        activity.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        assertFalse(activity.findViewById<android.widget.CheckBox>(R.id.ch_score_to_pay).isChecked)
    }

    @Test
    fun f3TopUpOpensThePaymentPageAndOncePaidReachesTheHistory() {
        val activity = start(score = 10)
        open(activity, "Wallet")
        waitUntil { (activity.fragNavController.getCurrentFrag() as? WalletFragment)?.view != null }
        activity.findViewById<View>(R.id.btn_charge_wallet).performClick()
        val wallet = activity.fragNavController.getCurrentFrag() as WalletFragment
        waitUntil { (wallet.childFragmentManager.findFragmentByTag("walletChargingFragment") as? WalletChargingBottomFragment)?.view != null }
        val sheet = wallet.childFragmentManager.findFragmentByTag("walletChargingFragment")!!.requireView()
        sheet.findViewById<TextView>(R.id.et_charge_cost).text = "50000"
        sheet.findViewById<View>(R.id.btn_send_pay_req).performClick()
        var url: String? = null
        waitUntil { url = url ?: browsed(); url != null }
        val invoice = TestBackend.server.lastInvoice()!!
        assertEquals(500000, invoice.get("payable").asLong)
        assertFalse(invoice.get("paid").asBoolean)

        assertTrue(TestBackend.server.markPaid(invoice.get("id").asInt))
        wallet.walletViewModel.invokeWalletHistory()
        waitUntil { (wallet.requireView().findViewById<RecyclerView>(R.id.rc_wallet_history).adapter?.itemCount ?: 0) > 0 }
        runBlocking(Dispatchers.IO) { assertEquals(500000L, MApp.database!!.walletDao.getCurrentFee()) }
    }
}
