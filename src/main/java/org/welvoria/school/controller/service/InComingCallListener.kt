/*
 * Pauses and resumes music around phone calls by turning call-state changes into LoadAppEvent
 * messages on the default EventBus. A single lazily created instance keeps the listener and the
 * TelephonyManager between calls. registerPhoneListener must run before unregisterPhoneListener,
 * because otherwise the unregister call hits a null and quietly does nothing.
 */
package org.welvoria.school.controller.service

import android.content.Context
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import org.welvoria.school.model.eventBus.LoadAppEvent
import org.greenrobot.eventbus.EventBus

class InComingCallListener {
    companion object {
        private var inComingCallListener: InComingCallListener? = null

        fun instance(): InComingCallListener {
            return inComingCallListener ?: InComingCallListener().also {
                inComingCallListener = it
            }
        }
    }

    private var phoneListener: AppOnPhoneListener? = null
    private var telephonyManager: TelephonyManager? = null

    fun registerPhoneListener(context: Context) {
        // Each call replaces the stored listener, so a later unregister detaches only the most
        // recent one.
        phoneListener = AppOnPhoneListener()
        telephonyManager =
            context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        telephonyManager!!.listen(phoneListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    fun unregisterPhoneListener() {
        try {
            telephonyManager!!.listen(phoneListener, PhoneStateListener.LISTEN_NONE)
        } catch (e: Exception) {
        }
    }

    class AppOnPhoneListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, phoneNumber: String?) {
            super.onCallStateChanged(state, phoneNumber)
            // Off-hook and ringing both post "PAUSE_MUSIC_PLAYER", idle posts "PLAY_MUSIC_PLAYER",
            // and any other state posts nothing.
            when (state) {
                TelephonyManager.CALL_STATE_OFFHOOK,
                TelephonyManager.CALL_STATE_RINGING -> {
                    EventBus.getDefault().post(LoadAppEvent("PAUSE_MUSIC_PLAYER"))
                }
                TelephonyManager.CALL_STATE_IDLE -> {
                    EventBus.getDefault().post(LoadAppEvent("PLAY_MUSIC_PLAYER"))
                }
            }
        }
    }
}
