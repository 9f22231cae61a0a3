/*
 * Wraps an MViewPager whose adapter serves the View objects from pages directly, moving them in
 * and out of the pager rather than creating one per position. Auto-play is a single pending
 * runnable on a main-looper handler. Every page change, setPages call, delay change or attach
 * cancels it and schedules it again, and detach cancels it, so the delay always counts from the
 * last change.
 */
package ir.mivaTo.lib.view.Banner

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import ir.mivaTo.lib.view.MViewPager

/**
 * A slider of page views. With autoPlayDelay above zero it moves to the next page (wrapping
 * around) after that many ms while attached. sliderPosition is the page shown, counted from 1.
 */
class BannerView : FrameLayout {

    private val pager = MViewPager(context)
    private val pages = ArrayList<View>()
    private val autoPlayHandler = Handler(Looper.getMainLooper())
    private var positionChangeCallBack: BannerPositionChangeCallBack? = null

    var autoPlayDelay = 0L
        set(value) {
            field = value
            restartAutoPlay()
        }

    val sliderPosition: Int
        get() = pager.currentItem + 1

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    private fun init() {
        // A view id lets the pager's state be saved and restored with the view hierarchy.
        pager.id = View.generateViewId()
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int = pages.size
            override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val page = pages[position]
                (page.parent as? ViewGroup)?.removeView(page)
                container.addView(page)
                return page
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            // POSITION_NONE makes notifyDataSetChanged rebuild every page, so a new list takes
            // effect immediately.
            override fun getItemPosition(obj: Any): Int = POSITION_NONE
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                positionChangeCallBack?.positionChangeCallBack(position)
                restartAutoPlay()
            }
        })
    }

    fun setPages(views: List<View>, startPosition: Int = 0) {
        pages.clear()
        pages.addAll(views)
        pager.adapter!!.notifyDataSetChanged()
        // An out-of-range start, which means any value for an empty list, leaves the current item
        // to the pager.
        if (startPosition in pages.indices) pager.setCurrentItem(startPosition, false)
        restartAutoPlay()
    }

    fun setPositionChangeCallBack(callBack: BannerPositionChangeCallBack?) {
        positionChangeCallBack = callBack
    }

    private val autoPlay = Runnable {
        // Wraps from the last page to the first: with 3 pages it shows 0, 1, 2, 0.
        if (pages.size > 1) pager.currentItem = (pager.currentItem + 1) % pages.size
    }

    private fun restartAutoPlay() {
        autoPlayHandler.removeCallbacks(autoPlay)
        // A detached banner schedules nothing; onAttachedToWindow restarts auto-play later.
        if (autoPlayDelay > 0 && pages.size > 1 && isAttachedToWindow) autoPlayHandler.postDelayed(autoPlay, autoPlayDelay)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        restartAutoPlay()
    }

    override fun onDetachedFromWindow() {
        autoPlayHandler.removeCallbacks(autoPlay)
        super.onDetachedFromWindow()
    }
}
