/*
 * Turns a tapped home tile into a navigation step or a shop action. The tile's eventData is parsed
 * as a JSON array of fragment events, and only the first entry's frgName picks the branch in
 * invoke. Most branches run the same four steps in order: set the activity header, store the
 * tile's serverId as AppSchema's homeId, append a history tile to MApp.dataParser.pageHistory,
 * then push a fragment while keeping the current one; openPage bundles these steps. The
 * "AddToShopping" branch writes products to the shop database on an IO thread, then opens a cart,
 * shows a score dialog or shows a toast for each product.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.os.Bundle
import android.widget.Toast

import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonParser

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventDataModels.FragmentEventData
import org.welvoria.school.mvvm.data.models.local.shop.Product
import org.welvoria.school.mvvm.data.models.local.shop.ProductType
import org.welvoria.school.mvvm.ui.fragment.buyscore.BuyScoreDialogFragment
import org.welvoria.school.mvvm.ui.fragment.chat.ChatEntryFragment
import org.welvoria.school.mvvm.ui.fragment.invitation.InvitationBottomSheetFragment
import org.welvoria.school.mvvm.ui.fragment.masterchat.MChatEntryFragment
import org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch.MemberSearchDialog
import org.welvoria.school.mvvm.ui.fragment.shop.cart.ShoppingCartFragment
import org.welvoria.school.mvvm.ui.fragment.shop.factors.ShoppingFactorsFragment
import org.welvoria.school.mvvm.ui.fragment.shop.receipt.ReceiptCartFragment
import org.welvoria.school.mvvm.ui.fragment.wallet.WalletFragment
import org.welvoria.school.v2.ui.bmi.BmiFragment
import org.welvoria.school.v2.ui.bmr.BmrFragment
import org.welvoria.school.v2.ui.consultation.ConsultationFragment
import org.welvoria.school.v2.ui.management.ManagementFragment
import org.welvoria.school.v2.ui.program.ProgramFragment
import org.welvoria.school.view.fragment.content.FeedBackFragment
import org.welvoria.school.view.fragment.content.WebRTCFragment
import org.welvoria.school.view.fragment.painandgain.BottomNavigationFragment
import org.welvoria.school.view.fragment.painandgain.student.studentprofile.StudentProfileFragment

/**
 * Implements () -> Unit so an instance can be handed to anything expecting a plain callback; it
 * keeps the activity for navigation and the tapped tile for its id, title and eventData.
 */
class EventOnClickAction(private val activity: MainActivity,
                         private val itemEvent: TileAdapterModel) : () -> Unit {

    override fun invoke() {
        // Covers parsing and every branch: any exception, including from a !! on a null field,
        // ends the tap with no message, possibly after some of the header, homeId and history
        // steps have already run.
        try {
            // eventData must be a JSON array; an empty array makes frgEventData[0] throw, and a
            // non-array string fails in Gson, so either way the tap does nothing.
            val frgEventData = Gson().fromJson(itemEvent.eventData, Array<FragmentEventData>::class.java).toList()
            // The first six branches compare against names held by AppSchema, the rest against
            // fixed strings; a name matching none of them falls through with no effect.
            when (frgEventData[0].frgName) {
                // The history entry is added before the push, so history already holds this page
                // when the fragment starts.
                AppSchema.getInstance().bmiFragment -> {
                    activity.setHeaderTitle("bmi")
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory("bmi", itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(BmiFragment.newInstance())
                }
                AppSchema.getInstance().bmrFragment -> {
                    activity.setHeaderTitle("bmr")
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory("bmr", itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(BmrFragment.newInstance())
                }
                AppSchema.getInstance().programFragment -> {
                    activity.setHeaderTitle("برنامه")
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory("برنامه", itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(ProgramFragment.newInstance())
                }
                AppSchema.getInstance().managementFragment -> {
                    activity.setHeaderTitle("مدیریت شاگردان")
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory("مدیریت شاگردان", itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(ManagementFragment.newInstance())
                }
                AppSchema.getInstance().consultationFragment -> {
                    activity.setHeaderTitle("مشاور")
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory("مشاور", itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(ConsultationFragment.newInstance())
                }
                AppSchema.getInstance().studentProfileFragment -> {
                    activity.setHeaderTitle("برنامه شاگرد")
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory("برنامه شاگرد", itemEvent.serverId))
                    // The full name comes from the activity's own profileDetails joined with one
                    // space, not from the event data.
                    val stdProFrag = StudentProfileFragment()
                    val bundle = Bundle()
                    bundle.putString("studentFullName", activity.profileDetails.fname + " "
                            + activity.profileDetails.lname)
                    // Reads "mobile" from the first object of the first entry's eventData; a null
                    // or empty list, a missing key or a non-string value throws here, is caught,
                    // and leaves an empty string, so the page still opens.
                    bundle.putString("Mobile", try {
                        frgEventData[0].eventData!![0].get("mobile").asString
                    } catch (e: Exception) {
                        ""
                    }
                    )
                    bundle.putString("Major", "coach")
                    stdProFrag.arguments = bundle
                    activity.fragNavController.pushFragmentSaveCurrent(stdProFrag)
                }
                "AddToShopping" -> {
                    // The first entry's eventData is turned into text and parsed again as a JSON
                    // tree, which Gson then maps to an array of Product.
                    val convertedObject = JsonParser()
                        .parse(frgEventData[0].eventData.toString())
                    val items = Gson().fromJson(convertedObject, Array<Product>::class.java).toList()
                    items?.apply {
                        // Runs on the main thread so the UI calls after each insert are allowed,
                        // while only the DAO call switches to IO. Products are handled one by one
                        // in list order, and each insert finishes before that product's UI action.
                        // The outer try only covers starting the coroutine; code inside it runs
                        // later, outside that try.
                        GlobalScope.launch(Dispatchers.Main) {
                            // With no shop database the dao is null, the inserts are skipped, and
                            // the UI actions below still run.
                            val dao = MApp.shopDb?.getProductDao()
                            this@apply.forEach {
                                // Every product is stored with a count of 1, whatever count the
                                // event data held.
                                it.productCount = 1
                                withContext(Dispatchers.IO) {
                                    dao?.addToShoppingList(it)
                                }

                                // Chosen per product: TILE or ACCESS_GROUP opens the cart filtered
                                // by that type, SCORE opens the purchase dialog, and any other
                                // type only shows a toast. A list with several products runs one
                                // of these actions for each.
                                if (it.productType == ProductType.TILE.eName
                                    || it.productType == ProductType.ACCESS_GROUP.eName) {
                                    activity.setHeaderTitle(itemEvent.title)
                                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                                    MApp.dataParser.pageHistory!!.add(createTileForHistory(itemEvent.title, itemEvent.serverId))
                                    activity.fragNavController.pushFragmentSaveCurrent(
                                        ShoppingCartFragment.newInstance(it.productType,
                                            activity.appDetails.profile!!,
                                            activity.appDetails.settings!!))
                                } else if (it.productType == ProductType.SCORE.eName) {
                                    it.productCount = 1
                                    // Shown as a dialog over the current page, so the header,
                                    // homeId and history are left unchanged.
                                    BuyScoreDialogFragment.newInstance(
                                        productObj = it,
                                        settingsObj = activity.appDetails.settings!!,
                                        profileObj = activity.appDetails.profile!!
                                    )
                                        .show(activity.fragNavController.fragmentManagerForDialog, "BuyScoreDialogFragment")
                                } else
                                    Toast.makeText(activity, "به سبد خرید اضافه شد.", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                }

                "Shopping" -> {
                    // Opens the cart with an empty product type; profile and settings in
                    // appDetails must be non-null, or the !! throws and the tap is dropped by the
                    // catch.
                    activity.setHeaderTitle(itemEvent.title)
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory(itemEvent.title, itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(
                        ShoppingCartFragment.newInstance("",
                            activity.appDetails.profile!!,
                            activity.appDetails.settings!!)
                    )
                }
                "ReceiptCart" -> {
                    // This branch and the next two repeat openPage's four steps inline, each
                    // pushing a fragment built with its no-argument constructor.
                    activity.setHeaderTitle(itemEvent.title)
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory(itemEvent.title, itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(ReceiptCartFragment())
                }
                "ShoppingFactors" -> {
                    activity.setHeaderTitle(itemEvent.title)
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory(itemEvent.title, itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(ShoppingFactorsFragment())
                }
                "Wallet" -> {
                    activity.setHeaderTitle(itemEvent.title)
                    AppSchema.getInstance().homeId = itemEvent.serverId.toString()
                    MApp.dataParser.pageHistory!!.add(createTileForHistory(itemEvent.title, itemEvent.serverId))
                    activity.fragNavController.pushFragmentSaveCurrent(WalletFragment())
                }
                "ChatEntryFragment" -> openPage(ChatEntryFragment())
                "MChatEntryFragment" -> openPage(MChatEntryFragment())
                "MemberSearchDialog" -> openPage(MemberSearchDialog())
                "BottomNavigationFragment" -> openPage(BottomNavigationFragment())
                // The fragment sends to its tile's eventData when longer than 3 characters, else to
                // the default feedback action; this tile's eventData is the JSON above.
                "FeedBackFragment" ->
                    openPage(FeedBackFragment.newInstance(TileAdapterModel().apply { serverId = itemEvent.serverId }))
                // The room's address is the entry's "url"; the fragment loads its eventData.
                "WebRTCFragment" -> openPage(WebRTCFragment.newInstance(TileAdapterModel().apply {
                    // The new tile carries only serverId, title and the url. If the first entry
                    // has no "url" string, this throws before anything is pushed, and the catch
                    // drops the tap.
                    serverId = itemEvent.serverId
                    title = itemEvent.title
                    eventData = frgEventData[0].eventData!![0].get("url").asString
                }))
                "Invitation" -> {
                    // Shown as a bottom sheet through the activity's own fragment manager with an
                    // empty tag; the header, homeId and history stay as they were.
                    InvitationBottomSheetFragment().show(activity.supportFragmentManager, "")
                }
            }
        } catch (e: Exception) {
        }
    }

    /** A page the tile opens: its title in the header, its id as home, a history entry, then the page. */
    private fun openPage(fragment: Fragment) {
        activity.setHeaderTitle(itemEvent.title)
        AppSchema.getInstance().homeId = itemEvent.serverId.toString()
        // pageHistory must be non-null. If it is null, the !! throws after the header and homeId
        // have already changed, and invoke's catch hides the failure.
        MApp.dataParser.pageHistory!!.add(createTileForHistory(itemEvent.title, itemEvent.serverId))
        activity.fragNavController.pushFragmentSaveCurrent(fragment)
    }
}
