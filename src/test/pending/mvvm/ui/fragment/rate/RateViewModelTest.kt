package org.welvoria.school.mvvm.ui.fragment.rate

// Waits in src/test/pending/media (not compiled) until SignalRWebSocket is in the build; then it
// moves to src/test/java.

import android.os.Looper
import ir.mivaTo.lib.Utils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.mvvm.data.repository.rate.RateRepository
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class RateViewModelTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aRatingGoesThroughTheHubAndTheEchoIsStored() {
        val server = TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        SignalRWebSocket.instance(app).connectToHub(Utils.instance.getuserToken("09120000001", TestBackend.APP_KEY), 7)
        idleUntil { server.members.any { it.online } }
        val vm = RateViewModel(app, RateRepository(app, MApp.database!!))

        vm.setRate(Rate("course3001", 4f, "Clear lessons"))

        idleUntil { vm.rateResponse.value is Resource.Success && server.media.ratings.isNotEmpty() }
        assertEquals(4.0, server.media.ratings.last()["rateValue"].asDouble, 0.0)
        val stored = MApp.database!!.rateDao.getRate("course3001")
        stored.observeForever { }
        idleUntil { stored.value != null }
        assertEquals("Clear lessons", stored.value!!.comment)
    }
}
