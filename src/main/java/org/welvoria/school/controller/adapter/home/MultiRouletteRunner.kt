/*
 * Binds one multi-image roulette tile into an inflated row: it picks and styles the title view,
 * then, given at least four images, wires four image slots and schedules an intro animation. Each
 * slot is a set of four views (shimmer placeholder, image, clickable frame, like animation) found
 * at the same index in parallel lists. Two maps keyed by image id let later callbacks find a
 * slot's like and shimmer views. Image loading ends in RouletteShimmerHider, taps go to
 * RouletteLikeClickListener, and RollIntroRunnable runs half a second later; each gets this runner
 * plus the same lists, maps and counter, so they all share that state.
 */
package org.welvoria.school.controller.adapter.home

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout

import kotlin.jvm.internal.Ref

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteImages
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionAndImages
import org.welvoria.school.mvvm.data.models.local.roulette.RouletteData
import org.welvoria.school.mvvm.data.models.local.roulette.RouletteTitlePosition

internal class MultiRouletteRun(
    val holder: HomeBaseAdp.MultiRollHolder,
    val rouletteEventData: RouletteData,
    val rowMultiRouletteInc: View,
    private val roulette: RouletteQuestionAndImages,
    val data: TileAdapterModel,
    private val rouletteImages: List<RouletteImages>,
    val itemSelected: Ref.BooleanRef
) : Function1<Context, Unit> {
    override fun invoke(context: Context) {

        val titleView: TextView
        // The title goes above the images only when the position equals TOP's value; any other
        // value, including unknown ones, uses the bottom view.
        if (rouletteEventData.titlePosition == RouletteTitlePosition.TOP.value) {
            titleView = rowMultiRouletteInc.findViewById(R.id.tv_multi_roll_question_top)
            // A null title becomes empty text; otherwise the title is shown unchanged, because the
            // run block returns the original title whatever ifEmpty produced.
            titleView.text = roulette.question.title?.ifEmpty { "" }?.run {
                roulette.question.title
            } ?: ""
        } else {
            titleView = rowMultiRouletteInc.findViewById(R.id.tv_multi_roll_question_bottom)
            titleView.text = roulette.question.title?.ifEmpty { "" }?.run {
                roulette.question.title
            } ?: ""
        }
        // Only the chosen title view is made visible; the other one is left as the layout had it.
        titleView.visibility = View.VISIBLE
        // The tile description doubles as a title colour, and it is only tried when it contains a
        // '#', so any other description leaves the view's current colour.
        data.description.run {
            if (!this.isNullOrEmpty()) {
                if (this.contains("#")) {
                    try {
                        // parseColor throws on a malformed value such as "#12" or "red#"; that
                        // case falls back to Grey_700 instead of failing the bind.
                        titleView.setTextColor(Color.parseColor(this))
                    } catch (e: Exception) {
                        titleView.setTextColor(ResourcesCompat.getColor(context.resources, R.color.Grey_700, null))
                    }
                }
            }
        }
        // Auto-size picks the largest of 8, 10 or 12 sp that lets the title fit the view.
        TextViewCompat.setAutoSizeTextTypeUniformWithPresetSizes(
            titleView, intArrayOf(8, 10, 12), TypedValue.COMPLEX_UNIT_SP
        )
        // Four is the number of slots in the layout. With fewer images the whole multi-roll tile
        // is hidden instead, and images after the fourth are skipped by the loop below.
        if (rouletteImages.size >= 4) {

            // The four lists are parallel: index 0 to 3 in each one refers to the same slot, so
            // their order must match.
            val imgRollShimmerLvView = arrayListOf<ShimmerFrameLayout>(
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_one_shimmer),
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_two_shimmer),
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_three_shimmer),
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_four_shimmer)
            )
            val imagesRollView =
                arrayListOf<AppCompatImageView>(
                    rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_one),
                    rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_two),
                    rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_three),
                    rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_four)
                )
            val imagesRollViewConClick =
                arrayListOf<FrameLayout>(
                    rowMultiRouletteInc.findViewById(R.id.fl_img_multi_roll_one),
                    rowMultiRouletteInc.findViewById(R.id.fl_img_multi_roll_two),
                    rowMultiRouletteInc.findViewById(R.id.fl_img_multi_roll_three),
                    rowMultiRouletteInc.findViewById(R.id.fl_img_multi_roll_four)
                )
            val imgRollLvView = arrayListOf<LottieAnimationView>(
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_like_one_lottie),
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_like_two_lottie),
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_like_three_lottie),
                rowMultiRouletteInc.findViewById(R.id.img_multi_roll_like_four_lottie)
            )

            // Both maps are keyed by image id, so two images with the same id would leave only the
            // later slot reachable through them.
            val rollLikeMap = hashMapOf<Int, Any>() // <Roulette id from server,LoadLottie> id imgRoll
            val imageShimmerMap = hashMapOf<Int, Any>() //  shimmer for holding
            // The counter lives in a Ref so the same mutable object can be handed to the
            // callbacks; it moves only when a slot is filled, so with six images it stops at 4.
            val itemRollIndex = Ref.IntRef().apply {
                element = 0
            }
            rouletteImages.forEach { rItem ->
                if (itemRollIndex.element < 4) {
                    // Each image's like view and shimmer are recorded before loading starts,
                    // because the load and click callbacks look them up by id.
                    rollLikeMap[rItem.id] = imgRollLvView[itemRollIndex.element]
                    imageShimmerMap[rItem.id] = imgRollShimmerLvView[itemRollIndex.element]
                    (imageShimmerMap[rItem.id] as ShimmerFrameLayout).visibility = View.VISIBLE

                    // load images
                    (imagesRollView[itemRollIndex.element] as ImageView).loadImage(
                        context = MApp.applicationContext(),
                        imgAddress = rItem.imageUrl,
                        viewLoading = (imageShimmerMap[rItem.id] as ShimmerFrameLayout),
                        viewError = imagesRollView[itemRollIndex.element],
                        loaded = RouletteShimmerHider(
                            rItem,
                            this,
                            itemRollIndex,
                            rollLikeMap,
                            imgRollLvView,
                            imageShimmerMap,
                            imgRollShimmerLvView,
                            imagesRollView,
                            imagesRollViewConClick
                        )
                    )
                    // Taps are caught on the frame around the image rather than on the image
                    // itself.
                    imagesRollViewConClick[itemRollIndex.element].setOnClickListener(
                        RouletteLikeClickListener(
                            rItem,
                            this,
                            itemRollIndex,
                            rollLikeMap,
                            imgRollLvView,
                            imageShimmerMap,
                            imgRollShimmerLvView,
                            imagesRollView,
                            imagesRollViewConClick
                        )
                    )
                    // Callbacks receive this counter object itself, not a copy of the slot number,
                    // so they read whatever value it holds when they run.
                    itemRollIndex.element = itemRollIndex.element.inc()
                }
            }

            // hidden all shimmers
            rowMultiRouletteInc.findViewById<ShimmerFrameLayout>(R.id.img_multi_roll_one_shimmer).visibility =
                View.GONE
            rowMultiRouletteInc.findViewById<ShimmerFrameLayout>(R.id.img_multi_roll_two_shimmer).visibility =
                View.GONE
            rowMultiRouletteInc.findViewById<ShimmerFrameLayout>(R.id.img_multi_roll_three_shimmer).visibility =
                View.GONE
            rowMultiRouletteInc.findViewById<ShimmerFrameLayout>(R.id.img_multi_roll_four_shimmer).visibility =
                View.GONE

            // hidden all images
            rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_one).visibility =
                View.GONE
            rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_two).visibility =
                View.GONE
            rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_three).visibility =
                View.GONE
            // Images and shimmers of all four slots end up hidden here; the intro runnable is
            // posted 500 ms later on the main thread, so it runs after this bind has returned.
            rowMultiRouletteInc.findViewById<AppCompatImageView>(R.id.img_multi_roll_four).visibility =
                View.GONE

            // start runnable animation
            Handler(Looper.getMainLooper()).postDelayed(
                RollIntroRunnable(this),
                500
            )
        } else holder.containerView.findViewById<FrameLayout>(R.id.ll_tile_multi_roll).visibility =
            View.GONE
    }
}
