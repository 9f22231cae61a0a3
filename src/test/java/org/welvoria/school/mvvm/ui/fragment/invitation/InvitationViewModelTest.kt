/*
 * Tests invitations two ways. The first calls InvitationViewModel directly through sent, with the
 * signed-in number fixed to 09120000001. The second opens the invitation sheet from a tile on the
 * running screen. The backend's outbox shows which messages went out, and a send to the member's
 * own number comes back as an error. The screen field stays null unless the UI test starts a
 * screen, and close hands it to ChatJobs.close either way.
 */
package org.welvoria.school.mvvm.ui.fragment.invitation

import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import ir.mivaTo.lib.AppSchema
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.ChatJobs
import org.welvoria.school.ChatJobs.idleUntil
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class InvitationViewModelTest {
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        ChatJobs.close(screen)
    }

    /**
     * Sends one invitation and polls invite, idling the main looper every 20 ms, until it leaves
     * Loading, failing after 10 seconds.
     */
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
        // The message to the invited number must open with the inviting member's name.
        assertTrue(TestBackend.server.outbox.last { it.mobile == "09351234567" }.text.startsWith("Sara Karimi invites you"))
    }

    @Test
    fun aNumberThatIsAlreadyAMemberIsRefused() {
        // 09120000001 is also the number sent signs in with, so it is already a member and the
        // send fails with that message.
        val answer = sent("09120000001")
        assertTrue(answer is Resource.Error)
        assertEquals("already a member", answer.message)
    }

    @Test
    fun e7EachButtonNamesThePanelItShowsAndAnInvitationIsSent() {
        // A fragment tile whose event is "Invitation" opens InvitationBottomSheetFragment, which
        // is then found among the activity's fragments.
        screen = ChatJobs.start("09120000001", 101,
            ChatJobs.tile(1046, "Invite a friend", AppSchema.instance.fragment, """[{"EventName": "Invitation"}]"""))
        val main = screen!!.get()
        ChatJobs.tapTile(main, "Invite a friend")
        idleUntil { main.supportFragmentManager.fragments.any { it is InvitationBottomSheetFragment && it.view != null } }
        val sheet = main.supportFragmentManager.fragments.first { it is InvitationBottomSheetFragment }.requireView()
        val byNumber = sheet.findViewById<Button>(R.id.btn_mobile_invite)
        val byLink = sheet.findViewById<Button>(R.id.btn_code_invite)
        assertEquals(main.getString(R.string.chat_invite_by_mobile), byNumber.text.toString())
        assertEquals(main.getString(R.string.chat_invite_by_code), byLink.text.toString())
        // Each button shows its own panel; the last click returns to the mobile panel so the
        // number field below is on screen.
        byNumber.performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.ll_invite_mobile_view).visibility)
        byLink.performClick()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.ll_invite_code_view).visibility)
        byNumber.performClick()

        val number = sheet.findViewById<EditText>(R.id.et_mobile_number)
        val send = sheet.findViewById<View>(R.id.btn_send_message)
        number.setText("09357654321")
        send.performClick()
        idleUntil { TestBackend.server.outbox.any { it.mobile == "09357654321" } }
        // a member's own number is refused
        idleUntil { send.isClickable }
        number.setText("09120000001")
        send.performClick()
        // The refusal is checked through the latest toast's text.
        idleUntil { ShadowToast.getTextOfLatestToast() == "خطا در ارسال !" }
    }
}
