/*
 * Handles the back click on the code-entry panel. It stops the activity's timer, then fades the
 * code section out over 500 ms. Only when that fade ends does it clear the code input, hide the
 * section and fade the first login section back in. The nested end and start actions set the
 * order, so the first section is shown only after the code section is gone. The continue button
 * and waiting animation are reset just before the fade-in.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatEditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatButton
import com.airbnb.lottie.LottieAnimationView
import org.welvoria.school.R

internal class CodeEntryBackClickListener(private val activity:WelcomeActivity) : View.OnClickListener{
    override fun onClick(view: View) {
        // The timer is destroyed before any animation begins, so it is already stopped during the
        // 500 ms fade.
        activity.destroyTimer()
        activity.findViewById<RelativeLayout>(R.id.rl_login_inner_sec).animate().alpha(0.0F).apply {
            duration=500L
            withEndAction {
                // The safe call skips clearing when the field's text is null; codeFieldsClear then
                // empties the activity's other code fields, so re-entering starts blank.
                activity.findViewById<AppCompatEditText>(R.id.et_code).text?.clear()
                activity.codeFieldsClear()
                activity.findViewById<RelativeLayout>(R.id.rl_login_inner_sec).visibility = View.GONE
                activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first).animate().alpha(1f)
                    .apply {
                        duration = 500L
                        withStartAction {
                            activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first).visibility =
                                View.VISIBLE
                            activity.findViewById<FrameLayout>(R.id.fl_login_continue).visibility =
                                View.VISIBLE
                            // The continue button is made fully opaque and clickable again so the
                            // first section can be submitted anew.
                            activity.findViewById<AppCompatButton>(R.id.btn_login_continue).alpha=1f
                            activity.findViewById<AppCompatButton>(R.id.btn_login_continue).isClickable=true
                            // The waiting animation is hidden so it does not reappear with the
                            // restored first section.
                            activity.findViewById<LottieAnimationView>(R.id.pb_sms_waiting).visibility =
                                View.GONE
                        }
                    }
            }
        }
    }
}
