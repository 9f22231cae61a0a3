/*
 * Callback that passes the fragment's pv_login view and anim_loading animation to hideLoading.
 * Because view is unwrapped with !!, it must run while the fragment's view exists.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.view.View
import com.airbnb.lottie.LottieAnimationView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.hideLoading

internal class DiscussFragmentSendMessageHideLoadingA(
    private val outer: SendMessageObserver
) : () -> Unit {
    override fun invoke() {
        hideLoading (
            outer.fragment.view!!.findViewById<View>(R.id.pv_login),
            outer.fragment.view!!.findViewById<LottieAnimationView>(R.id.anim_loading)
        )
    }
}
