/*
 * Drives the code entry screen from each sync Resource state for a WelcomeActivity. Success always
 * hides the submit-code frame. When the response carries JSON, Success also swaps the submit
 * button for the sync status text and hands the JSON to the activity's getSyncData. Network and
 * server errors each show a message dialog after a one-second delay, and the dialog's retry action
 * asks the view model to sync again. Loading and other error types change nothing.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import org.welvoria.school.R
import org.welvoria.school.controller.extention.showMessage
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

class SyncDataObserver<T> internal constructor(
    private val activity: WelcomeActivity
) : Observer<Resource<SyncBaseResponse>> {
    override fun onChanged(syncResponse: Resource<SyncBaseResponse>) {

        when (syncResponse) {
            is Resource.Loading -> {

            }
            is Resource.Success -> {
                // The 100 ms fade runs whether or not jsonData is present, and visibility becomes
                // GONE only afterwards, so the frame stops taking space once it is invisible.
                activity.findViewById<FrameLayout>(R.id.fl_btn_login_submit_code)
                        .animate()
                        .alpha(0f)
                        .setDuration(100L)
                        .withEndAction {
                            activity.findViewById<FrameLayout>(R.id.fl_btn_login_submit_code).visibility = View.GONE
                        }
                val jsonDataStr = syncResponse.data?.jsonData
                // With null jsonData, nothing beyond hiding the frame happens and getSyncData is
                // not called.
                if (jsonDataStr != null) {
                    activity.findViewById<AppCompatButton>(R.id.btn_login_submit_code).animate()
                        .alpha(0f)
                        .setDuration(500L)
                        .withStartAction {
                            // Making the button unclickable as the fade begins stops a second tap
                            // while it is still on screen.
                            activity.findViewById<AppCompatButton>(R.id.btn_login_submit_code).isClickable =
                                    false
                        }
                        .withEndAction {
                            activity.findViewById<AppCompatButton>(R.id.btn_login_submit_code).visibility =
                                    View.GONE
                            activity.findViewById<TextView>(R.id.tv_data_sync_state).animate()
                                    .alpha(1f)
                                    .setDuration(500)
                                    .withStartAction {
                                        // The text becomes visible at the start of its own 500 ms
                                        // fade-in, which begins only after the button is gone.
                                        activity.findViewById<TextView>(R.id.tv_data_sync_state).visibility =
                                                View.VISIBLE
                                    }
                        }
                    // This is called right away, not after the animations, so data handling
                    // overlaps the 500 ms transitions.
                    activity.getSyncData(jsonDataStr)
                }
            }
            is Resource.Error -> {
                when (syncResponse.errorType) {
                    ErrorType.NETWORK_ERROR -> {
                            // Cancels any pending network message runnable before the dialog is
                            // posted one second later.
                            activity.mHandler.removeCallbacks(activity.netMessageRunnable)
                            activity.mHandler.postDelayed({
                                showMessage(activity,
                                        null,
                                        activity.getString(R.string.internet_error),
                                        activity.getString(R.string.try_again),
                                        null,
                                        {
                                            // The retry action requests the sync again through the
                                            // view model.
                                            activity.welcomeViewModel.getSyncData()
                                        }

                                )
                            }, 1000)

                    }
                    ErrorType.SERVER_ERROR -> {
                        // Cancels a pending general message runnable before the dialog is posted
                        // one second later.
                        activity.mHandler.removeCallbacks(activity.messageRunnable)
                        activity.mHandler.postDelayed({
                            // Unlike the network case, this dialog uses a fixed message string and
                            // passes one more callback, an empty one, after the retry action.
                            showMessage(activity,
                                    null,
                                    "دریافت اظلاعات با مشکل مواجه شده است.",
                                    activity.getString(R.string.try_again),
                                    null,
                                    {
                                        activity.welcomeViewModel.getSyncData()
                                    },
                                    {

                                    })
                        }, 1000)
                    }
                    else -> {
                    }
                }
            }

        }
    }
}
