/*
 * Returns the login screen from the second panel to the first. It empties the code inputs, hides
 * the second panel at once and fades the first panel back in over 500 ms.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.airbnb.lottie.LottieAnimationView
import org.welvoria.school.R

internal class ResetLoginFormRunnable(private val activity: WelcomeActivity) :
    Runnable {
    override fun run() {
        activity.findViewById<AppCompatEditText>(R.id.et_code).text?.clear()
        activity.codeFieldsClear()
        activity.findViewById<RelativeLayout>(R.id.rl_login_inner_sec).visibility =
            View.GONE
        activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first)
            .animate()
            .alpha(1f)
            .setDuration(500L)
            .withStartAction {
                // The panel must be made visible as the fade starts, or the alpha animation would
                // run on a view that is not drawn.
                activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first).visibility =
                    View.VISIBLE
                // Resets the continue button's visibility, opacity and clickability, which earlier
                // login animations change, and hides the waiting animation.
                activity.findViewById<AppCompatButton>(R.id.btn_login_continue).visibility =
                    View.VISIBLE
                activity.findViewById<AppCompatButton>(R.id.btn_login_continue).alpha =
                    1f
                activity.findViewById<AppCompatButton>(R.id.btn_login_continue).isClickable =
                    true
                activity.findViewById<LottieAnimationView>(R.id.pb_sms_waiting).visibility =
                    View.GONE
            }
    }
}
