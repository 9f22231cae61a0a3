/*
 * Drives the welcome screen's login views from each login Resource state. Loading fades the
 * continue button out. Success starts the activity's timer and stores any access groups, then
 * reads the numeric result and fades the first panel out before showing the registration panel or
 * the code entry panel. Error, and a Success without groups, fade the button back in through
 * restoreContinue. Helper runnables receive this observer, and every view and state change goes
 * through the held activity.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import org.welvoria.school.R
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

class WelcomeActivityObserveLoginResponse internal constructor(
    val activity: WelcomeActivity
) : Observer<Resource<LoginResponse>> {
    override fun onChanged(loginResponse: Resource<LoginResponse>) {

        when (loginResponse) {
            is Resource.Loading -> {
                // The 500 ms fade runs ShowSmsWaitingRunnable as it begins and
                // DisableLoginContinueRunnable once the button is fully transparent.
                activity.findViewById<AppCompatButton>(R.id.btn_login_continue).animate()
                    .alpha(0f)
                    .setDuration(500L)
                    .withStartAction(
                        ShowSmsWaitingRunnable(
                            this
                        )
                    )
                    .withEndAction(
                        DisableLoginContinueRunnable(
                            this
                        )
                    )
            }

            is Resource.Success ->{
                // This runs on every Success, before the groups are checked, including a Success
                // that ends in restoreContinue.
                activity.runTimer()
                // A Success carrying no accessGroups brings the continue button back so the user
                // can retry.
                val result = loginResponse.data?.result
                val accessGroups = loginResponse.data?.accessGroups
                if (accessGroups != null) {
                    // An empty list skips storing, so the activity keeps its earlier groups and
                    // database rows, but the result code is still acted on.
                    if (accessGroups.isNotEmpty()) {
                        activity.accessGroups = accessGroups
                        activity.welcomeViewModel.deleteAndInsertAccessGroups(accessGroups)
                    }

                    // A result of "2" leads to registration and "1" to code entry; any other value
                    // matches no branch, so the continue button stays as the Loading fade left it.
                    when (Integer.parseInt(result!!)) {
                        2 -> {

                            activity.register = true
                            // The registration panel's group list, filled while the number panel
                            // is still fading out.
                            activity.setUpRegisterView(accessGroups)
                            activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first)
                                .animate()
                                .alpha(0f)
                                .setDuration(500L)
                                .withEndAction(
                                    ShowRegisterPanelRunnable(
                                        this
                                    )
                                )
                        }
                        1 -> {

                            activity.register = false
                            activity.findViewById<RelativeLayout>(R.id.rl_login_inner_first)
                                .animate()
                                .alpha(0f)
                                .setDuration(500L)
                                .withEndAction(
                                    ShowCodeEntryPanelRunnable(
                                        this
                                    )
                                )

                        }
                    }
                }else{
                    restoreContinue()
                }

            }
            is Resource.Error->{
                restoreContinue()
                when (loginResponse.errorType) {
                    ErrorType.NETWORK_ERROR -> {
                        // Dropping a pending server message first means only the network message
                        // appears one second later.
                        activity.mHandler.removeCallbacks(activity.messageRunnable)
                        activity.mHandler.postDelayed(activity.netMessageRunnable, 1000)
                    }
                    ErrorType.SERVER_ERROR->{
                        // Removing the same runnable before reposting it means repeated server
                        // errors within a second produce one message.
                        activity.mHandler.removeCallbacks(activity.messageRunnable)
                        activity.mHandler.postDelayed(activity.messageRunnable, 1000)
                    }
                    else -> {
                    }
                }
            }
        }
    }

    /**
     * Fades the continue button back to full opacity over 500 ms, then runs
     * RestoreLoginContinueRunnable with this observer.
     */
    private fun restoreContinue() {
        activity.findViewById<AppCompatButton>(R.id.btn_login_continue).animate()
            .alpha(1f)
            .setDuration(500L)
            .withEndAction(
                RestoreLoginContinueRunnable(
                    this
                )
            )
    }
}
