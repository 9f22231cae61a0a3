/*
 * Tests SurveyViewModel.getVoteInfo against TestBackend's server. A known poll arrives with its
 * answers and their percentages. An unknown one arrives as a server error carrying the server's
 * message. Each test builds a fresh view model over AppDatabase after storing a mobile number in
 * MSharePk. It then polls the survey LiveData until it holds a result that is not Loading.
 */
package org.welvoria.school.mvvm.ui.fragment.survey

import android.os.Looper
import androidx.lifecycle.LiveData
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class SurveyViewModelTest {

    private fun viewModel(): SurveyViewModel {
        // Evaluated only for its side effect: touching the object initialises TestBackend before
        // the view model sends any request.
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        return SurveyViewModel(app, SurveyRepository(AppDatabase.instance(app)))
    }

    /**
     * Loops while the value is null or Loading, idling the main looper every 20 ms. After 10 s,
     * check throws IllegalStateException with "no answer", so a request that never answers fails
     * the test instead of hanging it.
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
    fun aPollComesWithEachAnswersShare() {
        val vm = viewModel()
        vm.getVoteInfo(7)
        val vote = answer(vm.survey).data!!.vote!!
        assertEquals(listOf("Monday", "Wednesday"), vote.ansList.map { it.answerDescription })
        assertEquals(listOf(75f, 25f), vote.ansList.map { it.answerPercentage })
    }

    @Test
    fun anUnknownPollIsAnErrorWithTheServersMessage() {
        val vm = viewModel()
        vm.getVoteInfo(99)
        val error = answer(vm.survey) as Resource.Error
        assertEquals("no such vote", error.message)
        assertEquals(ErrorType.SERVER_ERROR, error.errorType)
    }
}
