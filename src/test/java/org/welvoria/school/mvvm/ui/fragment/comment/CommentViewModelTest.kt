/*
 * Sends and reads comments of item 3002 through CommentViewModel and its repository against the
 * test backend, as a stored user. viewModel does the shared setup, and answer polls any Resource
 * LiveData until it leaves Loading. So each call is followed by an answer on the matching LiveData
 * before the next step.
 */
package org.welvoria.school.mvvm.ui.fragment.comment

// Waits in src/test/pending/media (not compiled) until SignalRWebSocket is in the build (the
// comment repository reaches it); then it moves to src/test/java.

import android.os.Looper
import androidx.lifecycle.LiveData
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
import org.welvoria.school.mvvm.data.repository.comment.CommentRepository
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class CommentViewModelTest {

    private fun viewModel(): CommentViewModel {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        return CommentViewModel(app, CommentRepository(AppDatabase.instance(app)))
    }

    /**
     * Fails with "no answer" after ten seconds. Between checks it idles the main looper so posted
     * values arrive, then sleeps 20 ms.
     */
    private fun <T> answer(live: LiveData<Resource<T>>): Resource<T> {
        val end = System.currentTimeMillis() + 10_000
        while (live.value == null || live.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return live.value!!
    }

    @Test
    fun aSentCommentComesBackInTheListAsTheUsersOwn() {
        val vm = viewModel()
        vm.sendComments("Nice lesson", "3002")
        assertTrue(answer(vm.sendComments) is Resource.Success)
        vm.getComments("3002")
        // The comment sent above must come back last in the list, flagged as the user's own.
        val last = answer(vm.comments).data!!.comments!!.last()
        assertEquals("Nice lesson", last.comment)
        assertEquals(true, last.own)
    }

    @Test
    fun aBlankCommentIsRefusedByTheServer() {
        val vm = viewModel()
        // Blank text is passed through unchanged. The expected error comes from the server and is
        // typed SERVER_ERROR; no local check rejects it first.
        vm.sendComments("   ", "3002")
        val error = answer(vm.sendComments) as Resource.Error
        assertEquals("comment is empty", error.message)
        assertEquals(ErrorType.SERVER_ERROR, error.errorType)
    }
}
