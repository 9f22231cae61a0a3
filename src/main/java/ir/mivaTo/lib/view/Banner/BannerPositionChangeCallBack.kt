/*
 * Called from the pager's onPageSelected, for both swipes and auto-play.
 */
package ir.mivaTo.lib.view.Banner

/**
 * Told the page index (from 0) each time a BannerView shows another page.
 */
interface BannerPositionChangeCallBack {
    fun positionChangeCallBack(i: Int)
}
