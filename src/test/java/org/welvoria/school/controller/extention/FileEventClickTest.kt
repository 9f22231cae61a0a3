/*
 * Checks what tapping file tiles under the Media tile does. A tile whose file cannot be fetched
 * only shows a toast and leaves a HomeFragment in front. A PDF tile's file is saved under the
 * document folder and handed on as an ACTION_VIEW intent with the PDF type. A new Opened is
 * created before each test and closed after it.
 */
package org.welvoria.school.controller.extention

import android.Manifest
import android.content.Intent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.Opened
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn

/** C3: a file tile's document is downloaded with the storage permission and opened by its type. */
@RunWith(RobolectricTestRunner::class)
class FileEventClickTest {

    private lateinit var opened: Opened

    @Before
    fun track() { opened = Opened() }

    @After
    fun close() = opened.close()

    @Test
    fun aPdfIsDownloadedThenOpenedAndAMissingOneOnlyToldOf() {
        // The permission is granted before sign-in so the download path has write access from the
        // start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = SignedIn.main()
        main.tapTile("Media")

        main.tapTile("Old handout")
        SignedIn.idleUntil { ShadowToast.getTextOfLatestToast() == "خطا در دریافت فایل" }
        // The failed fetch opens no new screen, so the current fragment is still a HomeFragment.
        assertTrue(main.fragNavController.getCurrentFrag() is HomeFragment)

        main.tapTile("Course guide")
        // PdfRenderFragment opens it; the host has no pdf renderer, so the screen hands it to the phone's viewer
        SignedIn.idleUntil { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        // nextStartedActivity takes the intent that peekNextStartedActivity only looked at.
        val viewer = shadowOf(main).nextStartedActivity
        assertEquals("application/pdf", viewer.type)
        assertTrue(viewer.data.toString().endsWith("/.saman/Doc/guide.pdf"))
    }
}
