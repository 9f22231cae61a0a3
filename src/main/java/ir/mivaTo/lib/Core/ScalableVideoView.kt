/*
 * Sizes itself in onMeasure from the video's own dimensions, which the prepared listener records
 * before it requests a new layout. Until they are known, or in FULL_SCREEN, the view takes
 * whatever size the parent offers.
 */
package ir.mivaTo.lib.Core

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.widget.VideoView

/**
 * A VideoView whose size follows a display mode: ORIGINAL keeps the video's aspect ratio inside
 * the view, FULL_SCREEN fills the view, ZOOM keeps the ratio and covers the view.
 */
class ScalableVideoView : VideoView {

    enum class DisplayMode {
        ORIGINAL, FULL_SCREEN, ZOOM
    }

    private var displayMode = DisplayMode.ORIGINAL
    private var videoWidth = 0
    private var videoHeight = 0

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        // VideoView keeps one prepared listener, so a caller that sets its own replaces this one,
        // and the view then stays at the parent's size.
        setOnPreparedListener { mp: MediaPlayer ->
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            requestLayout()
        }
    }

    fun setDisplayMode(mode: DisplayMode) {
        displayMode = mode
        requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With an UNSPECIFIED spec getDefaultSize returns 0, so the scale and the measured size
        // become 0.
        val width = getDefaultSize(0, widthMeasureSpec)
        val height = getDefaultSize(0, heightMeasureSpec)
        if (displayMode == DisplayMode.FULL_SCREEN || videoWidth <= 0 || videoHeight <= 0) {
            setMeasuredDimension(width, height)
            return
        }
        val widthRatio = width.toFloat() / videoWidth
        val heightRatio = height.toFloat() / videoHeight
        // ORIGINAL takes the smaller ratio so the video fits; ZOOM takes the larger so it covers.
        // A 1920x1080 video in a 1080x1080 view scales by 0.5625 to 1080x607, or by 1.0 to
        // 1920x1080.
        val scale = if (displayMode == DisplayMode.ZOOM) maxOf(widthRatio, heightRatio) else minOf(widthRatio, heightRatio)
        setMeasuredDimension((videoWidth * scale).toInt(), (videoHeight * scale).toInt())
    }
}
