/*
 * Runs three shop journeys from home tiles: buying score, paying for a course partly with score,
 * and topping up the wallet. Each test signs in through Launches and taps through the cart and
 * receipt screens. It then checks the invoice that TestBackend.server recorded last. Payment pages
 * are caught as VIEW intents sent out by the app.
 */
package org.welvoria.school.mvvm.ui.fragment.shop

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.mvvm.ui.fragment.buyscore.BuyScoreDialogFragment
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartFragment
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletChargingBottomFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletFragment
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn.MOBILE
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** F1 to F3 from their home tiles once signed in (the app started again: its score comes with the start), against the backend stand-in (its gateway never takes a payment). */
@RunWith(RobolectricTestRunner::class)
class ShopJobsTest {
    private val launches = Launches()

    /** The screens leave the event bus, so the next test's tile events reach only its own. */
    @After
    fun close() = launches.close()

    /**
     * Takes the next started activity off the application's queue and returns its URL only when it
     * is a VIEW intent. Each call removes one intent, whatever its action.
     */
    private fun browsed(): String? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.dataString

    @Test
    fun f1BoughtScoreIsInvoicedAndWaitsForPayment() {
        val activity = launches.signIn()
        activity.tapTile("Buy score")
        // The sheet sits in the dialog fragment manager under its class name, and its view exists
        // only once it has been shown.
        idleUntil { activity.fragNavController.fragmentManagerForDialog.findFragmentByTag("BuyScoreDialogFragment")?.view != null }
        val sheet = activity.fragNavController.fragmentManagerForDialog.findFragmentByTag("BuyScoreDialogFragment") as BuyScoreDialogFragment
        sheet.mBinding.tvScoreCount.setText("5")
        // Five points must give a payable of 50 below, ten per point.
        sheet.mBinding.btnGoToCart.performClick()
        idleUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view != null }
        activity.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        // The invoice is read only once the receipt screen is current, after going on from the
        // cart.
        idleUntil { activity.fragNavController.getCurrentFrag() is ReceiptCartFragment }
        val invoice = TestBackend.server.lastInvoice()!!
        assertEquals(50, invoice.get("payable").asLong)
        assertFalse(invoice.get("paid").asBoolean)
    }

    @Test
    fun f2ScorePaysPartOfATileAndTheUnpaidPaymentKeepsItUnbought() {
        val activity = launches.signIn()
        activity.tapTile("Physics course")
        idleUntil { (activity.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        val cart = activity.fragNavController.getCurrentFrag() as ShoppingCartFragment
        // The score box is clicked only once the binding has enabled paying by score.
        idleUntil { cart.mBinding.scorePayEnable == true }
        activity.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        activity.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        idleUntil { (activity.fragNavController.getCurrentFrag() as? ReceiptCartFragment)?.view != null }
        val score = TestBackend.server.score(MOBILE)
        // The receipt shows the price less the score's value, in Toman. For example, a score of 10
        // gives (500000 - 100) / 10 = "49990 Toman". Double spaces in the view's text are folded
        // to one before the texts are compared.
        assertEquals("${(500000 - score * 10) / 10} Toman", activity.findViewById<TextView>(R.id.tv_receipt_payable_price).text.toString().replace("  ", " "))
        activity.findViewById<View>(R.id.btn_shop_go_pay).performClick()
        var url: String? = null
        // url keeps the first URL found, so later polls cannot reset it to null; the loop ends
        // once one has been caught.
        idleUntil { url = url ?: browsed(); url != null }
        assertTrue(url!!.contains("api/payment/request?atu="))
        assertFalse(TestBackend.server.lastInvoice()!!.get("paid").asBoolean)
    }

    @Test
    fun f3TopUpOpensThePaymentPageAndOncePaidReachesTheHistory() {
        val activity = launches.signIn()
        activity.tapTile("Wallet")
        idleUntil { (activity.fragNavController.getCurrentFrag() as? WalletFragment)?.view != null }
        activity.findViewById<View>(R.id.btn_charge_wallet).performClick()
        val wallet = activity.fragNavController.getCurrentFrag() as WalletFragment
        // The charging sheet is a child of the wallet fragment, found by its tag once its view
        // exists.
        idleUntil { (wallet.childFragmentManager.findFragmentByTag("walletChargingFragment") as? WalletChargingBottomFragment)?.view != null }
        val sheet = wallet.childFragmentManager.findFragmentByTag("walletChargingFragment")!!.requireView()
        sheet.findViewById<TextView>(R.id.et_charge_cost).text = "50000"
        sheet.findViewById<View>(R.id.btn_send_pay_req).performClick()
        var url: String? = null
        idleUntil { url = url ?: browsed(); url != null }
        val invoice = TestBackend.server.lastInvoice()!!
        // The invoice holds ten times the amount typed, so 50000 becomes 500000.
        assertEquals(500000, invoice.get("payable").asLong)
        assertFalse(invoice.get("paid").asBoolean)

        // markPaid must find the invoice by its id and return true.
        assertTrue(TestBackend.server.markPaid(invoice.get("id").asInt))
        // the wallet opened again shows the paid top-up
        idleUntil { if (activity.fragNavController.size > 1) activity.onBackPressed(); activity.fragNavController.size == 1 }
        activity.tapTile("Wallet")
        idleUntil { ((activity.fragNavController.getCurrentFrag() as? WalletFragment)?.view?.findViewById<RecyclerView>(R.id.rc_wallet_history)?.adapter?.itemCount ?: 0) > 0 }
        // The stored current fee is read on the IO dispatcher, off the main thread, and must equal
        // the paid top-up.
        runBlocking(Dispatchers.IO) { assertEquals(500000L, MApp.database!!.walletDao.getCurrentFee()) }
    }
}
