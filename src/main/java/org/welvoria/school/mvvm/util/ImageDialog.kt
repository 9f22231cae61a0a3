/*
 * Builds, sizes, fills and shows a new dialog on each call, with Glide loading the picture into
 * the PhotoView.
 */
package org.welvoria.school.mvvm.util

import android.app.Dialog
import android.content.Context
import android.view.Window
import com.bumptech.glide.Glide
import com.github.chrisbanes.photoview.PhotoView
import org.welvoria.school.R

/**
 * Shows the image at [url] in a zoomable dialog that takes [percent] percent of the screen's width
 * and height; a tap on the picture closes it.
 */
fun showImageDialog(context: Context, percent: Int, url: String?) {
    val dialog = Dialog(context, R.style.MyImageDialogStyle)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    // Cancelable, so the back key also closes the dialog, besides a tap on the picture.
    dialog.setCancelable(true)
    dialog.setContentView(R.layout.discuss_image_message_preview)
    val metrics = context.resources.displayMetrics
    // Sizes are percentages of the screen in pixels, multiplied before dividing. For example, a
    // 1080 by 1920 screen at 80 gives 864 by 1536.
    dialog.window?.setLayout(metrics.widthPixels * percent / 100, metrics.heightPixels * percent / 100)
    val photoView = dialog.findViewById<PhotoView>(R.id.iv_preview_image_message)
    Glide.with(context).load(url).into(photoView)
    photoView.setOnClickListener { dialog.dismiss() }
    dialog.show()
}
