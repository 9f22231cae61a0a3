/*
 * Handles a tap on one roulette image. The first tap for the current question records the choice
 * through the holder's view model and plays that image's like animation. After a delay, it hides
 * the animation and asks for the next question. The selection flag lives on the shared parent, so
 * every image of one question shares it.
 */
package org.welvoria.school.controller.adapter.home

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlin.jvm.internal.Ref
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteImages

internal class RouletteLikeClickListener(
    private val rollItem: RouletteImages,
    private val parent: MultiRouletteRun,
    private val index: Ref.IntRef,
    private val rollLikeMap: HashMap<Int, Any>,
    private val rollLike: ArrayList<LottieAnimationView>,
    private val rollShimmerMap: HashMap<Int, Any>,
    private val rollImageShimmer: ArrayList<ShimmerFrameLayout>,
    private val rollImages: ArrayList<AppCompatImageView>,
    private val rollImageParent: ArrayList<FrameLayout>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // Only the first pick per question counts
        if (!parent.itemSelected.element) {
            // The flag is set before any other work, so taps that arrive during the delay are
            // ignored.
            parent.itemSelected.element = true
            // Both view model calls run before the animation starts. rollLikeMap must hold a
            // LottieAnimationView under rollItem.id, or the !! or the cast throws.
            parent.holder.viewModel.sendRouletteSelectedItem(parent.rouletteEventData, rollItem)
            parent.holder.viewModel.updateSelectedRouletteImage(rollItem)
            (rollLikeMap[rollItem.id]!! as LottieAnimationView).visibility = View.VISIBLE
            (rollLikeMap[rollItem.id]!! as LottieAnimationView).playAnimation()
            // After the like animation, hide it and load the next question
            Handler(Looper.getMainLooper()).postDelayed({
                (rollLikeMap[rollItem.id]!! as LottieAnimationView).visibility = View.GONE
                parent.holder.questionNumber += 1
                parent.holder.viewModel.getRouletteQuestionsAndImages(parent.data.serverId)
            }, 1100)
        }

    }


}
