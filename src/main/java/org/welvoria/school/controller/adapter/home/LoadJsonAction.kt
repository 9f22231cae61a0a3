/*
 * Loads a Lottie animation from a JSON file path. JsonLoadListener gets the parsed composition and
 * is handed this action, so it can reach the holder and shimmer layout. A failed parse is only
 * logged.
 */
package org.welvoria.school.controller.adapter.home

import android.util.Log
import com.airbnb.lottie.LottieCompositionFactory
import com.facebook.shimmer.ShimmerFrameLayout
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream

class LoadJsonAction(
    val holder: HomeBaseAdp.SimpleHolder,
    val shimmerHolder: ShimmerFrameLayout
) : (String) -> Unit {
    override fun invoke(filePath: String) {
        val file = File(filePath)
        // A missing file is skipped without any callback or log.
        if (file.exists()) {
            LottieCompositionFactory.fromJsonInputStream(
                BufferedInputStream(
                    FileInputStream(file),
                    1024
                ),
                null
            )
                .addListener(JsonLoadListener(this))
                .addFailureListener { Log.d("JsonAnim load :", "Failed") }
        }
    }
}
