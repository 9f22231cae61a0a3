/*
 * Drives the chat features under Robolectric against a local test server. It covers a view model's
 * remote chat list, two hub connections passing a message and its delivery receipt, and the full
 * messenger screen sending, receiving and listing members. The first two tests read
 * TestBackend.server before anything else. The screen test keeps its activity controller in screen
 * so that the @After method can pass it to ChatJobs.close. Waits either poll the main looper under
 * a deadline or go through idleUntil, and hub traffic arrives on queues that are read with
 * ChatJobs.next.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import ir.mivaTo.lib.AppSchema
import java.util.concurrent.LinkedBlockingQueue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.welvoria.school.ChatJobs
import org.welvoria.school.ChatJobs.idleUntil
import org.welvoria.school.ChatJobs.row
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.data.models.db.chat.MChatMessage
import org.welvoria.school.mvvm.data.models.requests.chat.GetChatMessage
import org.welvoria.school.mvvm.data.models.requests.chat.SendChatMessage
import org.welvoria.school.mvvm.data.repository.chat.MChatRepository
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubMessage
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.util.Resource

/** E3: the messenger's chat box and a chat message between two members. */
@RunWith(RobolectricTestRunner::class)
class MessengerTest {
    /**
     * Null until the third test starts MainActivity; the other tests leave it null, and close
     * receives whatever it holds.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        ChatJobs.close(screen)
    }

    @Test
    fun theChatBoxListsTheChatsOfTheUser() {
        // Evaluated only for its effect, with the value discarded, so the server object is reached
        // before the view model makes any request.
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        // Stores the mobile number under the schema's key in shared preferences before the view
        // model is built.
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        val vm = MChatEntityViewModel(app, MChatRepository(AppDatabase.instance(app)))
        vm.getRemoteChats()
        // Sets a ten-second deadline; with 20 ms sleeps the loop runs about 500 rounds at most. It
        // stops on the first value that is neither null nor Loading, so an Error also ends the
        // loop and then fails the assertion below.
        val end = System.currentTimeMillis() + 10_000
        while (vm.chatsResponse.value == null || vm.chatsResponse.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            // Runs queued main-looper work so that results delivered on the main thread can reach
            // chatsResponse; Robolectric runs that work only when idled.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val answer = vm.chatsResponse.value!!
        assertTrue(answer is Resource.Success)
        // first throws if no chat with id 1 is listed, which also fails the test.
        val forum = answer.data!!.mChatEntries!!.first { it.id == 1 }
        assertEquals("Class forum", forum.title)
        assertEquals(0, forum.chatType)
    }

    @Test
    fun aChatMessageReachesTheOtherMemberAndIsDeliveredBack() {
        TestBackend.server
        // Each queue receives one member's incoming hub messages, handed to ChatJobs.member below.
        val toSara = LinkedBlockingQueue<HubMessage>()
        val toReza = LinkedBlockingQueue<HubMessage>()
        val sara = ChatJobs.member("09120000001", toSara)
        val reza = ChatJobs.member("09350000003", toReza)
        // The first forum of type 0 is the chat both members use; type 0 matches the chatType
        // asserted for the class forum in the first test.
        val chat = TestBackend.server.forums.values.first { it.type == 0 }.id
        // The receiving member sets its position on the chat first, and the 200 ms sleep gives the
        // server time to take it before the message is sent.
        reza.invoke("setPosition", org.welvoria.school.model.signalr.SignalRSetPosition(1, chat))
        Thread.sleep(200)

        sara.invoke("SendChatMessage", listOf(SendChatMessage(chatId = chat, content = "Class starts at ten", localKey = "k-1")))

        // The first chatAddMessage argument is a JSON array of messages, and element 0 is the one
        // just sent. The sender id must be 101, the same id this file passes to ChatJobs.start for
        // the sending member's number.
        val added = Gson().fromJson(ChatJobs.next(toReza, "chatAddMessage").arguments[0], Array<MChatMessage>::class.java)
        assertEquals("Class starts at ten", added[0].content)
        assertEquals(101, added[0].senderId)
        // The sender gets back a receipt pairing its localKey with the server's message id, which
        // must equal the id the other member received.
        val delivered = ChatJobs.next(toSara, "deliveryChatMessage").arguments[0].asJsonArray[0].asJsonObject
        assertEquals("k-1", delivered["localKey"].asString)
        assertEquals(added[0].id, delivered["messageId"].asInt)
        sara.disconnect()
        reza.disconnect()
    }

    @Test
    fun e3AChatOpenedFromTheMessengerSendsTwoMessagesAndListsItsMembers() {
        // Kept in screen so close can end the activity even when an assertion fails.
        screen = ChatJobs.start("09120000001", 101)
        val main = screen!!.get()
        val toReza = LinkedBlockingQueue<HubMessage>()
        val reza = ChatJobs.member("09350000003", toReza)
        // Position (1, 1) puts the other member on chat 1, the class forum opened below, so that
        // chat's hub traffic reaches toReza.
        reza.invoke("setPosition", org.welvoria.school.model.signalr.SignalRSetPosition(1, 1))
        ChatJobs.tapTile(main, "Messenger")
        idleUntil { main.findViewById<TabLayout?>(R.id.tabView) != null }
        // Tab 0 is clicked through its own view, as a user would, to show the chat list.
        main.findViewById<TabLayout>(R.id.tabView).getTabAt(0)!!.view.performClick()
        idleUntil { row(main.findViewById(R.id.viewPager), "Class forum") != null }
        row(main.findViewById(R.id.viewPager), "Class forum")!!.findViewById<View>(R.id.ll_chat_info).performClick()
        // Waits until the current fragment is a chat screen and its view exists.
        idleUntil { (main.fragNavController.getCurrentFrag() as? MChatMessageFragment)?.view != null }
        val chat = main.fragNavController.getCurrentFrag()!!.requireView()
        idleUntil { row(chat.findViewById(R.id.rc_chat_message_list), "Welcome to the class forum") != null }

        // a chat screen made meanwhile for another chat leaves this one its own
        MChatMessageFragment.newInstance(GetChatMessage(id = 2))
        // the second tap comes before the first delivery, so it sends the first message again
        val texts = listOf("Class starts at ten", "Bring a pencil")
        // Both texts are typed and sent with no idling in between, so the second send happens
        // before any delivery receipt is handled.
        for (text in texts) {
            chat.findViewById<EditText>(R.id.et_chat_message).setText(text)
            chat.findViewById<View>(R.id.btn_send_message).performClick()
        }
        // Messages must reach the other member in sending order: the first chatAddMessage received
        // carries the first text.
        for (text in texts)
            assertEquals(text, Gson().fromJson(ChatJobs.next(toReza, "chatAddMessage").arguments[0], Array<MChatMessage>::class.java)[0].content)
        val list = chat.findViewById<RecyclerView>(R.id.rc_chat_message_list)
        // Done only when both texts are shown and the local messages query, run on the IO
        // dispatcher, returns an empty list.
        idleUntil { texts.all { ChatJobs.shown(list, it) } &&
            runBlocking(Dispatchers.IO) { MApp.database!!.getMChatDao().getLocalMessages() }.isEmpty() }
        // Each text must be stored once on the server, so the expected result is [1, 1] and not 2
        // for the first text that was sent again.
        assertEquals(listOf(1, 1), texts.map { text -> TestBackend.server.forums[1]!!.comments.count { it["comment"].asString == text } })

        // the other member's reply in this public chat, which lists no members
        reza.invoke("SendChatMessage", listOf(SendChatMessage(chatId = 1, content = "Room 4 today", localKey = "r-1")))
        idleUntil { ChatJobs.shown(list, "Room 4 today") }
        // listed in the order the server took them, whatever the phone's clock says
        val order = (main.fragNavController.getCurrentFrag() as MChatMessageFragment).adapter.differ.currentList.map { it.content }
        // Other messages may be in the chat, so only the three named here are compared, in their
        // listed order.
        assertEquals(texts + "Room 4 today", order.filter { it in texts + "Room 4 today" })

        // Opens the members dialog, which is then looked up by its tag in the fragment's child
        // manager.
        chat.findViewById<View>(R.id.ll_chat_members).performClick()
        val fragment = main.fragNavController.getCurrentFrag()!!
        idleUntil { ChatJobs.texts(fragment.childFragmentManager.findFragmentByTag("ChatMembersDialog")?.view, "Karimi").isNotEmpty() }
        // Only the hub connection is closed here; the activity is left for the @After method.
        reza.disconnect()
    }
}
