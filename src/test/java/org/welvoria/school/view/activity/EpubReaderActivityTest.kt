/*
 * Opens "Reading book" from the Media tile as a signed-in user and checks the EpubReaderActivity
 * that gets started. Its window must carry FLAG_SECURE, the reader must have loaded the first
 * chapter, and the theme button must switch to the dark theme. MainActivity's start is only
 * recorded, so the test builds the reader activity itself from the recorded intent.
 */
package org.welvoria.school.view.activity

import android.Manifest
import android.view.View
import android.view.WindowManager
import `in`.nashapp.epublibdroid.EpubReaderView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.Opened
import org.welvoria.school.R
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn

@RunWith(RobolectricTestRunner::class)
class EpubReaderActivityTest {

    private lateinit var opened: Opened

    @Before
    fun track() { opened = Opened() }

    @After
    fun close() = opened.close()

    @Test
    fun theBookTileOpensItsFirstChapterBehindASecureWindow() {
        // storage was allowed
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = SignedIn.main()
        main.tapTile("Media")
        main.tapTile("Reading book")
        // peek leaves the recorded intent queued, so nextStartedActivity below can still take it.
        SignedIn.idleUntil { shadowOf(main).peekNextStartedActivity()?.component?.className == EpubReaderActivity::class.java.name }
        val activity = Robolectric.buildActivity(EpubReaderActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()

        // FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays.
        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val reader = activity.findViewById<EpubReaderView>(R.id.epub_reader)
        // shadowOf resolves to the WebView shadow, which keeps the last data passed to
        // loadDataWithBaseURL.
        assertTrue(shadowOf(reader).lastLoadDataWithBaseURL.data.contains("Chapter one"))
        activity.findViewById<View>(R.id.imv_epub_theme).performClick()
        assertEquals(reader.THEME_DARK, reader.GetTheme())
    }
}
