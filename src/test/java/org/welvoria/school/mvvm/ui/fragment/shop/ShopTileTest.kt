/*
 * Covers buying a tile entirely with score and listing the invoices made, all from the signed-in
 * main screen. The private helpers read the state the tests wait on: open purchase sheets,
 * requests sent for the tile, the cart once filled, the fragment stack, tile prices on the home
 * page, whether a sync has finished, and the tile count in the database. Syncs are set off through
 * TestBackend.server, by hubSend or markPaid. The tests then wait on synced before reading the
 * home page or the database.
 */
package org.welvoria.school.mvvm.ui.fragment.shop

import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialog
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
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
import org.welvoria.school.model.RowAdapterModel
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartFragment
import org.welvoria.school.mvvm.ui.fragment.shop.factors.FactorInfoFragment
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsFragment
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletChargingBottomFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletFragment
import org.welvoria.school.pageTiles
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn.MOBILE
import org.welvoria.school.view.fragment.content.drawer.SignedIn.hubMember
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** F4 a priced tile bought with score, and F2 the invoices made, from the signed-in main screen against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ShopTileTest {
    private val launches = Launches()

    @After
    fun close() = launches.close()

    /** The purchase offers showing. */
    private fun offered() = ShadowDialog.getShownDialogs().count { it is BottomSheetDialog && it.isShowing }

    /**
     * Counts only the requests whose Subject is the tile's title, while holding the server
     * object's lock.
     */
    private fun requestsSent() = synchronized(TestBackend.server) { TestBackend.server.requests.count { it.get("Subject")?.asString == "Revision notes" } }

    /** The cart opened by a tap, once it lists its product. */
    private fun cart(main: MainActivity): ShoppingCartFragment {
        // A child count of 1 means the cart's list shows its single product, so the fragment is
        // ready to use.
        idleUntil { (main.fragNavController.getCurrentFrag() as? ShoppingCartFragment)?.view?.findViewById<RecyclerView>(R.id.rv_shopping_list)?.childCount == 1 }
        return main.fragNavController.getCurrentFrag() as ShoppingCartFragment
    }

    /** Back to the home page. */
    private fun home(main: MainActivity) = idleUntil { if (main.fragNavController.size > 1) main.onBackPressed(); main.fragNavController.size == 1 }

    /** No sync runs and one has stored the data zip. */
    private fun synced(main: MainActivity) = !AppSchema.instance.loadingHomeData && MSharePk.getString(main, AppSchema.instance.serverDbVersion, "0") != "0"

    /** The price of the home page's tile titled [title], as the page was last built. */
    private fun shownPrice(main: MainActivity, title: String) = (main.fragNavController.getCurrentFrag() as? HomeFragment)
        ?.adapter?.list?.filterIsInstance<RowAdapterModel>()?.flatMap { it.items }?.firstOrNull { it.title == title }?.price

    /**
     * Counts the tiles table on the IO dispatcher, blocking the test until the count is done.
     */
    private fun tiles() = runBlocking(Dispatchers.IO) { MApp.database!!.getFullTilesDao().findAll().size }

    @Test
    fun aTileBoughtWithScoreOpensWithoutASecondOfferAlsoAfterARelaunch() {
        var main = launches.signIn()
        // the stand-in has the app sync once (it fetches the data zip), so the purchase's sync only zeroes the price
        idleUntil { hubMember() != null }
        TestBackend.server.hubSend(hubMember()!!.query["dId"]!!, "sync")
        idleUntil { synced(main) }
        main.tapTile("Revision notes")
        // Exactly one purchase sheet must be showing for the priced tile before its positive
        // button is pressed.
        idleUntil { offered() == 1 }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_lib_bottom_dialog_positive).performClick()
        val cart = cart(main)
        idleUntil { cart.mBinding.scorePayEnable == true }
        // The score line is captured before the box is clicked, and its text is compared with the
        // invoice figures later.
        val scoreLine = main.findViewById<ViewGroup>(R.id.ll_score_to_pay_ctn).getChildAt(1) as TextView
        main.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        main.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? ReceiptCartFragment)?.view != null }
        // the cart showed what the invoice took: 100 Rial (10 Toman) of score, all of the price
        val invoice = TestBackend.server.lastInvoice()!!
        // With score covering the whole price, the invoice is already paid and the user's score
        // drops to 0.
        assertEquals(100, invoice.get("scoreMoney").asLong)
        assertTrue(invoice.get("paid").asBoolean)
        // score_to_pay is filled with 10, 10 and the coin name, and the captured line must match
        // it exactly.
        assertEquals(main.getString(R.string.score_to_pay, 10, 10, ShoppingCartFragment.settings.coinName), scoreLine.text.toString())
        assertEquals(0, TestBackend.server.score(MOBILE))

        // the stand-in has the app sync: the home page shows the tile free, which then opens (its request goes
        // out) without a second offer, also after a relaunch
        home(main)
        // The page is rebuilt after the sync, so the wait ends once the tile's shown price reads
        // 0.
        idleUntil { shownPrice(main, "Revision notes") == 0L }
        main.tapTile("Revision notes")
        // A request for the tile reaching the backend shows that the tile opened, and no purchase
        // sheet may be showing.
        idleUntil { requestsSent() == 1 }
        assertEquals(0, offered())
        // The relaunch closes every screen and starts again from the welcome screen while still
        // signed in, so the free price must hold after it too.
        main = launches.launch()
        main.tapTile("Revision notes")
        idleUntil { requestsSent() == 2 }
        assertEquals(0, offered())

        // the score is spent: the next cart's score box stays unchecked
        main.tapTile("Physics course")
        val next = cart(main)
        // With the score spent, the binding turns paying by score off, and clicking the box must
        // leave the checkbox unchecked.
        idleUntil { next.mBinding.scorePayEnable == false }
        main.findViewById<View>(R.id.ll_score_to_pay_ctn).performClick()
        assertFalse(main.findViewById<CheckBox>(R.id.ch_score_to_pay).isChecked)
    }

    @Test
    fun theInvoicesScreenListsTheInvoicesMadeAndOpensOne() {
        val main = launches.signIn()
        main.tapTile("Physics course")
        // Waits for the cart to list the course before going on to the receipt, after which the
        // tile's invoice is read.
        cart(main)
        main.findViewById<View>(R.id.btn_shop_go_profile).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? ReceiptCartFragment)?.view != null }
        // The tile invoice's id, kept to tell it apart from the top-up made next.
        val tile = TestBackend.server.lastInvoice()!!.get("id").asString

        home(main)
        main.tapTile("Wallet")
        idleUntil { (main.fragNavController.getCurrentFrag() as? WalletFragment)?.view != null }
        main.findViewById<View>(R.id.btn_charge_wallet).performClick()
        val wallet = main.fragNavController.getCurrentFrag() as WalletFragment
        idleUntil { (wallet.childFragmentManager.findFragmentByTag("walletChargingFragment") as? WalletChargingBottomFragment)?.view != null }
        val sheet = wallet.childFragmentManager.findFragmentByTag("walletChargingFragment")!!.requireView()
        // no amount: nothing is asked for
        sheet.findViewById<View>(R.id.btn_send_pay_req).performClick()
        // Lets background work run for a while, then checks that the last invoice is still the
        // tile's, so an empty amount made no invoice.
        TestWork.idle(10)
        assertEquals(tile, TestBackend.server.lastInvoice()!!.get("id").asString)
        sheet.findViewById<TextView>(R.id.et_charge_cost).text = "50000"
        sheet.findViewById<View>(R.id.btn_send_pay_req).performClick()
        // A new last invoice id marks the top-up's invoice.
        idleUntil { TestBackend.server.lastInvoice()!!.get("id").asString != tile }
        val topUp = TestBackend.server.lastInvoice()!!.get("id").asString

        home(main)
        main.tapTile("Invoices")
        val rows = { main.fragNavController.getCurrentFrag()?.view?.findViewById<RecyclerView>(R.id.rc_factor_list) }
        // Two rows are expected, one for each invoice made in this test.
        idleUntil { main.fragNavController.getCurrentFrag() is ShoppingFactorsFragment && rows()?.childCount == 2 }
        val serials = (0..1).map { rows()!!.getChildAt(it).findViewById<TextView>(R.id.tv_factor_serial_number).text.toString() }
        assertEquals(setOf(tile, topUp), serials.toSet())
        // The row to open is found by its serial, because the order of the list is not assumed.
        rows()!!.getChildAt(serials.indexOf(tile)).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? FactorInfoFragment)?.view != null }
        val info = main.fragNavController.getCurrentFrag()!!.requireView()
        assertEquals(tile, info.findViewById<TextView>(R.id.tv_factor_serial_number).text.toString())
        // The tile's invoice totals 500000, while the last invoice, the top-up, stays unpaid.
        assertEquals("500000", info.findViewById<TextView>(R.id.tv_factor_total_cost).text.toString())
        assertFalse(TestBackend.server.lastInvoice()!!.get("paid").asBoolean)

        // both paid one right after the other: the two syncs neither overlap nor empty the home page
        home(main)
        idleUntil { hubMember() != null }
        val stored = tiles()
        // With &&, the top-up is marked only if marking the tile succeeded, and both must succeed.
        assertTrue(TestBackend.server.markPaid(tile.toInt()) && TestBackend.server.markPaid(topUp.toInt()))
        idleUntil { synced(main) }
        // Lets background work run on after the sync ends, so that a late second sync would show
        // in the checks below.
        TestWork.idle(50)
        // The database must hold as many tiles as before the payments, and the home page must
        // still show tiles.
        assertEquals(stored, tiles())
        assertTrue(synced(main) && main.pageTiles().isNotEmpty())
    }
}
