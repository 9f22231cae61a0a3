package org.welvoria.school.controller.extention

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.facebook.shimmer.ShimmerFrameLayout

import kotlin.jvm.internal.Ref

/**
 * Loads the address with Glide. The loading view (a shimmer or a progress bar) shows until the
 * image is ready; a failed load is retried into [viewError] by LoadImageRequestListener.
 */
fun ImageView.loadImage(
    context: Context,
    imgAddress: String?,
    viewLoading: View?,
    viewError: View? = null,
    loaded: (() -> Unit)? = null,
    scale: Float = 1f
) {
    val imageAddress = Ref.ObjectRef<String?>()
    imageAddress.element = imgAddress ?: ""
    val shimmer = viewLoading as? ShimmerFrameLayout
    viewLoading?.visibility = View.VISIBLE
    shimmer?.startShimmer()
    Glide.with(context)
        .load(imageAddress.element)
        .apply(RequestOptions().sizeMultiplier(scale))
        .listener(
            LoadImageRequestListener(
                imageAddress,
                {
                    if (shimmer == null) viewLoading?.visibility = View.GONE
                    loaded?.invoke()
                },
                shimmer,
                viewError as? ImageView ?: this,
                context
            )
        )
        .into(this)
}

/**
 * Loads the address with Glide, showing [placeHolder] while loading and when the load fails.
 */
fun ImageView.loadImage(
    context: Context,
    image: String?,
    placeHolder: Drawable? = null,
    isCircle: Boolean = false,
    doOnSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null
) {
    var options = RequestOptions().placeholder(placeHolder).error(placeHolder)
    if (isCircle) options = options.circleCrop()
    Glide.with(context)
        .load(image)
        .apply(options)
        .listener(object : RequestListener<Drawable> {
            override fun onLoadFailed(
                e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean
            ): Boolean {
                onError?.invoke()
                return false
            }

            override fun onResourceReady(
                resource: Drawable?, model: Any?, target: Target<Drawable>?,
                dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                doOnSuccess?.invoke()
                return false
            }
        })
        .into(this)
}

fun isShow(status: Boolean, view: View?) {
    view?.visibility = if (status) View.VISIBLE else View.GONE
}

fun showLoading(loadingView: View?, animation: LottieAnimationView?) {
    loadingView?.visibility = View.VISIBLE
    animation?.visibility = View.VISIBLE
    animation?.playAnimation()
}

fun hideLoading(loadingView: View?, animation: LottieAnimationView?) {
    animation?.cancelAnimation()
    animation?.visibility = View.GONE
    loadingView?.visibility = View.GONE
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

@JvmName("hideKeyboardOf")
fun hideKeyboard(context: Context, view: View) = context.hideKeyboard(view)

val displayWidth: Double
    get() = Resources.getSystem().displayMetrics.widthPixels.toDouble()

val displayHeight: Double
    get() = Resources.getSystem().displayMetrics.heightPixels.toDouble()

fun getDisplayWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

fun getDisplayHeight(): Int = Resources.getSystem().displayMetrics.heightPixels

/**
 * Milliseconds as "hh:mm:ss".
 */
fun Int.getTimeString(): String {
    val totalSeconds = this / 1000
    return String.format(
        "%02d:%02d:%02d", totalSeconds / 3600, totalSeconds % 3600 / 60, totalSeconds % 60
    )
}

@JvmName("getTimeStringOf")
fun getTimeString(millis: Int): String = millis.getTimeString()
