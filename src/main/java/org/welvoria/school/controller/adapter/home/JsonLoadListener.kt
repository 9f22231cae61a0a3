/*
 * Handles a successfully loaded Lottie composition for LoadJsonAction. It logs success and hides
 * the parent's shimmer placeholder when one is set. It then puts the composition on the holder's
 * lottie_tile_simple view.
 */
package org.welvoria.school.controller.adapter.home

import android.util.Log
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieListener
import org.welvoria.school.R

class JsonLoadListener(private val parent: LoadJsonAction) : LottieListener <LottieComposition> {

    override fun onResult(composition: LottieComposition) {
        Log.d("JsonAnim load :", "Success")
        parent.shimmerHolder?.visibility = View.GONE
        parent.holder.containerView
            .findViewById<LottieAnimationView>(R.id.lottie_tile_simple)
            .apply { setComposition(composition) }
    }

}
