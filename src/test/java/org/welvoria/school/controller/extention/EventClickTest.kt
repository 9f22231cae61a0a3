/*
 * Drives a signed-in MainActivity to check tile clicks end to end. A tap opens the tile, a Click
 * log reaches TestBackend.server, and a home page built afterwards marks the tile as clicked. A
 * tile the server adds and then clicks over the hub shows its toast. The server's lists are read
 * inside synchronized(server) because app threads write to them while the test polls. idleUntil
 * keeps the app running until each condition holds.
 */
package org.welvoria.school.controller.extention

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.ClosesActivities
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.LogType
import org.welvoria.school.model.RowAdapterModel
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.tapDrawerRow
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

@RunWith(RobolectricTestRunner::class)
class EventClickTest {

    @get:Rule
    val activities = ClosesActivities()

    private val server = TestBackend.server

    /**
     * Counts the Click logs for one tile id. Ids and types arrive as strings, so both are compared
     * as text.
     */
    private fun clickLogs(itemId: Int) = synchronized(server) {
        server.logs.count { it["itemId"].asString == "$itemId" && it["type"].asString == LogType.Click.getValue().toString() }
    }

    /** The home page's model of the tile titled [title], as the page was last built. */
    private fun homeTile(main: MainActivity, title: String) = (main.fragNavController.getCurrentFrag() as? HomeFragment)
        ?.adapter?.list?.filterIsInstance<RowAdapterModel>()?.flatMap { it.items }?.firstOrNull { it.title == title }

    /** B1: a tapped tile opens, its Click log reaches the server, and the home page built after it marks it as clicked. */
    @Test
    fun aTappedTileIsLoggedAndMarkedOnTheHomePage() {
        val main = SignedIn.main()
        // The page is built asynchronously, so the test waits for the tile before reading its
        // clicked flag.
        idleUntil { homeTile(main, "Lessons") != null }
        assertFalse(homeTile(main, "Lessons")!!.clicked)

        main.tapTile("Lessons")
        // A second fragment on the stack means the tile opened over the home page.
        idleUntil { main.fragNavController.size == 2 && clickLogs(1) == 1 }
        assertEquals(SignedIn.MOBILE, synchronized(server) { server.logs.last { it["itemId"].asString == "1" }["mobile"].asString })
        // the home page, built anew from the drawer, marks it
        main.tapDrawerRow("Home")
        // The third fragment is the new home page, and the flag is read from the page built after
        // the log was stored.
        idleUntil { main.fragNavController.size == 3 && homeTile(main, "Lessons")?.clicked == true }
        // an untapped tile stays unmarked and unlogged
        assertFalse(homeTile(main, "Maths quiz")!!.clicked)
        // No Click log names tile 10.
        assertEquals(0, clickLogs(10))
    }

    /** A tile the server adds reaches the phone (tilesArray), and the server's tileClick for it shows its toast. */
    @Test
    fun aToastTileTheHubClicksShowsItsText() {
        val main = SignedIn.main()
        idleUntil { SignedIn.hubMember() != null && main.fragNavController.getCurrentFrag() is HomeFragment }
        // Uses the server's field names. Event Toast with EventData is the text expected on screen
        // when the tile is clicked.
        val tile = JsonParser.parseString("""{"Id": 70, "TileId": 1070, "ParentId": 0, "Title": "Notice", "Order": 70,
            "PercentWidth": "100", "Event": "Toast", "EventData": "Class starts at nine", "Price": 0}""").asJsonObject
        assertEquals(1, server.addTile(1, tile))
        // Waiting on the tiles table shows the pushed tile was stored before the click is sent.
        idleUntil { runBlocking(Dispatchers.IO) { MApp.database!!.getFullTilesDao().get(70) }?.title == "Notice" }

        // The click goes to this device's hub connection, chosen by its dId query parameter, with
        // the tile id as msg.
        server.hubSend(SignedIn.hubMember()!!.query["dId"], "tileClick", JsonObject().apply { addProperty("msg", 70) })
        idleUntil { ShadowToast.getTextOfLatestToast() == "Class starts at nine" }
    }
}
