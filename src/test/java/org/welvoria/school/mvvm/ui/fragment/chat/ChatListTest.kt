/*
 * Loads the chat list through ChatsViewModel and its repository against the test backend, as the
 * stored user. It polls the LiveData until it leaves Loading, then checks the class forum entry.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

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

/** E2: the chat list comes from GetChats. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    @Test
    fun theChatListHoldsTheForumsTheUserMayOpen() {
        // Evaluating the property runs its getter before any request is made.
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        val vm = ChatsViewModel(app, ChatRepository(AppDatabase.instance(app)))
        vm.getAllChats()
        val end = System.currentTimeMillis() + 10_000
        // Loops for up to ten seconds. Each pass idles the main looper so posted values reach
        // chatEntries, then sleeps briefly while the request goes on; on timeout, check fails the
        // test with "no answer".
        while (vm.chatEntries.value == null || vm.chatEntries.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val answer = vm.chatEntries.value!!
        assertTrue(answer is Resource.Success)
        val forum = answer.data!!.chatEntryData!!.first { it.id == "1" }
        assertEquals("Class forum", forum.chatName)
        assertEquals(ForumType.PUBLIC.value, forum.forumType)
    }
}
