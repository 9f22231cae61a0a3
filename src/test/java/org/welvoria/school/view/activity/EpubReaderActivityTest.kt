package org.welvoria.school.view.activity

import android.Manifest
import android.view.WindowManager
import `in`.nashapp.epublibdroid.EpubReaderView
import ir.mivaTo.lib.AppSchema
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.R

@RunWith(RobolectricTestRunner::class)
class EpubReaderActivityTest {

    @Test
    fun aDownloadedBookOpensAtItsFirstChapterBehindASecureWindow() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val book = File(app.cacheDir, "book.epub")
        ZipOutputStream(book.outputStream()).use { zip ->
            fun put(name: String, text: String) { zip.putNextEntry(ZipEntry(name)); zip.write(text.toByteArray()); zip.closeEntry() }
            put("META-INF/container.xml", """<container><rootfiles><rootfile full-path="OEBPS/book.opf"/></rootfiles></container>""")
            put("OEBPS/book.opf", """<package><manifest><item id="c2" href="two.xhtml"/><item id="c1" href="one.xhtml"/></manifest>
                <spine><itemref idref="c1"/><itemref idref="c2"/></spine></package>""")
            put("OEBPS/one.xhtml", "<p>Chapter one</p>")
            put("OEBPS/two.xhtml", "<p>Chapter two</p>")
        }
        AppSchema.instance.epubFile = book.path
        // the theme colours come with the app settings at sign-in
        AppSchema.instance.themeBackground = "#1565C0"
        AppSchema.instance.toolbarBackground = "#1565C0"

        val activity = Robolectric.buildActivity(EpubReaderActivity::class.java).setup().get()

        assertTrue(activity.window.attributes.flags and WindowManager.LayoutParams.FLAG_SECURE != 0)
        val reader = activity.findViewById<EpubReaderView>(R.id.epub_reader)
        assertTrue(shadowOf(reader).lastLoadDataWithBaseURL.data.contains("Chapter one"))
        activity.findViewById<android.view.View>(R.id.imv_epub_theme).performClick()
        assertEquals(reader.THEME_DARK, reader.GetTheme())
    }
}
