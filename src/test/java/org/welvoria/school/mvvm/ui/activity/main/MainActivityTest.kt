/*
 * Each test signs in, taps one home tile by its title and waits with idleUntil for the toast,
 * dialog or page the tap leads to. It then checks the navigation stack, the stored home id and
 * page history, or what the test backend recorded. The backend's request and upload lists are read
 * under its lock.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import java.io.File
import android.widget.TextView
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil
import org.robolectric.RobolectricTestRunner

/** MainActivity's answers to the seed's home tiles, tapped after a sign-in. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /** Closed after each test, so it leaves the event bus to the next test's screen. */
    @After
    fun close() = SignedIn.close()

    @Test
    fun simpleEventOpensThePageOfItsTile() {
        val activity = SignedIn.main()
        activity.tapTile("Lessons")
        // Two fragments on the navigation stack, home and the opened page, mark that the page is
        // open.
        idleUntil { activity.fragNavController.size == 2 }
        assertEquals("1", AppSchema.instance.homeId)
        assertEquals("Lessons", activity.findViewById<TextView>(R.id.tv_header_title).text.toString())
        assertEquals(1, MApp.dataParser.pageHistory!!.last().serverId)
    }

    @Test
    fun lockedTileStaysOnHomeWithAMessage() {
        val activity = SignedIn.main()
        activity.tapTile("Term exam")
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.tile_locked) }
        // The stack still at its root shows that no page was pushed.
        assertTrue(activity.fragNavController.isRootFragment)
    }

    @Test
    fun aSingleRequestIsSentOnceAndItsMessageShown() {
        val server = TestBackend.server
        val activity = SignedIn.main()
        // Counts, under the server's lock, the recorded requests whose Mobile is the signed-in
        // user's; each one stands for one send.
        fun sent() = synchronized(server) { server.requests.count { it["Mobile"]?.asString == SignedIn.MOBILE } }

        activity.tapTile("Ask for a transcript")
        idleUntil { ShadowToast.getTextOfLatestToast() == "Your transcript request was sent" }
        assertEquals(1, sent())
        // a single request is not sent again: the stored answer stands for it
        val shown = ShadowToast.shownToastCount()
        activity.tapTile("Ask for a transcript")
        // The second toast may carry the same text, so the wait counts toasts instead. The count
        // of requests staying at one then shows that the second tap sent nothing.
        idleUntil { ShadowToast.shownToastCount() == shown + 1 }
        assertEquals(1, sent())
    }

    @Test
    fun aFileChosenForAnUploadTileIsSentForThatTile() {
        val server = TestBackend.server
        val activity = SignedIn.main()
        activity.tapTile("Hand in homework")
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // Taken while the tile's dialog is showing, so the submit button below is looked up on
        // that dialog.
        val dialog = ShadowDialog.getLatestDialog()
        // what the picker hands back for a photo from the gallery
        val photo = File(activity.cacheDir, "page1.png").apply {
            // A real 40 by 40 PNG is written so the chosen file has image content.
            outputStream().use { Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        SelectImageListener(activity).onImageSelected(Uri.fromFile(photo))
        // fileName is set once the selection has been taken in, and that must happen before submit
        // is pressed.
        idleUntil { activity.fileName != null }

        dialog.findViewById<View>(R.id.btn_lib_file_submit).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.send_successfully) }
        // Read under the server's lock; the last entry is the upload this submit made.
        val upload = synchronized(server) { server.uploads.last() }
        assertEquals("tile", upload["kind"].asString)
        assertEquals("homework_91", upload["title"].asString)
        assertEquals(SignedIn.MOBILE, upload["mobile"].asString)
    }
}
