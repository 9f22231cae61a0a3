package org.welvoria.school.mvvm.ui.fragment.shop

// Waits in src/test/pending/shop (not compiled) until MainActivity routes fragment tiles
// (EventOnClickAction) in the build; then it moves to src/test/java.

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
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
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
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
    private val mobile = "09120000001"

    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        check(done()) { "timed out" }
    }

    @Before
    fun setUp() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, mobile)
    }

    private fun start(score: Int): MainActivity {
        MApp.database!!.getAppDao().insertSetting(Settings().apply { scoreEquivalent = 10; scorePlusValue = 10; coinName = "Coin" })
        MApp.database!!.profileDao.insertDetails(Profile().apply { this.score = score })
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { activity.fragNavController.size > 0 }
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
        idleUntil { activity.fragNavController.fragmentManagerForDialog.findFragmentByTag("BuyScoreDialogFragment")?.view != null }
        val sheet = activity.fragNavController.fragmentManagerForDialog.findFragmentByTag("BuyScoreDialogFragment") as BuyScoreDialogFragment
        sheet.mBinding.tvScoreCount.setText("5")
        sheet.mBinding.btnGoToCart.performClick()
        idleUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view != null }
        activity.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        idleUntil { activity.fragNavController.getCurrentFrag() is ReceiptCartFragment }
        val invoice = TestBackend.server.lastInvoice()!!
        assertEquals(50, invoice.get("payable").asLong)
        assertFalse(invoice.get("paid").asBoolean)
    }

    @Test
    fun f2ScorePaysPartOfATileAndTheUnpaidPaymentKeepsItUnbought() {
        val activity = start(score = 10)
        val score = TestBackend.server.score(mobile)
        open(activity, "AddToShopping", """[{"ShoppingId":"P3001","TileId":3001,"ShoppingTitle":"Physics course","ShoppingPrice":"500000","ShoppingType":"Tile","PercentageOfPointsAllowed":20}]""")
        idleUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        activity.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        activity.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        idleUntil { (activity.fragNavController.getCurrentFrag() as? ReceiptCartFragment)?.view != null }
        assertEquals("${(500000 - score * 10) / 10} Toman", activity.findViewById<TextView>(R.id.tv_receipt_payable_price).text.toString().replace("  ", " "))
        activity.findViewById<View>(R.id.btn_shop_go_pay).performClick()
        var url: String? = null
        idleUntil { url = url ?: browsed(); url != null }
        assertTrue(url!!.contains("api/payment/request?atu="))
        assertFalse(TestBackend.server.lastInvoice()!!.get("paid").asBoolean)
        assertEquals(score, TestBackend.server.score(mobile))
    }

    @Test
    fun f2WithoutScoreTheScoreBoxStaysUnchecked() {
        val activity = start(score = 0)
        open(activity, "AddToShopping", """[{"ShoppingId":"P3001","TileId":3001,"ShoppingTitle":"Physics course","ShoppingPrice":"500000","ShoppingType":"Tile","PercentageOfPointsAllowed":20}]""")
        idleUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        activity.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        assertFalse(activity.findViewById<android.widget.CheckBox>(R.id.ch_score_to_pay).isChecked)
    }

    @Test
    fun f3TopUpOpensThePaymentPageAndOnlyAPaidOneReachesTheHistory() {
        val activity = start(score = 10)
        open(activity, "Wallet")
        idleUntil { (activity.fragNavController.getCurrentFrag() as? WalletFragment)?.view != null }
        activity.findViewById<View>(R.id.btn_charge_wallet).performClick()
        val wallet = activity.fragNavController.getCurrentFrag() as WalletFragment
        idleUntil { (wallet.childFragmentManager.findFragmentByTag("walletChargingFragment") as? WalletChargingBottomFragment)?.view != null }
        val sheet = wallet.childFragmentManager.findFragmentByTag("walletChargingFragment")!!.requireView()
        sheet.findViewById<TextView>(R.id.et_charge_cost).text = "50000"
        sheet.findViewById<View>(R.id.btn_send_pay_req).performClick()
        var url: String? = null
        idleUntil { url = url ?: browsed(); url != null }
        val invoice = TestBackend.server.lastInvoice()!!
        assertEquals(500000, invoice.get("payable").asLong)
        assertFalse(invoice.get("paid").asBoolean)

        assertTrue(TestBackend.server.markPaid(invoice.get("id").asInt))
        wallet.walletViewModel.invokeWalletHistory()
        idleUntil { (wallet.requireView().findViewById<RecyclerView>(R.id.rc_wallet_history).adapter?.itemCount ?: 0) > 0 }
        runBlocking { assertEquals(500000L, MApp.database!!.walletDao.getCurrentFee()) }
    }
}
