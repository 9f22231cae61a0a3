/*
 * A bottom sheet fragment that Builder configures by setting private fields on a single instance
 * before it is shown. onCreateView queries the MediaStore once for up to MAX_MEDIA paths, newest
 * first, and hands them to TileAdapter. The adapter puts the optional camera tile at position 0
 * and shifts the media tiles by one. A media tap and a camera result both go through select, which
 * reports the uri to the listener and dismisses the sheet.
 */
package ir.mivaTo.lib.view.BottomPicker

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import java.io.File
import java.io.FileOutputStream

/**
 * A bottom sheet grid of the newest images (or videos, with showVideoMedia) on the device; a tap
 * reports the file as a file:// uri and closes the sheet. The camera tile takes a photo, saved
 * to the cache folder and reported the same way.
 */
class TedBottomPicker : BottomSheetDialogFragment() {

    interface OnImageSelectedListener {
        fun onImageSelected(uri: Uri)
    }

    private var listener: OnImageSelectedListener? = null
    private var peekHeight = 0
    private var selectedUri: Uri? = null
    private var cameraTile = false
    private var videoMedia = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        // The grid has SPAN_COUNT columns, three tiles per row.
        recyclerView.layoutManager = GridLayoutManager(inflater.context, SPAN_COUNT)
        recyclerView.adapter = TileAdapter(loadMedia())
        return recyclerView
    }

    override fun onStart() {
        super.onStart()
        // A positive peekHeight overrides the sheet behaviour's own; 0, the default, keeps it.
        if (peekHeight > 0) (dialog as? BottomSheetDialog)?.behavior?.peekHeight = peekHeight
    }

    private fun loadMedia(): List<File> {
        val collection = if (videoMedia) MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val files = ArrayList<File>()
        try {
            // Reads the file path column sorted by DATE_ADDED, newest first; the loop stops once
            // MAX_MEDIA paths are collected.
            requireContext().contentResolver.query(
                collection, arrayOf(MediaStore.MediaColumns.DATA), null, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC"
            )?.use { cursor ->
                while (cursor.moveToNext() && files.size < MAX_MEDIA) {
                    // Rows without a path are skipped and do not count toward MAX_MEDIA.
                    val path = cursor.getString(0) ?: continue
                    files.add(File(path))
                }
            }
        } catch (e: SecurityException) {
            // without the storage permission the grid only offers the camera tile
        }
        return files
    }

    private fun select(uri: Uri) {
        listener?.onImageSelected(uri)
        // Dismissing while allowing state loss keeps a late result, such as the camera's, from
        // throwing once state is saved.
        dismissAllowingStateLoss()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful capture started by this fragment is handled; a cancelled one leaves
        // the sheet open.
        if (requestCode != REQUEST_CAMERA || resultCode != Activity.RESULT_OK) return
        // Without an output uri, the camera returns only a small thumbnail in the "data" extra, so
        // the saved JPEG has that size.
        val bitmap = data?.extras?.get("data") as? Bitmap ?: return
        val file = File(requireContext().cacheDir, "camera_" + System.currentTimeMillis() + ".jpg")
        // The JPEG is written at quality 90; use closes the stream even when compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        select(Uri.fromFile(file))
    }

    private inner class TileAdapter(private val files: List<File>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Is 1 when the camera tile is shown, so position p shows files[p - offset]; with the
         * tile, position 3 shows files[2].
         */
        private val offset = if (cameraTile) 1 else 0

        override fun getItemCount(): Int = files.size + offset

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Tiles are square and a third of the grid's width, or of the screen's width before
            // the grid has been measured; 1080 px gives 360 px tiles.
            val size = parent.measuredWidth.takeIf { it > 0 }?.div(SPAN_COUNT)
                ?: (parent.resources.displayMetrics.widthPixels / SPAN_COUNT)
            val imageView = ImageView(parent.context)
            imageView.layoutParams = ViewGroup.LayoutParams(size, size)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            // 2 dp of padding in pixels; density 3 gives 6 px.
            val pad = (2 * parent.resources.displayMetrics.density).toInt()
            imageView.setPadding(pad, pad, pad, pad)
            return object : RecyclerView.ViewHolder(imageView) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val imageView = holder.itemView as ImageView
            if (position < offset) {
                // Holders are reused, so each branch sets its own scale type, background and click
                // listener.
                imageView.scaleType = ImageView.ScaleType.CENTER
                imageView.setImageResource(android.R.drawable.ic_menu_camera)
                imageView.setBackgroundColor(Color.LTGRAY)
                imageView.setOnClickListener {
                    val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // The tile does nothing when no app can handle image capture.
                    if (intent.resolveActivity(it.context.packageManager) != null)
                        startActivityForResult(intent, REQUEST_CAMERA)
                }
                return
            }
            val uri = Uri.fromFile(files[position - offset])
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.setBackgroundColor(if (uri == selectedUri) Color.BLUE else Color.TRANSPARENT)
            Glide.with(imageView).load(files[position - offset]).centerCrop().into(imageView)
            imageView.setOnClickListener { select(uri) }
        }
    }

    class Builder(activity: FragmentActivity) {
        /**
         * Every setter changes this one instance, and create returns it, so calling create twice
         * yields the same fragment.
         */
        private val picker = TedBottomPicker()

        fun setOnImageSelectedListener(listener: OnImageSelectedListener): Builder {
            picker.listener = listener
            return this
        }

        fun setPeekHeight(peekHeight: Int): Builder {
            picker.peekHeight = peekHeight
            return this
        }

        fun setSelectedUri(selectedUri: Uri?): Builder {
            picker.selectedUri = selectedUri
            return this
        }

        fun showCameraTile(show: Boolean): Builder {
            picker.cameraTile = show
            return this
        }

        fun showVideoMedia(): Builder {
            picker.videoMedia = true
            return this
        }

        fun create(): TedBottomPicker = picker
    }

    fun show(fragmentManager: FragmentManager) {
        // Shows the picker under a fixed tag, which a caller can pass to findFragmentByTag.
        show(fragmentManager, TAG)
    }

    companion object {
        private const val TAG = "TedBottomPicker"
        private const val SPAN_COUNT = 3
        private const val MAX_MEDIA = 120
        private const val REQUEST_CAMERA = 3021
    }
}
