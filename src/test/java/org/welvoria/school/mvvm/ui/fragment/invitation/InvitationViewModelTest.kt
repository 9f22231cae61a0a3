package org.welvoria.school.mvvm.ui.fragment.invitation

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
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class InvitationViewModelTest {

    private fun sent(mobile: String): Resource<*> {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        val vm = InvitationViewModel(app, InvitationRepository(AppDatabase.instance(app)))
        vm.sendInvitationMessage(mobile)
        val end = System.currentTimeMillis() + 10_000
        while (vm.invite.value == null || vm.invite.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return vm.invite.value!!
    }

    @Test
    fun anInvitationReachesTheNumberInTheMembersName() {
        assertTrue(sent("09351234567") is Resource.Success)
        assertTrue(TestBackend.server.outbox.last { it.mobile == "09351234567" }.text.startsWith("Sara Karimi invites you"))
    }

    @Test
    fun aNumberThatIsAlreadyAMemberIsRefused() {
        val answer = sent("09120000001")
        assertTrue(answer is Resource.Error)
        assertEquals("already a member", answer.message)
    }
}
