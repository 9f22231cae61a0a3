/*
 * Both calls switch the window from the translucent-status flag to drawing the bar background
 * itself, then set statusBarColor. setTranslucentForImageView also lays the content out under the
 * bar and shifts the offset view only once; a view tag records that the shift was done.
 */
package ir.mivaTo.lib.Core

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager
import ir.mivaTo.lib.R

/**
 * Status bar tinting: setColor paints it with a colour darkened by alpha (0..255), and
 * setTranslucentForImageView lets the content draw under it, pushing needOffsetView down by the
 * status bar height.
 */
object StatusBarUtil {

    fun setColor(activity: Activity, color: Int, statusBarAlpha: Int) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = calculateStatusColor(color, statusBarAlpha)
    }

    fun setTranslucentForImageView(activity: Activity, statusBarAlpha: Int, needOffsetView: View?) {
        val window = activity.window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.argb(statusBarAlpha, 0, 0, 0)
        // The tag makes repeat calls harmless; without it, each call would add another bar height
        // to the top margin. The tag is set even when the params have no margins.
        if (needOffsetView != null && needOffsetView.getTag(R.id.lib_status_bar_offset) != true) {
            val params = needOffsetView.layoutParams
            if (params is android.view.ViewGroup.MarginLayoutParams) {
                params.topMargin += getStatusBarHeight(activity)
                needOffsetView.layoutParams = params
            }
            needOffsetView.setTag(R.id.lib_status_bar_offset, true)
        }
    }

    private fun getStatusBarHeight(activity: Activity): Int {
        // Looks up the framework dimen by name and returns 0 when it is missing.
        val id = activity.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) activity.resources.getDimensionPixelSize(id) else 0
    }

    private fun calculateStatusColor(color: Int, alpha: Int): Int {
        // Alpha 0 returns the colour unchanged, including its own alpha byte.
        if (alpha == 0) return color
        // Each channel is scaled toward black and the result is opaque: 0xFF3366CC with alpha 51
        // gives the factor 0.8 and 0xFF2952A3. Alpha 255 gives black.
        val a = 1 - alpha / 255f
        val red = ((color shr 16 and 0xff) * a + 0.5).toInt()
        val green = ((color shr 8 and 0xff) * a + 0.5).toInt()
        val blue = ((color and 0xff) * a + 0.5).toInt()
        return 0xff shl 24 or (red shl 16) or (green shl 8) or blue
    }

}
