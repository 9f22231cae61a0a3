package org.welvoria.school.controller.extention

import android.Manifest
import android.content.Intent
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment

/** C3: a file tile's document is downloaded with the storage permission and opened by its type. */
@RunWith(RobolectricTestRunner::class)
class FileEventClickTest {

    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        screen?.pause()?.stop()?.destroy()
    }

    private fun fileTile(name: String) = TileAdapterModel().apply {
        serverId = 3012
        title = "Course guide"
        event = "File"
        eventData = """[{"filename":"$name","contenttype":"application/pdf"}]"""
    }

    @Test
    fun aPdfIsDownloadedThenOpenedAndAMissingOneOnlyToldOf() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        TestWork.start(app)
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Thread { runBlocking { MApp.database!!.getAppDao().deleteAndInsertSettings(Settings()) } }.apply { start(); join() }
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().also { screen = it }.get()
        TestWork.waitUntil { activity.fragNavController.getCurrentFrag() is HomeFragment }

        eventClick(fileTile("missing.pdf"))
        TestWork.waitUntil { ShadowToast.getTextOfLatestToast() == "خطا در دریافت فایل" }
        assertTrue(activity.fragNavController.getCurrentFrag() is HomeFragment)

        eventClick(fileTile("guide.pdf"))
        // PdfRenderFragment opens it; the host has no pdf renderer, so the screen hands it to the phone's viewer
        TestWork.waitUntil { shadowOf(activity).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val viewer = shadowOf(activity).nextStartedActivity
        assertEquals("application/pdf", viewer.type)
        assertTrue(viewer.data.toString().endsWith("/.saman/Doc/guide.pdf"))
    }
}
