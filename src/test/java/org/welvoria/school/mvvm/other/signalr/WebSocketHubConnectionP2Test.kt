/*
 * Runs WebSocketHubConnectionP2 against a MockWebServer that serves its enqueued responses in
 * order: first the negotiate answer, then a WebSocket upgrade playing the hub. Frames from the
 * client land in fromClient, the server end of the socket in serverSocket, and every listener
 * callback in events. Each step is checked by polling those queues with a five-second limit.
 */
package org.welvoria.school.mvvm.other.signalr

import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.model.signalr.SignalRSetPosition
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubConnectionListener
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubMessage
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.WebSocketHubConnectionP2

@RunWith(RobolectricTestRunner::class)
class WebSocketHubConnectionP2Test {
    /**
     * Every hub message, in either direction, ends with this separator; one frame may carry
     * several messages, each ending with it.
     */
    private val rs = "\u001e"
    private val server = MockWebServer()
    private val fromClient = LinkedBlockingQueue<String>()
    private val serverSocket = LinkedBlockingQueue<WebSocket>()
    private val events = LinkedBlockingQueue<Any>()

    private val listener = object : HubConnectionListener {
        override fun onConnected() { events.add("connected") }
        override fun onDisconnected() { events.add("disconnected") }
        override fun onMessage(message: HubMessage) { events.add(message) }
        override fun onError(exception: Exception) { events.add(exception) }
    }

    private fun hub(handshakeAnswer: String) = MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) { serverSocket.add(webSocket) }
        override fun onMessage(webSocket: WebSocket, text: String) {
            fromClient.add(text)
            // Only the handshake, the message opening with a protocol field, gets the given answer
            // plus the separator; later messages are just recorded.
            if (text.startsWith("{\"protocol\"")) webSocket.send(handshakeAnswer + rs)
        }
        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) { webSocket.close(1000, null) }
    })

    @After
    fun stop() = server.shutdown()

    @Test
    fun negotiatesHandshakesInvokesAndReceivesServerCalls() {
        server.enqueue(MockResponse().setBody("{\"connectionToken\":\"tok\",\"negotiateVersion\":1}"))
        server.enqueue(hub("{}"))
        val connection = WebSocketHubConnectionP2(server.url("/AppuserHub?a=1").toString(), "")
        connection.addListener(listener)
        connection.connect()

        assertEquals("{\"protocol\":\"json\",\"version\":1}$rs", fromClient.poll(5, SECONDS))
        assertEquals("connected", events.poll(5, SECONDS))
        assertTrue(connection.isConnected)
        // The negotiate path goes before the query, keeping a=1 and adding negotiateVersion=1. The
        // socket request then appends the returned token as id, giving a=1&id=tok.
        assertEquals("/AppuserHub/negotiate?a=1&negotiateVersion=1", server.takeRequest().path)
        assertEquals("/AppuserHub?a=1&id=tok", server.takeRequest().path)

        connection.invoke("SetPosition", SignalRSetPosition(2, 7))
        // An invocation is type 1 with the target and the argument serialized as JSON;
        // SignalRSetPosition(2, 7) becomes position 2 and value 7.
        assertEquals("{\"type\":1,\"target\":\"SetPosition\",\"arguments\":[{\"position\":2,\"value\":7}]}$rs", fromClient.poll(5, SECONDS))

        // One frame carries a ping (type 6) followed by an invocation of sync. The client is
        // expected to answer the ping with its own ping and to split the frame into two messages,
        // delivering the second to the listener.
        serverSocket.poll(5, SECONDS)!!.send("{\"type\":6}$rs{\"type\":1,\"target\":\"sync\",\"arguments\":[{\"id\":3}]}$rs")
        assertEquals("{\"type\":6}$rs", fromClient.poll(5, SECONDS))
        val message = events.poll(5, SECONDS) as HubMessage
        assertEquals("sync", message.target)
        assertEquals(3, message.arguments[0].asJsonObject["id"].asInt)

        connection.disconnect()
        assertEquals("disconnected", events.poll(5, SECONDS))
    }

    @Test
    fun handshakeErrorWithoutNegotiateReportsAnError() {
        // Negotiate fails with 404, so the client is expected to open the socket on the bare URL
        // with no id and to report the handshake's error through onError.
        server.enqueue(MockResponse().setResponseCode(404))
        server.enqueue(hub("{\"error\":\"Requested protocol 'json' is not available.\"}"))
        val connection = WebSocketHubConnectionP2(server.url("/AppuserHub").toString(), "")
        connection.addListener(listener)
        connection.connect()

        val error = events.poll(5, SECONDS) as Exception
        assertEquals("Requested protocol 'json' is not available.", error.message)
        assertFalse(connection.isConnected)
        // Discards the failed negotiate request so the next take is the socket request.
        server.takeRequest()
        assertEquals("/AppuserHub", server.takeRequest().path)
    }
}
