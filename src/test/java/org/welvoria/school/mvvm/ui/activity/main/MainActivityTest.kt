package org.welvoria.school.mvvm.ui.activity.main

import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.view.View
import java.io.File
import android.widget.TextView
import ir.mivaTo.lib.AppSchema
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import kotlinx.coroutines.runBlocking
import org.welvoria.school.controller.service.TestWork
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
    private fun idleUntil(done: () -> Boolean) = TestWork.waitUntil(10_000, done)

    private fun start(tiles: List<FullTiles>): MainActivity {
        TestBackend.server
        TestWork.start(RuntimeEnvironment.getApplication())
        // Room refuses the main thread; the test thread is it under Robolectric. Settings as a sync leaves them.
        Thread {
            MApp.database!!.getFullTilesDao().insertTiles(tiles)
            runBlocking { MApp.database!!.getAppDao().deleteAndInsertSettings(Settings()) }
        }.apply { start(); join() }
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
    }

    private var screen: ActivityController<MainActivity>? = null

    /** Closed after each test, so it leaves the event bus to the next test's screen. */
    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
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
    fun aSingleRequestIsSentOnceAndItsMessageShown() {
        val server = TestBackend.server
        saveMobile(RuntimeEnvironment.getApplication(), "09120000001")
        Thread { MApp.database!!.profileDao.insertDetails(Profile().apply { fname = "Sara"; lname = "Karimi" }) }.apply { start(); join() }
        val activity = start(listOf())
        idleUntil { activity.mainViewModel.baseProfile.value != null }
        val request = TileAdapterModel().apply {
            serverId = 15
            eventData = """{"apiAddress":"api/SendRequest","apiMethod":"Post","isSingle":true,"data":[{"key":"Mobile","value":"{mobile}"}],"msg":"Request sent"}"""
        }
        fun sent() = synchronized(server) { server.requests.count { it["Mobile"]?.asString == "09120000001" } }

        EventBus.getDefault().post(Event(AppSchema.instance.request, request))
        idleUntil { ShadowToast.getTextOfLatestToast() == "Request sent" }
        assertEquals("Request sent", ShadowToast.getTextOfLatestToast())
        assertEquals(1, sent())
        // a single request is not sent again: the stored answer stands for it
        EventBus.getDefault().post(Event(AppSchema.instance.request, request))
        idleUntil { ShadowToast.shownToastCount() == 2 }
        assertEquals(2, ShadowToast.shownToastCount())
        assertEquals(1, sent())
    }

    @Test
    fun aFileChosenForAnUploadTileIsSentForThatTile() {
        val server = TestBackend.server
        saveMobile(RuntimeEnvironment.getApplication(), "09120000001")
        val activity = start(listOf())
        idleUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }
        EventBus.getDefault().post(Event(AppSchema.instance.upload, TileAdapterModel().apply { serverId = 16; eventData = "homework_" }))
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = ShadowDialog.getLatestDialog()
        // what the picker hands back for a photo from the gallery
        val photo = File(activity.cacheDir, "page1.png").apply {
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        SelectImageListener(activity).onImageSelected(Uri.fromFile(photo))
        idleUntil { activity.fileName != null }

        dialog.findViewById<View>(R.id.btn_lib_file_submit).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.send_successfully) }
        val upload = synchronized(server) { server.uploads.last() }
        assertEquals("tile", upload["kind"].asString)
        assertEquals("homework_16", upload["title"].asString)
        assertEquals("09120000001", upload["mobile"].asString)
    }
}
