/*
 * Registers InComingCallListener on the app context and moves the shadow TelephonyManager through
 * ringing, off-hook and idle. It records the LoadAppEvent messages posted on the default EventBus.
 * Ringing and off-hook each pause the player, and idle resumes it. The shared listener instance is
 * unregistered after each test, together with the subscriber.
 */
package org.welvoria.school.controller.service

import android.content.Context
import android.telephony.TelephonyManager
import org.robolectric.RuntimeEnvironment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.model.eventBus.LoadAppEvent

@RunWith(RobolectricTestRunner::class)
class InComingCallListenerTest {
    private val posted = mutableListOf<String>()

    @Subscribe
    fun onEvent(event: LoadAppEvent) {
        posted.add(event.message!!)
    }

    @Before
    fun register() = EventBus.getDefault().register(this)

    @After
    fun unregister() {
        EventBus.getDefault().unregister(this)
        InComingCallListener.instance().unregisterPhoneListener()
    }

    @Test
    fun callPausesThePlayerAndHangUpResumesIt() {
        val context = RuntimeEnvironment.getApplication()
        InComingCallListener.instance().registerPhoneListener(context)
        val telephony = shadowOf(context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        // Anything posted while registering is dropped, so only the three state changes count.
        posted.clear()

        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING)
        telephony.setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE)

        // Ringing and off-hook both post a pause, so two pauses come before the play.
        assertEquals(listOf("PAUSE_MUSIC_PLAYER", "PAUSE_MUSIC_PLAYER", "PLAY_MUSIC_PLAYER"), posted)
    }
}
