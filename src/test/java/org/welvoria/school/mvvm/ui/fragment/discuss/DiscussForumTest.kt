package org.welvoria.school.mvvm.ui.fragment.discuss

import android.os.Looper
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.data.repository.discuss.DiscussRepository
import org.welvoria.school.mvvm.util.Resource

/** E1: the group forum, its load over the API and its messages over the SignalR hub. */
@RunWith(RobolectricTestRunner::class)
class DiscussForumTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun forums(forumId: String): Resource<DiscussCommentResponse> {
        TestBackend.server
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        val vm = DiscussViewModel(app, DiscussRepository(AppDatabase.instance(app)))
        vm.getForums(0, forumId)
        val end = System.currentTimeMillis() + 10_000
        while (vm.getForums().value == null || vm.getForums().value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm.getForums().value!!
    }

    @Test
    fun theForumLoadsItsMessagesAndType() {
        val answer = forums("1")
        assertTrue(answer is Resource.Success)
        assertEquals("0", answer.data!!.param_1)
        assertEquals(listOf("Welcome to the class forum", "Homework is on page 12"), answer.data!!.comments!!.take(2).map { it.comment })
        assertEquals(4001, answer.data!!.comments!![1].reply.id)
    }

    @Test
    fun anUnknownForumIsAnError() {
        assertTrue(forums("999") is Resource.Error)
    }
}
