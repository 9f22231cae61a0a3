/*
 * Lottie failure listener that logs a fixed "Failed" message and drops the throwable's details.
 */
package org.welvoria.school.controller.extention

import android.util.Log

import com.airbnb.lottie.LottieListener

object LoadJsonLottieFailureListener : LottieListener<Throwable> {
    override fun onResult(result: Throwable) {
        Log.d("JsonAnim load :", "Failed")
    }
}
