/*
 * Handles the back click on the registration panel with the same two-stage swap as the code-entry
 * back listener, but without destroying any timer. The register section fades out over 500 ms. Its
 * end action clears the code input and hides the section, then fades the first login section in.
 * The start action of that fade makes the section visible, restores the continue button and hides
 * the waiting animation.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.airbnb.lottie.LottieAnimationView
import org.welvoria.school.R

internal class RegisterBackClickListener(private val activity:WelcomeActivity) : View.OnClickListener{
    override fun onClick(view: View) {

        activity.findViewById<RelativeLayout>(R.id.rl_register).animate().alpha(0.0F).apply {
            duration=500L
            withEndAction {
                // Code fields are cleared here too, so going back from registration leaves no
                // earlier code behind.
                activity.findViewById<AppCompatEditText>(R.id.et_code).text?.clear()
                activity.codeFieldsClear()
                activity.findViewById<RelativeLayout>(R.id.rl_register).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first).animate().alpha(1f)
                    .apply {
                        duration = 500L
                        withStartAction {
                            activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first).visibility =
                                View.VISIBLE
                            activity.findViewById<FrameLayout>(R.id.fl_login_continue).visibility =
                                View.VISIBLE
                            // Opacity and clickability are both restored, since either alone would
                            // leave the button unusable or looking disabled.
                            activity.findViewById<AppCompatButton>(R.id.btn_login_continue).alpha=1f
                            activity.findViewById<AppCompatButton>(R.id.btn_login_continue).isClickable=true
                            activity.findViewById<LottieAnimationView>(R.id.pb_sms_waiting).visibility =
                                View.GONE
                        }
                    }
            }
        }
    }
}
