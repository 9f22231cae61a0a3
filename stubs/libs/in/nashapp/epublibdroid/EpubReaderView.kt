// Stand-in for EpubReaderView (in.nashapp.epublibdroid), which no registry here serves: only the
// members the app calls, written from its callers. A WebView that opens an EPUB (a zip): reads
// META-INF/container.xml, the package's spine and manifest, and shows one chapter at a time with
// a light or dark theme; a dialog lists the chapters. (Kotlin: kotlinc cannot read a Java source
// in a package named `in`.)
package `in`.nashapp.epublibdroid

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import android.webkit.WebViewClient
import java.util.zip.ZipFile

class EpubReaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    WebView(context, attrs) {

    @JvmField
    val THEME_LIGHT = 1
    @JvmField
    val THEME_DARK = 2

    interface EpubReaderListener {
        fun OnPageChangeListener(chapterIndex: Int, pageIndex: Int, progressStart: Float, progressEnd: Float)
        fun OnChapterChangeListener(chapter: Int)
        fun OnTextSelectionModeChangeListner(enabled: Boolean?)
        fun OnLinkClicked(url: String)
        fun OnBookStartReached()
        fun OnBookEndReached()
        fun OnSingleTap()
    }

    private var theme = THEME_LIGHT
    private var bookPath: String? = null
    private val chapters = ArrayList<String>()
    private var chapter = 0
    private var listener: EpubReaderListener? = null

    init {
        webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                listener?.OnLinkClicked(url)
                return true
            }
        }
    }

    fun setEpubReaderListener(listener: EpubReaderListener) {
        this.listener = listener
    }

    /** Reads the chapter order (spine) of the book at path. */
    fun OpenEpubFile(path: String) {
        bookPath = path
        chapters.clear()
        try {
            ZipFile(path).use { zip ->
                val opfPath = Regex("full-path=\"([^\"]+)\"")
                    .find(read(zip, "META-INF/container.xml"))?.groupValues?.get(1) ?: return
                val base = opfPath.substringBeforeLast('/', "").let { if (it.isEmpty()) "" else "$it/" }
                val opf = read(zip, opfPath)
                val manifest = HashMap<String, String>()
                Regex("<item\\b[^>]*>").findAll(opf).forEach {
                    val id = attr(it.value, "id")
                    val href = attr(it.value, "href")
                    if (id != null && href != null) manifest[id] = base + href
                }
                Regex("<itemref\\b[^>]*>").findAll(opf).forEach {
                    manifest[attr(it.value, "idref")]?.let { href -> chapters.add(href) }
                }
            }
        } catch (ignored: Exception) {
        }
    }

    /** Shows chapter chapterIndex (a chapter is one scrolling page, shown from its top). */
    fun GotoPosition(chapterIndex: Int, pageIndex: Int) {
        val path = bookPath ?: return
        if (chapterIndex < 0 || chapterIndex >= chapters.size) return
        chapter = chapterIndex
        try {
            val html = ZipFile(path).use { read(it, chapters[chapterIndex]) }
            val colors = if (theme == THEME_DARK) "background:#000000;color:#FFFFFF" else "background:#FFFFFF;color:#000000"
            loadDataWithBaseURL("file:///", "<style>body{$colors}</style>$html", "text/html", "UTF-8", null)
        } catch (ignored: Exception) {
            return
        }
        listener?.run {
            OnChapterChangeListener(chapterIndex)
            OnPageChangeListener(chapterIndex, pageIndex, 0f, 1f)
            if (chapterIndex == 0) OnBookStartReached()
            if (chapterIndex == chapters.size - 1) OnBookEndReached()
        }
    }

    fun GetTheme(): Int = theme

    fun SetTheme(theme: Int) {
        this.theme = theme
        GotoPosition(chapter, 0)
    }

    /** A list of the chapters; a tap opens one. */
    fun ListChaptersDialog(theme: Int) {
        val names = chapters.mapIndexed { i, href -> "${i + 1}. ${href.substringAfterLast('/')}" }.toTypedArray()
        val style = if (theme == THEME_DARK) android.R.style.Theme_DeviceDefault_Dialog else android.R.style.Theme_DeviceDefault_Light_Dialog
        AlertDialog.Builder(context, style)
            .setItems(names) { _, which -> GotoPosition(which, 0) }
            .show()
    }

    private fun attr(tag: String, name: String): String? =
        Regex("\\b$name=\"([^\"]*)\"").find(tag)?.groupValues?.get(1)

    private fun read(zip: ZipFile, name: String): String {
        val entry = zip.getEntry(name) ?: return ""
        return zip.getInputStream(entry).use { String(it.readBytes(), Charsets.UTF_8) }
    }
}
