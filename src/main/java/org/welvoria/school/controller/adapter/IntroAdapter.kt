/*
 * Supplies intro slides to a ViewPager. Each page is inflated from row_intro and filled from one
 * Intro, whose four assets (main image, background, content and button) are shown either as a
 * Lottie animation or as a plain image, depending on the file type reported for each path. For
 * JSON assets the path is cut to the part after the first "files/" and passed to
 * loadJsonFileFromUrl. Other assets go to loadImage with the full string. The content and button
 * views share one size computed from the display dimensions, and the view returned by
 * instantiateItem is the key that isViewFromObject matches and destroyItem removes.
 */
package org.welvoria.school.controller.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.viewpager.widget.PagerAdapter

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout

import org.welvoria.school.R
import org.welvoria.school.controller.extention.displayHeight
import org.welvoria.school.controller.extention.displayWidth
import org.welvoria.school.controller.extention.getFileType
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.controller.extention.loadJsonFileFromUrl
import org.welvoria.school.model.Intro
import org.welvoria.school.model.enums.FileTypeEnum

/**
 * Holds no state besides the slide list. The page count follows its size, and every
 * instantiateItem call builds a fresh page with nothing cached.
 */
class IntroAdapter(private val introSlides: List<Intro>) :
    PagerAdapter() {

    /**
     * The page view itself serves as the key object, so equality with the view returned by
     * instantiateItem is what ties a page to its view.
     */
    override fun isViewFromObject(view: View, `object`: Any): Boolean =
        view == `object` as RelativeLayout

    override fun getCount(): Int = introSlides.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {

        val layoutInflater =
            container.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false, so the view is added explicitly at the end, after all
        // four assets are set up.
        val viewHolder: View = layoutInflater.inflate(R.layout.row_intro, container, false)

        val introSlide = introSlides[position]

        // Null when image is null; the empty check below handles both null and empty strings.
        val fileType = introSlide.image?.getFileType()
        // With no main image, the shimmer placeholder is hidden and both branches below are
        // skipped, so the main slot keeps the layout's default views.
        if (introSlide.image.isNullOrEmpty()) {

            viewHolder.findViewById<ShimmerFrameLayout>(R.id.shimmer_holder).visibility =
                View.GONE
        }
        // For a JSON main image, the static image is hidden and the Lottie view is shown. The
        // shimmer is made visible and handed to the loader along with the Lottie view.
        if (fileType == FileTypeEnum.JSON && !introSlide.image.isNullOrEmpty()) {
            viewHolder.findViewById<AppCompatImageView>(R.id.intro_fullscreen)
                .visibility =
                View.GONE
            viewHolder.findViewById<LottieAnimationView>(R.id.intro_lottie).visibility =
                View.VISIBLE
            var f_path = introSlide.image!!
            // Keeps only what follows the first "files/", since 6 is the marker's length:
            // "a/files/b/c.json" becomes "b/c.json". A path without the marker is passed whole.
            if (introSlide.image!!.contains("files/") == true) {
                f_path =
                    introSlide.image!!.substring(introSlide.image!!.indexOf("files/") + 6)
            }

            viewHolder.findViewById<LottieAnimationView>(R.id.intro_lottie).scaleType =
                ImageView.ScaleType.FIT_XY
            viewHolder.findViewById<ShimmerFrameLayout>(R.id.shimmer_holder).visibility =
                View.VISIBLE

            loadJsonFileFromUrl(
                f_path,
                null,
                viewHolder.findViewById(R.id.intro_lottie),
                viewHolder.findViewById(R.id.shimmer_holder)
            )
        } else if (!introSlide.image.isNullOrEmpty()) {
            // Any other non-empty main image goes through loadImage, with the shimmer (made
            // visible here) as its placeholder.
            viewHolder.findViewById<AppCompatImageView>(R.id.intro_fullscreen)
                .scaleType = ImageView.ScaleType.FIT_XY
            viewHolder.findViewById<ShimmerFrameLayout>(R.id.shimmer_holder).visibility =
                View.VISIBLE

            viewHolder.findViewById<AppCompatImageView>(R.id.intro_fullscreen).loadImage(
                context = viewHolder.context,
                url = "${introSlide.image}",
                sfl = viewHolder.findViewById<ShimmerFrameLayout>(R.id.shimmer_holder),
                imv = viewHolder.findViewById<AppCompatImageView>(R.id.intro_fullscreen)
            )
        }
        // backgroundImage, contentImage and buttonImage are required. Each is read with !!, so a
        // null in any of them throws while the page is being built.
        val bg = introSlide.backgroundImage!!.getFileType()
        if (bg == FileTypeEnum.JSON) {
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_bg).visibility =
                View.GONE
            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_bg).visibility =
                View.VISIBLE
            var f_path = introSlide.backgroundImage!!
            // Same "files/" trimming as for the main image.
            if (introSlide.backgroundImage!!.contains("files/") == true) {
                f_path =
                    introSlide.backgroundImage!!.substring(introSlide.backgroundImage!!.indexOf("files/") + 6)
            }

            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_bg).scaleType =
                ImageView.ScaleType.CENTER_CROP

            // The background animation is loaded without a shimmer view.
            loadJsonFileFromUrl(
                f_path,
                null,
                imv = viewHolder.findViewById(R.id.lottie_intro_bg)
            )
        } else {
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_bg)
                .scaleType = ImageView.ScaleType.CENTER_CROP
            // The static background gets no shimmer (sfl = null) and, unlike the content image, no
            // explicit size.
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_bg).loadImage(
                context = viewHolder.context,
                url = "${introSlide.backgroundImage}",
                sfl = null,
                imv = viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_bg)
            )
        }

        // Box size shared by the content and button views in both their Lottie and image forms.
        var wid = displayWidth
        var heig = displayHeight

        // Displays at least 1080 by 1920 are capped to exactly that size. Otherwise only the
        // height is kept and the width is derived from it: 1280 high gives 1280 * 0.562 = 719.36,
        // used as 719 after toInt. A 1440 by 1800 display also lands here, getting width 1011.
        if (wid >= 1080 && heig >= 1920) {
            wid = 1080.0
            heig = 1920.0
        } else {
            wid =
                heig * 0.562

        }
        val co = introSlide.contentImage!!.getFileType()
        if (co == FileTypeEnum.JSON) {
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_content).visibility =
                View.GONE
            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_content).visibility =
                View.VISIBLE
            var f_path = introSlide.contentImage!!
            // Same "files/" trimming as for the main image.
            if (introSlide.contentImage!!.contains("files/") == true) {
                f_path =
                    introSlide.contentImage!!.substring(introSlide.contentImage!!.indexOf("files/") + 6)
            }
            // The content Lottie view is resized to the computed box before loading, and FIT_XY
            // stretches the animation to fill it.
            val lp = RelativeLayout.LayoutParams(wid.toInt(), heig.toInt())
            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_content)
                .layoutParams = lp
            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_content)
                .scaleType = ImageView.ScaleType.FIT_XY

            loadJsonFileFromUrl(
                f_path,
                null,
                imv = viewHolder.findViewById(R.id.lottie_intro_content)
            )
        } else {
            val lp = RelativeLayout.LayoutParams(wid.toInt(), heig.toInt())
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_content)
                .layoutParams = lp
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_content)
                .scaleType = ImageView.ScaleType.FIT_XY
            // The static content image also passes the box size as width and height to loadImage,
            // which the JSON branch does not pass to its loader.
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_content).loadImage(
                context = viewHolder.context,
                url = "${introSlide.contentImage}",
                sfl = null,
                imv = viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_content),
                width = wid.toInt(),
                height = heig.toInt()
            )
        }
        // The button asset follows the same JSON-or-image split and gets the same box size as the
        // content in both branches.
        val bt = introSlide.buttonImage!!.getFileType()
        if (bt == FileTypeEnum.JSON) {
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_btn)
                .visibility =
                View.GONE
            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_btn).visibility =
                View.VISIBLE
            var f_path = introSlide.buttonImage!!
            // Same "files/" trimming as for the main image.
            if (introSlide.buttonImage!!.contains("files/") == true) {
                f_path =
                    introSlide.buttonImage!!.substring(introSlide.buttonImage!!.indexOf("files/") + 6)
            }
            val lp = RelativeLayout.LayoutParams(wid.toInt(), heig.toInt())
            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_btn)
                .layoutParams = lp
            viewHolder.findViewById<LottieAnimationView>(R.id.lottie_intro_btn)
                .scaleType = ImageView.ScaleType.FIT_XY

            loadJsonFileFromUrl(
                f_path,
                null,
                imv = viewHolder.findViewById(R.id.lottie_intro_btn)
            )
        } else {
            val lp = RelativeLayout.LayoutParams(wid.toInt(), heig.toInt())
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_btn).layoutParams =
                lp
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_btn)
                .scaleType = ImageView.ScaleType.FIT_XY
            viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_btn).loadImage(
                context = viewHolder.context,
                url = "${introSlide.buttonImage}",
                sfl = null,
                imv = viewHolder.findViewById<AppCompatImageView>(R.id.im_intro_btn)
            )
        }
        // The finished page is attached to the pager's container, and the same view is returned as
        // the page key.
        container.addView(viewHolder)
        return viewHolder
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the view that instantiateItem returned. The cast requires the row_intro root to
        // be a RelativeLayout, and it throws otherwise.
        container.removeView(`object` as RelativeLayout)
    }
}
