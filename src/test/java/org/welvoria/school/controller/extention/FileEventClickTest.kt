package org.welvoria.school.controller.extention

import android.Manifest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.Opened
import org.welvoria.school.R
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
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = SignedIn.main()
        main.tapTile("Media")

        main.tapTile("Old handout")
        SignedIn.idleUntil { ShadowToast.getTextOfLatestToast() == "خطا در دریافت فایل" }
        assertTrue(main.fragNavController.getCurrentFrag() is HomeFragment)

        val media = (main.fragNavController.getCurrentFrag() as HomeFragment).pageId
        main.tapTile("Course guide")
        // PdfRenderFragment opens it; the host has no pdf renderer, so the file reads as corrupted:
        // it is told of and the screen goes back once, to the media page, handing nothing to a viewer
        SignedIn.idleUntil { ShadowToast.getTextOfLatestToast() == main.getString(R.string.file_corrupted) }
        SignedIn.idleUntil { main.fragNavController.getCurrentFrag() is HomeFragment }
        assertEquals(media, (main.fragNavController.getCurrentFrag() as HomeFragment).pageId)
        assertNull(shadowOf(main).nextStartedActivity)
    }
}
