package org.welvoria.school.mvvm.ui.activity.main

// Waits in src/test/pending (not compiled) until MainActivity and HomeFragment are in the build;
// then it moves to src/test/java.

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ir.mivaTo.lib.AppSchema
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun tile(serverId: Int, title: String, preReqId: Int = 0) = FullTiles().apply {
        this.serverId = serverId
        this.parentId = 0
        this.title = title
        this.event = "Simple"
        this.eventData = "$serverId"
        this.percentWidth = "50"
        this.tileImageWidth = 100
        this.tileImageHeight = 100
        this.preReqId = preReqId
    }

    /** Runs the main looper until [done] holds; the page is built on IO threads. */
    private fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun start(tiles: List<FullTiles>): MainActivity {
        RuntimeEnvironment.getApplication()
        MApp.database!!.getFullTilesDao().insertTiles(tiles)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun homeRows(activity: MainActivity): RecyclerView = activity.findViewById(R.id.rc_home)

    @Test
    fun homeShowsTheTilesOfPageZero() {
        val activity = start(listOf(tile(11, "Maths"), tile(12, "Physics")))
        idleUntil { (homeRows(activity).adapter?.itemCount ?: 0) > 0 }
        val row = homeRows(activity).getChildAt(0).findViewById<RecyclerView>(R.id.rc_home_cat)
        assertEquals(2, row.adapter!!.itemCount)
        assertEquals("Maths", row.getChildAt(0).findViewById<TextView>(R.id.tv_tile_simple_title).text.toString())
    }

    @Test
    fun simpleEventOpensThePageOfItsTile() {
        val activity = start(listOf(tile(11, "Maths")))
        idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }
        val item = TileAdapterModel().apply { serverId = 11; title = "Maths" }
        EventBus.getDefault().post(Event(AppSchema.instance.simple, item))
        idleUntil { activity.fragNavController.size == 2 }
        assertEquals("11", AppSchema.instance.homeId)
        assertEquals("Maths", activity.findViewById<TextView>(R.id.tv_header_title).text.toString())
        assertEquals(11, MApp.dataParser.pageHistory!!.last().serverId)
    }

    @Test
    fun lockedTileStaysOnHomeWithAMessage() {
        val activity = start(listOf(tile(13, "Locked", preReqId = 11)))
        idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }
        EventBus.getDefault().post(Event(AppSchema.instance.disabled, TileAdapterModel().apply { serverId = 13 }))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(activity.getString(R.string.tile_locked), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.fragNavController.isRootFragment)
    }

    @Test
    fun emptyTileListShowsNoRows() {
        val activity = start(emptyList())
        idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }
        assertEquals(0, homeRows(activity).adapter?.itemCount ?: 0)
    }
}
