/*
 * Drives the forum screen of a signed-in MainActivity started by ChatJobs, with a second member
 * connected straight to the test backend's hub. It checks sending, receiving and deleting
 * messages, reopening a forum, loading a forum through DiscussViewModel, and opening forums from
 * group and mobile chat tiles. Forums are reached through openForum, and waits use idleUntil. Hub
 * messages meant for the second member are taken from its queue with next, and ChatJobs.close runs
 * after each test on whatever screen was started.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import ir.mivaTo.lib.AppSchema
import java.util.concurrent.LinkedBlockingQueue
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.welvoria.school.ChatJobs
import org.welvoria.school.ChatJobs.idleUntil
import org.welvoria.school.ChatJobs.next
import org.welvoria.school.ChatJobs.row
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.model.constants.GROUP_CHAT
import org.welvoria.school.model.constants.MOBILE_CHAT
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.SignalRSendComment
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.data.repository.discuss.DiscussRepository
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubMessage
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.util.Resource

/** E1: the group forum, its load over the API and its messages over the SignalR hub; E2: a forum opened again. */
@RunWith(RobolectricTestRunner::class)
class DiscussForumTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Set by each UI test so the after hook can close it; it stays null in tests that start no
     * screen.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        ChatJobs.close(screen)
    }

    /** The "Class chat" tile (unless the chat list shows), its "All" tab, then the row of the class forum. */
    private fun openForum(main: MainActivity, tile: Boolean = true): View {
        if (tile) ChatJobs.tapTile(main, "Class chat")
        idleUntil { main.findViewById<TabLayout?>(R.id.tabView)?.getTabAt(0) != null }
        main.findViewById<TabLayout>(R.id.tabView).getTabAt(0)!!.view.performClick()
        idleUntil { row(main.findViewById(R.id.viewPager), "Class forum") != null }
        ChatJobs.touch(row(main.findViewById(R.id.viewPager), "Class forum")!!)
        idleUntil { main.fragNavController.getCurrentFrag() is DiscussFragment && main.fragNavController.getCurrentFrag()!!.view != null }
        return main.fragNavController.getCurrentFrag()!!.requireView()
    }

    private fun shown(forum: View, text: String) = ChatJobs.shown(forum.findViewById(R.id.rc_discuss_list), text)

    private fun send(forum: View, text: String) {
        forum.findViewById<EditText>(R.id.et_comment_type).setText(text)
        forum.findViewById<View>(R.id.btn_send_comment).performClick()
    }

    /** A left swipe across [row] of [list], as a finger makes it. */
    private fun swipeLeft(list: RecyclerView, row: View) {
        val time = SystemClock.uptimeMillis()
        val y = row.top + row.height / 2f
        // The finger starts at 90% of the width, mid-row. Ten moves of 8% each carry it 80% to the
        // left over 200 ms, and the lift lands there at 220 ms. With a width of 480 the finger
        // goes down at 432, moves through 393.6 and onward to 48, and lifts at 48.
        val x = list.width * 0.9f
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        for (step in 1..10)
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 20L, MotionEvent.ACTION_MOVE, x - step * list.width * 0.08f, y, 0))
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x - list.width * 0.8f, y, 0))
    }

    @Test
    fun e1TwoMessagesReachTheOtherMemberTheOthersComeAfterQuietAndDeletesLeaveTheScreen() {
        screen = ChatJobs.start("09120000001", 101)
        val main = screen!!.get()
        val toReza = LinkedBlockingQueue<HubMessage>()
        // The second member's own hub connection; every message the hub sends to it lands in this
        // queue.
        val reza = ChatJobs.member("09350000002", toReza)
        reza.invoke("setPosition", SignalRSetPosition(1, 1))
        val forum = openForum(main)
        idleUntil { shown(forum, "Welcome to the class forum") }
        // Counts the forum sends the backend has recorded, read under its lock.
        val sent = { synchronized(TestBackend.server) { TestBackend.server.hubCalls.count { it["target"].asString == "sendForumMessage" } } }
        val before = sent()

        // an empty box sends nothing
        send(forum, "")
        for (text in listOf("See you at ten", "Bring the atlas")) {
            send(forum, text)
            // Each text must reach the other member as a discussAddMessage whose first argument
            // holds the comment, and must then show in the sender's own list.
            assertEquals(text, Gson().fromJson(next(toReza, "discussAddMessage").arguments[0], DiscussComments::class.java).comment)
            idleUntil { shown(forum, text) }
        }
        // The count before was taken ahead of all three presses, so the difference counts every
        // send they caused.
        assertEquals(before + 2, sent())

        // 20 s without a word on either connection; the stand-in's read timeout is 5 s
        Thread.sleep(20_000)
        // After the quiet spell the user still has exactly one live connection, neither dropped
        // nor doubled.
        assertEquals(1, ChatJobs.online("09120000001"))
        reza.invoke("sendForumMessage", SignalRSendComment(comment = "Room 4 today", userId = "1", localId = -1))
        // The id the backend gave the other member's message, kept so that member can delete it
        // later.
        val rezas = Gson().fromJson(next(toReza, "deliverForumMessage").arguments[0], DiscussCommentResponse::class.java).result!!.toInt()
        idleUntil { shown(forum, "Room 4 today") }

        // the member's own message: a left swipe, then yes
        val list = forum.findViewById<RecyclerView>(R.id.rc_discuss_list)
        swipeLeft(list, row(list, "Bring the atlas")!!)
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as android.app.AlertDialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil { !shown(forum, "Bring the atlas") }
        // The deletion must also reach the other member as DeleteMsgForum, and only the swiped row
        // may leave the screen.
        next(toReza, "DeleteMsgForum")
        assertTrue(shown(forum, "See you at ten"))

        // the other member deletes theirs
        reza.invoke("deleteMessage", rezas)
        idleUntil { !shown(forum, "Room 4 today") }
        // Both deleted messages must be gone from the backend's store for forum 1, not only from
        // the screen.
        assertFalse(TestBackend.server.forums[1]!!.comments.any { it["comment"].asString in listOf("Bring the atlas", "Room 4 today") })
        reza.disconnect()
    }

    @Test
    fun e2AForumOpenedAgainShowsItsMessages() {
        screen = ChatJobs.start("09120000001", 101)
        val main = screen!!.get()
        val first = openForum(main)
        idleUntil { shown(first, "Homework is on page 12") }
        main.onBackPressed()
        idleUntil { main.fragNavController.getCurrentFrag() !is DiscussFragment }
        // Back returns to the chat list, so no tile is tapped this time.
        val forum = openForum(main, tile = false)
        idleUntil { shown(forum, "Homework is on page 12") }
        // On the second open the loading row must be hidden once the messages are in.
        assertEquals(View.GONE, forum.findViewById<View>(R.id.ll_loading_messages).visibility)
    }

    /**
     * Loads the forum with id forumId through a fresh DiscussViewModel as the stored user. It
     * polls getForums() until the value leaves Loading and fails with "no answer" after ten
     * seconds.
     */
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
        // For forum 1, param_1 is "0", and the second message replies to message 4001.
        assertEquals("0", answer.data!!.param_1)
        assertEquals(listOf("Welcome to the class forum", "Homework is on page 12"), answer.data!!.comments!!.take(2).map { it.comment })
        assertEquals(4001, answer.data!!.comments!![1].reply.id)
    }

    @Test
    fun anUnknownForumIsAnError() {
        // An id the backend does not know must yield Error, not an empty Success.
        assertTrue(forums("999") is Resource.Error)
    }

    @Test
    fun groupChatAndMobileChatTilesOpenTheirForums() {
        // Adds three tiles: a group chat naming its group id and title, and two mobile chats. One
        // mobile chat names a member's number and the other a number no member has.
        screen = ChatJobs.start("09350000002", 0,
            ChatJobs.tile(1050, "Study group", GROUP_CHAT, """{"groupChatId": "study-7", "title": "Study group"}"""),
            ChatJobs.tile(1051, "Ask Sara", MOBILE_CHAT, """{"mobile": "09120000001"}"""),
            ChatJobs.tile(1052, "Ask nobody", MOBILE_CHAT, """{"mobile": "09129999999"}"""))
        val main = screen!!.get()

        // a number no member has
        ChatJobs.tapTile(main, "Ask nobody")
        idleUntil { ShadowToast.getTextOfLatestToast() == "no such member" }
        ChatJobs.tapTile(main, "Study group")
        idleUntil { (main.fragNavController.getCurrentFrag() as? DiscussFragment)?.view != null }
        val group = TestBackend.server.forums.values.single { it.title == "Study group" }
        // The group tile must create exactly one forum with the group's title, holding only the
        // tapping member, and pass that forum's id to DiscussFragment.data.
        assertEquals(group.id.toString(), DiscussFragment.data)
        assertEquals(listOf("09350000002"), group.members)

        main.onBackPressed()
        idleUntil { main.fragNavController.getCurrentFrag() is HomeFragment }
        ChatJobs.tapTile(main, "Ask Sara")
        // The data check keeps the wait from passing on the group forum's id, which is still
        // recorded from the earlier open.
        idleUntil { (main.fragNavController.getCurrentFrag() as? DiscussFragment)?.view != null && DiscussFragment.data != group.id.toString() }
        // The mobile chat must open a forum shared by the tapping member and the number named in
        // the tile.
        assertTrue(TestBackend.server.forums[DiscussFragment.data!!.toInt()]!!.members.containsAll(listOf("09350000002", "09120000001")))
    }
}
