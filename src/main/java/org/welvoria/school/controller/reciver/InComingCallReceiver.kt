/*
 * Pauses and resumes music playback around phone calls by turning call state changes into
 * LoadAppEvent messages on EventBus. A broadcast to the receiver registers one AppOnPhoneListener
 * with TelephonyManager. That listener is kept in the companion object, so later broadcasts and
 * new receiver instances reuse it instead of registering again.
 */
package org.welvoria.school.controller.reciver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import org.welvoria.school.model.eventBus.LoadAppEvent
import org.greenrobot.eventbus.EventBus

class InComingCallReceiver : BroadcastReceiver() {

    private lateinit var phoneListener: AppOnPhoneListener

    companion object {
        private var sharedListener: AppOnPhoneListener? = null
    }

    /**
     * The first broadcast creates and registers a single shared listener, and any failure, such as missing phone
     * permission, is ignored.
     */
    override fun onReceive(context: Context, intent: Intent) {
        try {
            // When sharedListener is set, it is reused. Otherwise a listener is created,
            // registered for call state, and stored, so listen runs only while the shared field is
            // null.
            phoneListener = sharedListener ?: AppOnPhoneListener().also {
                val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                telephony.listen(it, PhoneStateListener.LISTEN_CALL_STATE)
                sharedListener = it
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Ringing and off-hook both post PAUSE_MUSIC_PLAYER, and only idle posts PLAY_MUSIC_PLAYER. A
     * call that rings and is then answered gives pause, pause, and then play once it hangs up.
     */
    class AppOnPhoneListener : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            when(state) {
                // In IDLE Mode
                TelephonyManager.CALL_STATE_IDLE -> {
                    EventBus.getDefault().post(LoadAppEvent("PLAY_MUSIC_PLAYER"))
                }
                // Call in progress
                TelephonyManager.CALL_STATE_OFFHOOK -> {
                    EventBus.getDefault().post(LoadAppEvent("PAUSE_MUSIC_PLAYER"))
                }
                TelephonyManager.CALL_STATE_RINGING -> {
                    //When Call Ringing
                    EventBus.getDefault().post(LoadAppEvent("PAUSE_MUSIC_PLAYER"))
                }
            }
        }
    }
}
