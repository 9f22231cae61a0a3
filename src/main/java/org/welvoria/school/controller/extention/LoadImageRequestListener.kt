/*
 * Glide request listener that logs each outcome, runs the optional finish callback, hides the
 * shimmer placeholder on success and, on failure, schedules a fresh loadImage call for the same
 * address on the main thread after 100 ms. The address is held in a Ref.ObjectRef and read with !!
 * in every callback, so it must be non-null whenever Glide reports a result. The value it holds at
 * that moment is the one logged and retried.
 */
package org.welvoria.school.controller.extention

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout

import kotlin.jvm.internal.Ref

class LoadImageRequestListener(private val imageAddress: Ref.ObjectRef<String?>, private val onLoadingFinished: (() -> Unit)?, private val shimmer: ShimmerFrameLayout?, private val imgView: ImageView, private val context: Context) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        Log.d("FailedImg", imageAddress.element!!)
        onLoadingFinished?.invoke()
        // Try loading the same image again after a short delay
        Handler(Looper.getMainLooper()).postDelayed({
                    // With a shimmer, it is passed again as the loading view; the image view
                    // doubles as the error view in both branches.
                    if (shimmer != null) {
                        imgView.loadImage(
                            context,
                            imageAddress.element!!,
                            viewLoading = shimmer,
                            viewError = imgView
                        )
                    } else {
                        imgView.loadImage(
                            context,
                            imageAddress.element!!,
                            null,
                            imgView
                        )
                    }
                }, 100)
        return false
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        onLoadingFinished?.invoke()
        Log.d("Success", imageAddress.element!!)
        if (shimmer != null) shimmer.visibility = View.GONE
        return false
    }
}
