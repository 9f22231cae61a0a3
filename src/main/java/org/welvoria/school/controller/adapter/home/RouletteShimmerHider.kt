/*
 * Hides the loading shimmer of one roulette image. Invoking it delegates to hideShimmer, which
 * looks up the ShimmerFrameLayout stored under the image's id in rollShimmerMap and sets it to
 * GONE.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import com.airbnb.lottie.LottieAnimationView
import com.facebook.shimmer.ShimmerFrameLayout
import kotlin.jvm.internal.Ref
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteImages

internal class RouletteShimmerHider(
    private val rollItem: RouletteImages,
    private val parent: MultiRouletteRun,
    private val index: Ref.IntRef,
    private val rollLikeMap: HashMap<Int, Any>,
    private val rollLike: ArrayList<LottieAnimationView>,
    private val rollShimmerMap: HashMap<Int, Any>,
    private val rollImageShimmer: ArrayList<ShimmerFrameLayout>,
    private val rollImages: ArrayList<AppCompatImageView>,
    private val rollImageParent: ArrayList<FrameLayout>
) : () -> Unit {
    override fun invoke() {
        hideShimmer()
    }

    /**
     * The map must hold a ShimmerFrameLayout under rollItem.id. A missing entry fails at the !!,
     * and a value of another type fails the cast.
     */
    private fun hideShimmer() {
        (rollShimmerMap[rollItem.id]!! as ShimmerFrameLayout).visibility = View.GONE
    }
}
