/*
 * Sends feedback through FeedbackRepository over the real Retrofit service that AppModule builds
 * from CoreDataModule's client and Gson converter, and talks to TestBackend. setUp stores the
 * sender's mobile in MSharePk before wiring the data source. send observes the returned LiveData,
 * collects every state and returns the last one once it leaves LOADING. The tests then check
 * either what the server recorded or the error message it returned.
 */
package org.welvoria.school.v2.data.repository

import android.os.Looper
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.v2.data.model.remote.response.base.BaseResponse
import org.welvoria.school.v2.data.model.remote.response.base.Result
import org.welvoria.school.v2.data.remote.source.FeedbackDataSource
import org.welvoria.school.v2.di.module.AppModule
import org.welvoria.school.v2.di.module.CoreDataModule

@RunWith(RobolectricTestRunner::class)
class FeedbackRepositoryTest {

    private lateinit var repository: FeedbackRepository

    @Before
    fun setUp() {
        TestBackend.server
        val context = RuntimeEnvironment.getApplication()
        MSharePk.putString(context, AppSchema.instance.mobileNumber, "09120000001")
        val core = CoreDataModule()
        val service = AppModule().provideApiService(
            core.providePrivateOkHttpClient(), core.provideGsonConverterFactory(core.provideGson())
        )
        repository = FeedbackRepository(FeedbackDataSource(context, service))
    }

    /**
     * observeForever needs no lifecycle owner, so every emitted state is kept in order while the
     * main looper is idled every 20 ms. The loop gives up after 10 s. The first state must be
     * LOADING, which shows the request is announced before its answer.
     */
    private fun send(text: String): Result<BaseResponse> {
        val states = mutableListOf<Result<BaseResponse>>()
        repository.sendFeedback("1001", text, emptyList()).observeForever { states.add(it) }
        val end = System.currentTimeMillis() + 10_000
        while ((states.isEmpty() || states.last().status == Result.Status.LOADING) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(Result.Status.LOADING, states.first().status)
        return states.last()
    }

    @Test
    fun aFeedbackReachesTheServerWithItsTextAndTile() {
        val result = send("The math video stops halfway")

        assertEquals(Result.Status.SUCCESS, result.status)
        // Reads the newest recorded feedback while holding the server object's monitor, so the
        // read cannot interleave with code synchronized on that object.
        val feedback = synchronized(TestBackend.server) { TestBackend.server.feedbacks.last() }
        assertEquals("09120000001", feedback["mobile"].asString)
        assertEquals("The math video stops halfway", feedback["text"].asString)
        assertEquals("1001", feedback["tileId"].asString)
    }

    @Test
    fun aRefusedFeedbackIsAnErrorWithTheServersMessage() {
        // The server refuses a text of one space and answers "text missing", which must come back
        // as ERROR with that message.
        val result = send(" ")

        assertEquals(Result.Status.ERROR, result.status)
        assertEquals("text missing", result.message)
    }
}
