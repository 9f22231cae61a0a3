/*
 * Walks every home tile in the seed whose event opens a screen by class name. Each tile is tapped
 * in the signed-in main activity, and the test waits until the named fragment is current with its
 * view built. It then checks the home id and the page history, and returns home through the drawer
 * before the next tile.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.view.View
import com.google.gson.JsonParser
import ir.mivaTo.lib.AppSchema
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.tapDrawerRow
import org.welvoria.school.tapTile
import org.welvoria.school.v2.ui.bmr.BmrFragment
import org.welvoria.school.view.fragment.content.WebRTCFragment
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

@RunWith(RobolectricTestRunner::class)
class FragmentTilesTest {

    @After
    fun close() = SignedIn.close()

    @Test
    fun eachFragmentTileOfTheSeedOpensTheScreenItNames() {
        val activity = SignedIn.main()
        val seed = JsonParser.parseReader(javaClass.getResourceAsStream("/stubs/server/seed.json")!!.reader()).asJsonObject
        // Reads the tiles under key "1" of the seed and keeps those whose Event is the fragment
        // event. Each is paired with the EventName in the first entry of its EventData, a JSON
        // array stored as a string.
        val tiles = seed.getAsJsonObject("tiles").getAsJsonArray("1").map { it.asJsonObject }
            .filter { it.get("Event").asString == AppSchema.instance.fragment }
            // the tiles naming a screen class (the shop's Fragment tiles name the shop's own events)
            .associateWith { JsonParser.parseString(it.get("EventData").asString).asJsonArray[0].asJsonObject.get("EventName").asString }
            .filterValues { it.endsWith("Fragment") || it.endsWith("Dialog") }
        // The fixed count guards the loop below, which would otherwise pass just as well while
        // checking fewer tiles.
        assertEquals(6, tiles.size)
        for ((tile, name) in tiles) {
            activity.tapTile(tile.get("Title").asString)
            // The view check keeps waiting past the moment the fragment becomes current until its
            // view has been created.
            idleUntil { activity.fragNavController.getCurrentFrag()?.let { it.javaClass.simpleName == name && it.view != null } == true }
            // A tap must record the tile's Id as the home id and its Title as the last page in
            // history.
            assertEquals(tile.get("Id").asString, AppSchema.instance.homeId)
            assertEquals(tile.get("Title").asString, MApp.dataParser.pageHistory!!.last().title)
            // the room's address is the entry's "url", on the server the app syncs with
            if (name == "WebRTCFragment") assertEquals(TestBackend.server.baseUrl() + "room/1", WebRTCFragment.data.eventData)
            if (name == "BottomNavigationFragment") {
                // the footer's BMR button names its screen the way a Fragment tile does
                activity.fragNavController.getCurrentFrag()!!.requireView().findViewById<View>(R.id.btnFooterBmr).performClick()
                idleUntil { activity.fragNavController.getCurrentFrag() is BmrFragment }
                assertTrue(activity.fragNavController.getCurrentFrag() is BmrFragment)
            }
            // back to the home page for the next tile
            activity.tapDrawerRow("Home")
            // Requiring an empty history as well as the home fragment makes every tile start from
            // the same state as the first.
            idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment && MApp.dataParser.pageHistory!!.isEmpty() }
        }
    }
}
