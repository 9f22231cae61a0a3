package org.welvoria.school.mvvm.ui.fragment.discuss

import com.google.gson.Gson
import ir.mivaTo.lib.Utils
import java.net.URLEncoder
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.TestBackend
import org.welvoria.school.model.signalr.SignalRPositions
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.SignalRSendComment
import org.welvoria.school.mvvm.data.models.remote.response.discusscomment.DiscussCommentResponse
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubConnectionListener
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubMessage
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.WebSocketHubConnectionP2

/** E1 over the hub: two members in the forum, what one sends reaches the other. */
@RunWith(RobolectricTestRunner::class)
class ForumHubTest {
    /** A member's hub connection as SignalRWebSocket opens it (token query), with what it receives. */
    private fun member(mobile: String, received: LinkedBlockingQueue<HubMessage>): WebSocketHubConnectionP2 {
        TestBackend.server
        val query = Utils.instance.getuserToken(mobile, TestBackend.APP_KEY).entries
            .joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val connection = WebSocketHubConnectionP2(TestBackend.server.baseUrl() + "AppuserHub?$query&dId=0", "")
        val connected = LinkedBlockingQueue<Boolean>()
        connection.addListener(object : HubConnectionListener {
            override fun onConnected() { connected.add(true) }
            override fun onDisconnected() {}
            override fun onMessage(message: HubMessage) { received.add(message) }
            override fun onError(exception: Exception) { connected.add(false) }
        })
        connection.connect()
        assertEquals(true, connected.poll(10, SECONDS))
        connection.invoke("setPosition", SignalRSetPosition(SignalRPositions.DISCUSS.value, 1))
        return connection
    }

    private fun next(queue: LinkedBlockingQueue<HubMessage>, target: String): HubMessage {
        while (true) {
            val message = queue.poll(10, SECONDS) ?: throw AssertionError("no $target")
            if (message.target == target) return message
        }
    }

    @Test
    fun aMessageOneMemberSendsReachesTheOther() {
        val toSara = LinkedBlockingQueue<HubMessage>()
        val toReza = LinkedBlockingQueue<HubMessage>()
        val sara = member("09120000001", toSara)
        val reza = member("09350000002", toReza)
        assertEquals("09350000002", Gson().fromJson(next(toSara, "JoinForum").arguments[0], org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers::class.java).lastName)

        sara.invoke("sendForumMessage", SignalRSendComment(comment = "See you at ten", userId = "1", localId = -1))

        val relayed = Gson().fromJson(next(toReza, "discussAddMessage").arguments[0], DiscussComments::class.java)
        assertEquals("See you at ten", relayed.comment)
        assertEquals("Sara Karimi", relayed.name)
        assertFalse(relayed.own!!)
        val delivered = Gson().fromJson(next(toSara, "deliverForumMessage").arguments[0], DiscussCommentResponse::class.java)
        assertEquals("-1", delivered.param_1)
        assertEquals(relayed.id.toString(), delivered.result)
        sara.disconnect()
        reza.disconnect()
    }
}
