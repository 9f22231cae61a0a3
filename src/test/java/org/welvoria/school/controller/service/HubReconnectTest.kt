/*
 * Opens MainActivity for a saved mobile and waits until its hub connection shows online on
 * TestBackend.server. It then drops every hub connection and invokes setPosition while the hub is
 * down. The call must not reach the server right away. After ReconnectSignalWorker reconnects, the
 * call must arrive exactly once. online counts the server's online members for a mobile under the
 * server's lock, because hub threads change that list.
 */
package org.welvoria.school.controller.service

import android.os.Looper
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.mvvm.ui.activity.main.MainActivity

/** The hub connection MainActivity opens survives a server restart: what was invoked meanwhile is sent after the reconnect. */
@RunWith(RobolectricTestRunner::class)
class HubReconnectTest {
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        // screen stays null if setup never ran, so close is skipped.
        screen?.close()
    }

    private fun online(mobile: String) = synchronized(TestBackend.server) { TestBackend.server.members.count { it.online && it.mobile == mobile } }

    @Test
    fun aCallMadeWhileTheHubIsDownIsSentByTheReconnectWorker() {
        val server = TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        TestWork.start(app)
        // the shared storage (obbDir) a device has, where a sync's zip is saved
        ShadowEnvironment.addExternalDir("sdcard")
        saveMobile(app, "09120000001")
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        TestWork.waitUntil { online("09120000001") == 1 }

        server.dropHubConnections()
        TestWork.waitUntil { online("09120000001") == 0 }
        // The pause puts the call after the drop instead of racing it.
        Thread.sleep(500)
        SignalRWebSocket.instance(app).invokeMethod("setPosition", SignalRSetPosition(9, 77))
        // Counts the hub calls whose arguments contain 77, the second value given to
        // SignalRSetPosition.
        val sent = { synchronized(server) { server.hubCalls.count { it["arguments"].toString().contains("77") } } }
        assertEquals(0, sent())

        // ReconnectSignalWorker waits its initial delay on the clock.
        TestWork.waitUntil {
            // Each poll moves the main looper's clock on by one second, so the worker's delay can
            // run out.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            sent() == 1
        }
        // After the resend, the mobile is online again with exactly one connection.
        assertEquals(1, online("09120000001"))
    }
}
