/*
 * Checks that a forum comment is relayed over the hub between two connected members. Each member
 * gets its own queue, and the queue is where that member's incoming pushes are read back through
 * ChatJobs.next, by target name. Both members are placed in the discuss position before anything
 * is sent. The test then reads three messages in order: the join announcement, the relayed comment
 * and the delivery receipt. The receipt must echo the sender's local id and carry the id the
 * receiver saw.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import com.google.gson.Gson
import java.util.concurrent.LinkedBlockingQueue
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.ChatJobs
import org.welvoria.school.TestBackend
import org.welvoria.school.model.signalr.SignalRPositions
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.SignalRSendComment
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubMessage

/** E1 over the hub: two members in the forum, what one sends reaches the other. */
@RunWith(RobolectricTestRunner::class)
class ForumHubTest {
    @Test
    fun aMessageOneMemberSendsReachesTheOther() {
        // Each member has its own queue, so a message read from a queue proves which member
        // received it.
        val toSara = LinkedBlockingQueue<HubMessage>()
        val toReza = LinkedBlockingQueue<HubMessage>()
        val sara = ChatJobs.member("09120000001", toSara)
            .apply { invoke("setPosition", SignalRSetPosition(SignalRPositions.DISCUSS.value, 1)) }
        val reza = ChatJobs.member("09350000002", toReza)
            .apply { invoke("setPosition", SignalRSetPosition(SignalRPositions.DISCUSS.value, 1)) }
        // This read comes before the send, so the comment goes out only after the second member's
        // arrival has reached the first member.
        assertEquals("09350000002", Gson().fromJson(ChatJobs.next(toSara, "JoinForum").arguments[0], org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers::class.java).lastName)

        sara.invoke("sendForumMessage", SignalRSendComment(comment = "See you at ten", userId = "1", localId = -1))

        val relayed = Gson().fromJson(ChatJobs.next(toReza, "discussAddMessage").arguments[0], DiscussComments::class.java)
        assertEquals("See you at ten", relayed.comment)
        assertEquals("Sara Karimi", relayed.name)
        // own is false on the receiver's copy because the other member wrote the comment, and the
        // !! fails the test if the field is absent.
        assertFalse(relayed.own!!)
        val delivered = Gson().fromJson(ChatJobs.next(toSara, "deliverForumMessage").arguments[0], DiscussCommentResponse::class.java)
        assertEquals("-1", delivered.param_1)
        // The receipt's param_1 returns the sender's localId of -1, and its result matches the
        // receiver's id, which ties both sides to one message.
        assertEquals(relayed.id.toString(), delivered.result)
        sara.disconnect()
        reza.disconnect()
    }
}
