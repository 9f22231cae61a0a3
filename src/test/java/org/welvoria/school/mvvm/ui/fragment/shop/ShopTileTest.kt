package org.welvoria.school.mvvm.ui.fragment.shop

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartFragment
import org.welvoria.school.mvvm.ui.fragment.shop.factors.FactorInfoFragment
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsFragment
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletChargingBottomFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletFragment
import org.welvoria.school.view.fragment.content.drawer.SignedIn.MOBILE
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** F4 a priced tile bought with score, and F2 the invoices made, from the signed-in main screen against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTileTest {
    private val launches = Launches()

    @After
    fun close() = launches.close()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Taps the home tile titled [title]. */
    private fun tapTile(main: MainActivity, title: String) {
        var view: View? = null
        idleUntil { view = main.findViewById<View?>(R.id.rc_home)?.let { find(it, title) }; view != null }
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        view!!.performClick()
    }

    /** A Fragment tile's event, as its tap posts it. */
    private fun open(name: String, data: String = "[]") =
        EventBus.getDefault().post(Event(AppSchema.instance.fragment, TileAdapterModel().apply {
            serverId = 50; title = name; eventData = """[{"EventName":"$name","EventData":$data}]"""
        }))

    /** The purchase offers showing. */
    private fun offered() = ShadowDialog.getShownDialogs().count { it is BottomSheetDialog && it.isShowing }

    @Test
    fun aTileBoughtWithScoreIsInvoicedAsTheCartShowedAndStoredFree() {
        val main = launches.signIn()
        tapTile(main, "Revision notes")
        idleUntil { offered() == 1 }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_lib_bottom_dialog_positive).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        val scoreLine = main.findViewById<ViewGroup>(R.id.ll_score_to_pay_ctn).getChildAt(1) as TextView
        idleUntil { scoreLine.text.isNotEmpty() }
        main.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        main.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? ReceiptCartFragment)?.view != null }
        // the cart showed what the invoice took: 100 Rial (10 Toman) of score, all of the price
        val invoice = TestBackend.server.lastInvoice()!!
        assertEquals(100, invoice.get("scoreMoney").asLong)
        assertTrue(invoice.get("paid").asBoolean)
        assertEquals(main.getString(R.string.score_to_pay, 10, 10, ShoppingCartFragment.settings.coinName), scoreLine.text.toString())
        assertEquals(0, TestBackend.server.score(MOBILE))

        // the stand-in has the app sync; its first sync after the sign-in fetches the tiles anew
        // (with their prices), so the tile is free from the sync after that
        idleUntil { !AppSchema.instance.loadingHomeData && MSharePk.getString(main, AppSchema.instance.serverDbVersion, "0") != "0" }
        TestBackend.server.hubSend(TestBackend.server.members.last { it.online }.query["dId"]!!, "sync")
        idleUntil { runBlocking(Dispatchers.IO) { MApp.database!!.getFullTilesDao().findAll().single { it.serverId == 16 }.price } == 0L }
    }

    @Test
    fun theInvoicesScreenListsTheInvoicesMadeAndOpensOne() {
        val main = launches.signIn()
        open("AddToShopping", """[{"ShoppingId":"P3001","TileId":3001,"ShoppingTitle":"Physics course","ShoppingPrice":"500000","ShoppingType":"Tile","PercentageOfPointsAllowed":20}]""")
        idleUntil { (main.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        main.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? ReceiptCartFragment)?.view != null }
        val tile = TestBackend.server.lastInvoice()!!.get("id").asString

        open("Wallet")
        idleUntil { (main.fragNavController.getCurrentFrag() as? WalletFragment)?.view != null }
        main.findViewById<View>(R.id.btn_charge_wallet).performClick()
        val wallet = main.fragNavController.getCurrentFrag() as WalletFragment
        idleUntil { (wallet.childFragmentManager.findFragmentByTag("walletChargingFragment") as? WalletChargingBottomFragment)?.view != null }
        val sheet = wallet.childFragmentManager.findFragmentByTag("walletChargingFragment")!!.requireView()
        // no amount: nothing is asked for
        sheet.findViewById<View>(R.id.btn_send_pay_req).performClick()
        TestWork.idle(10)
        assertEquals(tile, TestBackend.server.lastInvoice()!!.get("id").asString)
        sheet.findViewById<TextView>(R.id.et_charge_cost).text = "50000"
        sheet.findViewById<View>(R.id.btn_send_pay_req).performClick()
        idleUntil { TestBackend.server.lastInvoice()!!.get("id").asString != tile }
        val topUp = TestBackend.server.lastInvoice()!!.get("id").asString

        open("ShoppingFactors")
        val rows = { main.fragNavController.getCurrentFrag()?.view?.findViewById<RecyclerView>(R.id.rc_factor_list) }
        idleUntil { main.fragNavController.getCurrentFrag() is ShoppingFactorsFragment && rows()?.childCount == 2 }
        val serials = (0..1).map { rows()!!.getChildAt(it).findViewById<TextView>(R.id.tv_factor_serial_number).text.toString() }
        assertEquals(setOf(tile, topUp), serials.toSet())
        rows()!!.getChildAt(serials.indexOf(tile)).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? FactorInfoFragment)?.view != null }
        val info = main.fragNavController.getCurrentFrag()!!.requireView()
        assertEquals(tile, info.findViewById<TextView>(R.id.tv_factor_serial_number).text.toString())
        assertEquals("500000", info.findViewById<TextView>(R.id.tv_factor_total_cost).text.toString())
        assertFalse(TestBackend.server.lastInvoice()!!.get("paid").asBoolean)
    }
}
