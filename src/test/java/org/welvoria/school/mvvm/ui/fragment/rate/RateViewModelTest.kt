/*
 * Sends a rating through RateViewModel while the SignalR hub connection is up, then checks both
 * the backend's record and the local database row. TestWork runs the app's background work. The
 * After step tears down the connection and the singleton so the next test connects afresh.
 */
package org.welvoria.school.mvvm.ui.fragment.rate

import ir.mivaTo.lib.Utils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.mvvm.data.models.local.rate.Rate
import org.welvoria.school.mvvm.data.repository.rate.RateRepository
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class RateViewModelTest {

    @After
    fun disconnect() {
        SignalRWebSocket.instance(RuntimeEnvironment.getApplication()).destroyConnection()
        SignalRWebSocket.destroyInstance()
    }

    @Test
    fun aRatingGoesThroughTheHubAndTheEchoIsStored() {
        val server = TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        TestWork.start(app)
        // The token is built from the user's number and the backend's app key.
        SignalRWebSocket.instance(app).connectToHub(Utils.instance.getuserToken("09120000001", TestBackend.APP_KEY), 7)
        // The view model is built, and the rating sent, only after the hub connection reports
        // itself connected.
        TestWork.waitUntil { SignalRWebSocket.appToServerHubConnection?.isConnected == true }
        val vm = RateViewModel(app, RateRepository(app, MApp.database!!))

        vm.setRate(Rate("course3001", 4f, "Clear lessons"))

        TestWork.waitUntil { vm.rateResponse.value is Resource.Success && server.media.ratings.isNotEmpty() }
        // The newest rating the backend recorded must carry the value 4 that was sent.
        assertEquals(4.0, server.media.ratings.last()["rateValue"].asDouble, 0.0)
        val stored = MApp.database!!.rateDao.getRate("course3001")
        // The empty forever-observer keeps the LiveData active so that it gets filled from the
        // database.
        stored.observeForever { }
        TestWork.waitUntil { stored.value != null }
        assertEquals("Clear lessons", stored.value!!.comment)
    }
}
