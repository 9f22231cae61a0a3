package org.welvoria.school.mvvm.ui.activity.main

import android.view.View
import com.google.gson.JsonParser
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.v2.ui.bmr.BmrFragment
import org.welvoria.school.view.fragment.content.WebRTCFragment

@RunWith(RobolectricTestRunner::class)
class FragmentTilesTest {

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    @Test
    fun eachFragmentTileOfTheSeedOpensTheScreenItNames() {
        TestBackend.server
        TestWork.start(RuntimeEnvironment.getApplication())
        Thread { runBlocking { MApp.database!!.getAppDao().deleteAndInsertSettings(Settings()) } }.apply { start(); join() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        TestWork.waitUntil(10_000) { activity.fragNavController.getCurrentFrag() is HomeFragment }

        val seed = JsonParser.parseReader(javaClass.getResourceAsStream("/stubs/server/seed.json")!!.reader()).asJsonObject
        val tiles = seed.getAsJsonObject("tiles").getAsJsonArray("1").map { it.asJsonObject }
            .filter { it.get("Event").asString == AppSchema.instance.fragment }
        assertEquals(6, tiles.size)
        for (tile in tiles) {
            val name = JsonParser.parseString(tile.get("EventData").asString).asJsonArray[0].asJsonObject.get("EventName").asString
            EventBus.getDefault().post(Event(AppSchema.instance.fragment, TileAdapterModel().apply {
                serverId = tile.get("TileId").asInt
                title = tile.get("Title").asString
                eventData = tile.get("EventData").asString
            }))
            TestWork.waitUntil(10_000) { activity.fragNavController.getCurrentFrag()?.javaClass?.simpleName == name }
            assertEquals(name, activity.fragNavController.getCurrentFrag()!!.javaClass.simpleName)
            assertEquals(tile.get("TileId").asString, AppSchema.instance.homeId)
            assertEquals(tile.get("Title").asString, MApp.dataParser.pageHistory!!.last().title)
            // the room's address is the entry's "url"
            if (name == "WebRTCFragment") assertEquals("{server}room/1", WebRTCFragment.data.eventData)
            if (name == "BottomNavigationFragment") {
                // the footer's BMR button names its screen the way a Fragment tile does
                activity.fragNavController.getCurrentFrag()!!.requireView().findViewById<View>(R.id.btnFooterBmr).performClick()
                TestWork.waitUntil(10_000) { activity.fragNavController.getCurrentFrag() is BmrFragment }
                assertTrue(activity.fragNavController.getCurrentFrag() is BmrFragment)
            }
        }
    }
}
