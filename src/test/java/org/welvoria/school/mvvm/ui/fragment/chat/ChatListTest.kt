/*
 * Checks the chat list two ways. The first goes through ChatsViewModel directly, polling its
 * LiveData until it leaves Loading. The second uses the running screen, where a row in the view
 * pager is pressed and the list is then changed in the database. The view-model test waits at most
 * 10 seconds, and the screen test releases the screen in a finally block so a failed assertion
 * does not leave it open.
 */
package org.welvoria.school.mvvm.ui.fragment.chat

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.ChatJobs
import org.welvoria.school.ChatJobs.row
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.util.Resource

/** E2: the chat list comes from GetChats; a chat deleted from it stays gone. */
@RunWith(RobolectricTestRunner::class)
class ChatListTest {
    @Test
    fun theChatListHoldsTheForumsTheUserMayOpen() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        // The signed-in mobile number is stored under the schema's key before the view model and
        // repository are built.
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        val vm = ChatsViewModel(app, ChatRepository(AppDatabase.instance(app)))
        vm.getAllChats()
        val end = System.currentTimeMillis() + 10_000
        // Each pass runs what is queued on the main looper, so values posted to chatEntries
        // arrive, then sleeps 20 ms; past the deadline, check throws with "no answer".
        while (vm.chatEntries.value == null || vm.chatEntries.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val answer = vm.chatEntries.value!!
        assertTrue(answer is Resource.Success)
        // first throws if no entry has id "1", so a missing forum fails here.
        val forum = answer.data!!.chatEntryData!!.first { it.id == "1" }
        assertEquals("Class forum", forum.chatName)
        assertEquals(ForumType.PUBLIC.value, forum.forumType)
    }

    @Test
    fun aChatDeletedFromTheListStaysGoneWhenTheChatsChange() {
        val screen = ChatJobs.start("09120000001", 101)
        try {
            val main = screen.get()
            ChatJobs.tapTile(main, "Class chat")
            ChatJobs.idleUntil { row(main.findViewById(R.id.viewPager), "Class forum") != null }
            // a long press on the row deletes the chat, from every tab
            val time = SystemClock.uptimeMillis()
            // Only ACTION_DOWN is sent, with no ACTION_UP, so the press is still held while
            // idleUntil runs.
            row(main.findViewById(R.id.viewPager), "Class forum")!!.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
            ChatJobs.idleUntil { row(main.findViewById(R.id.viewPager), "Class forum") == null }
            // another chat comes in; the list shows it, and not the deleted one
            runBlocking(Dispatchers.IO) { MApp.database!!.getChatDao().upsertChatEntry(ChatEntry(id = "2", chatName = "Sports club")) }
            ChatJobs.idleUntil { row(main.findViewById(R.id.viewPager), "Sports club") != null }
            assertNull(row(main.findViewById(R.id.viewPager), "Class forum"))
        } finally {
            ChatJobs.close(screen)
        }
    }
}
