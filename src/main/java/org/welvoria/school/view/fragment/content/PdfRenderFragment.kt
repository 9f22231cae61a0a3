/*
 * Shows a locally stored PDF one page at a time using Android's PdfRenderer, drawing each page
 * into a bitmap in a zoomable PhotoView. newInstance stores the tile model, its parsed file list
 * and an optional file name in companion fields, and openRenderer later reads them to pick the
 * file and folder. Every navigation path (buttons, page-number entry, seek bar and horizontal
 * fling) clamps a zero-based index, rebuilds the seek bar and calls showPage. showPage renders on
 * the IO dispatcher under a lock on the fragment, the same lock closeRenderer takes, so a page is
 * never closed while it is being drawn. Files that cannot be opened or pages too large to show end
 * with a back-press event.
 */
package org.welvoria.school.view.fragment.content

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope

import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson
import com.warkiz.widget.IndicatorSeekBar
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.MEditText
import ir.mivaTo.lib.view.MTextView

import java.io.File
import java.io.IOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.controller.extention.hideKeyboard
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.welvoria.school.model.eventBus.PushEvent
import org.welvoria.school.model.eventDataModels.FileEventData
import org.greenrobot.eventbus.EventBus

class PdfRenderFragment : BaseFragment() {
    companion object {
        // the largest page bitmap shown here, in bytes
        private const val MAX_PAGE_BITMAP_BYTES = 68157440
        /**
         * Shared by every instance because it lives in the companion; newInstance overwrites it
         * and openRenderer reads priceActive from it to choose the folder.
         */
        var data: TileAdapterModel = TileAdapterModel()
        /**
         * Parsed from data.eventData by newInstance; openRenderer uses its first entry's fileName
         * when pdfFileName does not name a PDF.
         */
        lateinit var fileEventData: List<FileEventData>
        /**
         * Preferred file name, used only if it contains "pdf".
         */
        var pdfFileName: String? = null

        /**
         * Hands its inputs over through the companion fields rather than the arguments Bundle,
         * which stays empty; a Gson parse failure is swallowed and leaves fileEventData as it was.
         */
        fun newInstance(instance: TileAdapterModel, fileName: String?): PdfRenderFragment {
            val args = Bundle()
            data = instance
            try {
                fileEventData = Gson().fromJson(data.eventData, Array<FileEventData>::class.java).toList()
            } catch (ex: Exception) {
            }
            pdfFileName = fileName
            val fragment = PdfRenderFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Replaced with a newly built bar by every initSeekBar call.
     */
    private lateinit var seekBar: IndicatorSeekBar

    private var fileName: String = ""
    /**
     * Set by openRenderer; shared through getUriFromFile and deleted if it fails to open.
     */
    private var file: File? = null
    /**
     * The single page held open; PdfRenderer allows only one open page, so showPage and
     * closeRenderer close it before opening another or closing the renderer.
     */
    internal var currentPage: PdfRenderer.Page? = null
    /**
     * Only read for the first showPage, so the document opens at index 0; showPage clamps into a
     * local of the same name.
     */
    private var pageIndex: Int = 0

    /**
     * The filedescriptor for the file we're opening.
     */
    private var parcelFileDescriptor: ParcelFileDescriptor? = null

    /**
     * [PdfRenderer] to render the PDF.
     */
    internal var pdfRenderer: PdfRenderer? = null
    private var mDelayHandler: Handler? = null
    private var showControlPanel = true
    /**
     * Hides the bottom panel and share button once; openRenderer posts it 1500 ms after opening,
     * and the flag is cleared first so a later tap slides them back in.
     */
    private var mRunnable: Runnable = object : Runnable {
        override fun run() {
            if (showControlPanel) {
                showControlPanel = false
                YoYo.with(Techniques.SlideOutDown)
                        .duration(300)
                        .playOn(requireView().findViewById(R.id.fl_bottom_control_panel))
                YoYo.with(Techniques.SlideOutUp)
                        .duration(300)
                        .playOn(requireView().findViewById(R.id.fl_share))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.frg_pdf_render, container, false)
    }

    /**
     * Renders the first page and then wires up every control; all navigation below funnels into
     * initSeekBar followed by showPage.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stays visible until the first page bitmap arrives, when showPage's coroutine hides it.
        val progressBar = requireView().findViewById<ProgressBar>(R.id.pv_pdf_loading)
        progressBar?.visibility = View.VISIBLE
        openRenderer()
        // A file that failed to open was deleted and the screen is leaving; no page is shown.
        if (pdfRenderer != null) showPage(pageIndex)

        // Shares the file as application/pdf through a chooser with an empty title, granting the
        // receiving app read access to the content URI.
        requireView().findViewById<FrameLayout>(R.id.fl_share).setOnClickListener {
            val uri = getUriFromFile()
            val intent = Intent(Intent.ACTION_SEND)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.type = "application/pdf"
            startActivity(Intent.createChooser(intent, ""))
        }

        // Previous page, clamped at index 0; for example index 0 stays 0 and showPage redraws it.
        requireView().findViewById<FloatingActionButton>(R.id.button_pre_doc).setOnClickListener {
            var index = currentPage!!.index - 1
            if (index < 0) {
                index = 0
            }
            initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), index.toFloat(), index)
            initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), index.toFloat(), index)
            showPage(index)
        }

        // Next page, clamped to the last index; with 5 pages, a press on index 4 computes 5 and is
        // set back to 4.
        requireView().findViewById<FloatingActionButton>(R.id.button_next_doc).setOnClickListener {
            var index = currentPage!!.index + 1
            if (pdfRenderer!!.pageCount <= index) {
                index = pdfRenderer!!.pageCount - 1
            }
            initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), index.toFloat(), index)
            showPage(index)
        }

        // The typed number is 1-based; an empty field becomes 0, values above pageCount become
        // pageCount, and showPage gets index - 1, which it clamps again, so with 10 pages typing
        // 15 shows index 9 and typing 0 shows index 0.
        requireView().findViewById<MEditText>(R.id.etv_pageNumber).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    var index = (if (requireView().findViewById<MEditText>(R.id.etv_pageNumber).text.isNullOrEmpty())
                        "0" else requireView().findViewById<MEditText>(R.id.etv_pageNumber).text.toString()).toInt()
                    if (index < 0) index = 0
                    if (pdfRenderer!!.pageCount < index) {
                        index = pdfRenderer!!.pageCount
                    }

                    requireView().findViewById<RelativeLayout>(R.id.rl_parent_view).requestFocus()
                    requireContext().hideKeyboard(requireView().findViewById<MEditText>(R.id.etv_pageNumber))
                    initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), (index - 1).toFloat(), index - 1)
                    showPage(index - 1)
                    return true
                }
                return false
            }
        })
        // Leaving the field applies the same rule as the Done action; a non-numeric entry throws
        // in toInt and is caught and logged here.
        requireView().findViewById<MEditText>(R.id.etv_pageNumber).setOnFocusChangeListener { v, hasFocus ->
            if (!hasFocus) {
                try {
                    var index = (if (requireView().findViewById<MEditText>(R.id.etv_pageNumber).text.isNullOrEmpty())
                        "0" else requireView().findViewById<MEditText>(R.id.etv_pageNumber).text.toString()).toInt()
                    if (index < 0) index = 0
                    if (pdfRenderer!!.pageCount < index) {
                        index = pdfRenderer!!.pageCount
                    }

                    requireView().findViewById<RelativeLayout>(R.id.rl_parent_view).requestFocus()
                    requireContext().hideKeyboard(requireView().findViewById<MEditText>(R.id.etv_pageNumber))
                    // As with the Done action, the typed number is 1-based while pages are 0-based.
                    initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), (index - 1).toFloat(), index - 1)
                    showPage(index - 1)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        // Slides both panels in when hidden and out when shown, then flips showControlPanel so the
        // next tap does the opposite.
        requireView().findViewById<PhotoView>(R.id.pdf_image).setOnViewTapListener { _, _, _ ->
            YoYo.with(if (!showControlPanel) Techniques.SlideInUp else Techniques.SlideOutDown)
                    .duration(300)
                    .playOn(requireView().findViewById(R.id.fl_bottom_control_panel))
            YoYo.with(if (!showControlPanel) Techniques.SlideInDown else Techniques.SlideOutUp)
                    .duration(300)
                    .playOn(requireView().findViewById(R.id.fl_share))

            showControlPanel = !showControlPanel
        }

        // Acts only when the horizontal speed beats the vertical one, so vertical flings used
        // while panning a zoomed page do not turn it; a positive velocityX goes back a page, a
        // negative one forward.
        requireView().findViewById<PhotoView>(R.id.pdf_image).setOnSingleFlingListener { e1, e2, velocityX, velocityY ->
            if (velocityX > 0
                    && Math.abs(velocityX) > Math.abs(velocityY)) {//سمت راست
                var index = currentPage!!.index - 1
                if (index < 0) {
                    index = 0
                }
                initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), index.toFloat(), index)
                showPage(index)

            } else if (velocityX < 0
                    && Math.abs(velocityX) > Math.abs(velocityY)) { //سمت چپ
                var index = currentPage!!.index + 1
                if (pdfRenderer!!.pageCount <= index) {
                    index = pdfRenderer!!.pageCount - 1
                }
                initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), index.toFloat(), index)
                showPage(index)
            }
            // Returning true marks the fling as consumed.
            true
        }

    }

    private fun resetHandler() {
        if (showControlPanel) {
            mDelayHandler?.let {
                it.removeCallbacks(mRunnable)
                it.postDelayed(mRunnable, 500)
            }
        }
    }

    /**
     * Rebuilds the bar with range 1 to maxPage and its thumb at the clamped index plus one, so
     * index 0 appears as page 1.
     */
    private fun initSeekBar(context: Context, maxPage: Float, progressAmount: Float = 0.0f, index: Int) {
        var tmpIndex =
                (if (pdfRenderer!!.pageCount <= index)
                    pdfRenderer!!.pageCount - 1
                else index)
        if (tmpIndex < 0) tmpIndex = 0

        seekBar = IndicatorSeekBar.with(context)
                .max(maxPage)
                .min(1.0f)
                .progress((tmpIndex + 1).toFloat())
                .tickCount(0)
                .indicatorColor(resources.getColor(R.color.color_white))
                .indicatorTextColor(resources.getColor(R.color.color_black))
                .indicatorTextSize(14)
                .thumbColor(resources.getColor(R.color.color_white))
                .thumbSize(18)
                .trackProgressColor(resources.getColor(R.color.color_white))
                .trackProgressSize(4)
                .trackBackgroundColor(resources.getColor(R.color.color_gray))
                .trackBackgroundSize(2)
                .onlyThumbDraggable(false)
                .build()
        // Only the release of the thumb turns the page, converting the 1-based progress back to an
        // index.
        seekBar.setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onSeeking(seekParams: SeekParams?) {
            }

            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar?) {
                showPage(seekBar!!.progress - 1)
            }

        })

        // Clearing the frame first keeps only the newest bar on screen.
        requireView().findViewById<FrameLayout>(R.id.seekBarFrameContent).removeAllViews()
        requireView().findViewById<FrameLayout>(R.id.seekBarFrameContent).addView(seekBar)

    }

    /**
     * Sets up a [PdfRenderer] and related resources.
     */
    private fun openRenderer() {
        // A pdfFileName containing "pdf" wins; otherwise the first parsed file entry is used.
        fileName = if (null != pdfFileName && pdfFileName!!.contains("pdf")
        ) pdfFileName!! else fileEventData[0].fileName

        // Resolves the base folder for the current document source
        val folderPath: String = if (!data.priceActive)
            AppSchema.getInstance().getDownloadDocFolderPath().toString()
        else
            MApp.applicationContext().obbDir.toString()

        // When priceActive is false the file comes from the app's document download folder,
        // otherwise from the app's OBB directory.
        val path = if (!data.priceActive)
            AppSchema.getInstance().getDownloadDocFolderPath(fileName).toString()
        else
            MApp.applicationContext().obbDir.toString() + "/" + fileName
        file = File(path)
        try {
            // PdfRenderer needs a seekable descriptor, which a read-only descriptor on a regular
            // file provides.
            parcelFileDescriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
            pdfRenderer = PdfRenderer(parcelFileDescriptor!!)

            // Sits after the editable page number, showing "/" and the total page count.
            requireView().findViewById<MTextView>(R.id.tv_max_pageNumber).text = "/" + pdfRenderer!!.pageCount

            // Starts the bar on page 1.
            initSeekBar(requireContext(), pdfRenderer!!.pageCount.toFloat(), index = 0)

            // Handler() binds to the looper of the calling thread, here the main thread, so
            // mRunnable can animate views.
            mDelayHandler = Handler()
            mDelayHandler?.postDelayed(mRunnable, 1500)
        } catch (ex: Exception) {
            // Any failure above deletes the file, shows a long toast and posts a back-press event.
            file?.delete()
            Toast.makeText(MApp.applicationContext(), MApp.applicationContext().getString(R.string.file_corrupted), Toast.LENGTH_LONG).show()
            EventBus.getDefault().post(PushEvent(AppSchema.getInstance().onBackPress))
        }

    }

    /**
     * Closes the [PdfRenderer] and related resources.
     *
     * @throws IOException When the PDF file cannot be closed.
     */
    @Throws(IOException::class)
    private fun closeRenderer() = synchronized(this) {
        // Runs under the same lock as the IO render block in showPage, and closes the open page
        // first because PdfRenderer refuses to close while a page is open.
        if (null != currentPage) {
            try {
                currentPage!!.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        pdfRenderer?.close()
        parcelFileDescriptor?.close()
    }

    /**
     * Shows the specified page of PDF to the screen.
     *
     * @param index The page index
     */
    private fun showPage(index: Int) {
        // This try covers only the clamping, the text update and the launch; the rendering itself
        // runs later in the coroutine.
        try {
            var pageIndex = index
            if (pdfRenderer!!.pageCount <= pageIndex)
                pageIndex = pdfRenderer!!.pageCount - 1
            if (pageIndex < 0) pageIndex = 0

            // Shows the clamped index as a 1-based number; for example index 0 becomes "1".
            requireView().findViewById<MEditText>(R.id.etv_pageNumber).setText((pageIndex + 1).toString())

            //open page
            // Create a new scope, which ends with the screen's view
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                // Fetch data in the background thread, one page at a time
                val pageBitmap = withContext(Dispatchers.IO) { synchronized(this@PdfRenderFragment) {
                    // A view destroyed meanwhile has closed the renderer.
                    ensureActive()

                    // The previous page has to be closed because PdfRenderer keeps only one page
                    // open at a time.
                    if (null != currentPage) {
                        try {
                            currentPage!!.close()
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }

                    // Use `openPage` to open a specific page in PDF.
                    currentPage = pdfRenderer!!.openPage(pageIndex)

                    // The page is drawn at the screen's density, or at the highest one whose bitmap
                    // stays within MAX_PAGE_BITMAP_BYTES, so no larger bitmap is made at all.
                    val dpi = minOf(resources.displayMetrics.densityDpi.toDouble(), 72 * Math.sqrt(MAX_PAGE_BITMAP_BYTES / 4.0 / (currentPage!!.width * currentPage!!.height))).toInt()
                    // Important: the destination bitmap must be ARGB (not RGB).
                    val bitmap = Bitmap.createBitmap(dpi * currentPage!!.width / 72, dpi * currentPage!!.height / 72, Bitmap.Config.ARGB_8888)

                    // PdfRenderer page sizes are in points, 1/72 inch, hence dpi / 72; for a 612 x
                    // 792 page on a 480 dpi screen, dpi becomes 426 and the bitmap 3621 x 4686 at
                    // 4 bytes per pixel, 67,872,024 bytes, just under the limit.
                    currentPage!!.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)

                    // Returned out of the synchronized block and withContext back to the main
                    // dispatcher.
                    bitmap
                } }
                // Runs back on the main thread, where touching views is allowed.
                val progressBar = requireView().findViewById<ProgressBar>(R.id.pv_pdf_loading)
                progressBar?.visibility = View.GONE

                // A page bitmap is shown only when smaller than MAX_PAGE_BITMAP_BYTES; larger bitmaps
                // fall back to renderPdfProblem, which hands the file to an external viewer and
                // leaves this screen.
                if (pageBitmap.byteCount < MAX_PAGE_BITMAP_BYTES) {
                    // updateUI then reads the page index from currentPage, which now refers to the
                    // page just drawn.
                    requireView().findViewById<PhotoView>(R.id.pdf_image).setImageBitmap(pageBitmap)
                    updateUI()
                } else
                    renderPdfProblem()
            }

        } catch (ex: Exception) {
            renderPdfProblem()
        }
    }

    /**
     * Posts the open-with-another-app event for the fileName chosen in openRenderer, then the
     * back-press event.
     */
    internal fun renderPdfProblem() {
        EventBus.getDefault().post(
                LoadAppEvent(
                        AppSchema.getInstance().openPdfIntent, fileName))
        EventBus.getDefault().post(PushEvent(AppSchema.getInstance().onBackPress))
    }

    /**
     * The previous button is enabled except on index 0 and the next button only while a later page
     * exists; with 3 pages, index 2 disables next; any exception, such as no page open yet, is
     * ignored.
     */
    internal fun updateUI() {

        try {
            val index = currentPage!!.index

            val pageCount = pdfRenderer!!.pageCount


            requireView().findViewById<FloatingActionButton>(R.id.button_pre_doc).isEnabled = index != 0

            requireView().findViewById<FloatingActionButton>(R.id.button_next_doc).isEnabled = index + 1 < pageCount
        } catch (e: Exception) {
        }
    }

    override fun onStart() {
        super.onStart()
    }

    /**
     * Drops a pending auto-hide so it cannot touch views while the fragment is stopped.
     */
    override fun onStop() {
        mDelayHandler?.let {
            it.removeCallbacks(mRunnable)
        }
        super.onStop()
    }

    override fun onDestroyView() {
        try {
            // Resources are released with the view that opened them, so a screen that comes
            // back from the share chooser or the background still has its renderer; a close
            // failure is logged.
            closeRenderer()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onDestroyView()
    }

    /**
     * Also drops the pending auto-hide in case onStop did not run first.
     */
    override fun onDestroy() {
        mDelayHandler?.let {
            it.removeCallbacks(mRunnable)
        }

        super.onDestroy()
    }

    /**
     * On Android N and above the URI comes from FileProvider under a fixed authority, because
     * passing file URIs to other apps is rejected there; older versions use a plain file URI.
     */
    fun getUriFromFile(): Uri {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            FileProvider.getUriForFile(requireContext(), "com.taavonsystem.tvn1124.provider", file!!)
        else
            Uri.fromFile(file)
    }
}
