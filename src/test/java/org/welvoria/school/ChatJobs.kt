/*
 * Brings MainActivity up signed in against TestBackend, finds and taps views by their text, and
 * connects a second member to the hub to capture what it receives. start seeds the database,
 * launches the activity and waits until the server shows the user online and home is current.
 * close must follow, so that hub connection does not carry into the next test. Waits run through
 * idleUntil, which advances the main looper in 100 ms steps so delayed posts and layout proceed
 * between checks.
 */
package org.welvoria.school

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.JsonParser
import ir.mivaTo.lib.Utils
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowEnvironment
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubConnectionListener
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.HubMessage
import org.welvoria.school.mvvm.other.signalr.dotnetcoresignalrclientjava.WebSocketHubConnectionP2
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment

/** The chat jobs (E1 to E4, E7) from MainActivity's home tiles, with a second member on its own hub connection. */
object ChatJobs {

    /** Runs the main looper with the clock moving (delayed steps, layout) until [done]. */
    fun idleUntil(done: () -> Boolean) = TestWork.waitUntil {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        done()
    }

    /**
     * Reads members under the server's lock. Counting, rather than any(), lets start require
     * exactly one online connection for the mobile.
     */
    fun online(mobile: String) = synchronized(TestBackend.server) { TestBackend.server.members.count { it.online && it.mobile == mobile } }

    /**
     * MainActivity as the sign-in leaves it for [mobile] (profile, the seed's settings and its chat
     * tiles, and [extra] tiles), once its hub connection is open.
     */
    fun start(mobile: String, appUserId: Int, vararg extra: FullTiles): ActivityController<MainActivity> {
        val server = TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        TestWork.start(app)
        ShadowEnvironment.addExternalDir("sdcard")
        saveMobile(app, mobile)
        // Reads the seed from the test resources and keeps only its tiles under key "1" that have
        // one of the three chat titles, then adds extra.
        val seed = JsonParser.parseReader(server.javaClass.getResourceAsStream("/stubs/server/seed.json")!!.reader()).asJsonObject
        val tiles = seed.getAsJsonObject("tiles").getAsJsonArray("1").map { it.asJsonObject }
            .filter { it["Title"].asString in listOf("Class chat", "Messenger", "Find a member") }.map {
            tile(it["TileId"].asInt, it["Title"].asString, it["Event"].asString, it["EventData"].asString)
        } + extra
        // The rows are written before the activity is built, so MainActivity's first load finds
        // them. runBlocking holds the test until they are stored.
        runBlocking(Dispatchers.IO) {
            MApp.database!!.getFullTilesDao().insertTiles(tiles)
            MApp.database!!.getAppDao().deleteAndInsertSettings(Gson().fromJson(seed["setting"], Settings::class.java))
            MApp.database!!.profileDao.insertDetails(Profile().apply { this.appUserId = appUserId })
        }
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Requiring exactly one online connection also catches a leftover connection from a test
        // that skipped close.
        idleUntil { online(mobile) == 1 && screen.get().fragNavController.getCurrentFrag() is HomeFragment }
        return screen
    }

    /** Closes the screen and its hub connection (which outlives an activity), so the next test has only its own. */
    fun close(screen: ActivityController<MainActivity>?) {
        screen?.close()
        SignalRWebSocket.instance(RuntimeEnvironment.getApplication()).destroyConnection()
    }

    /**
     * Only the four arguments vary; width and image size are fixed, so every tile built here has
     * the same layout.
     */
    fun tile(serverId: Int, title: String, event: String, eventData: String) = FullTiles().apply {
        this.serverId = serverId
        this.title = title
        this.event = event
        this.eventData = eventData
        percentWidth = "50"
        tileImageWidth = 100
        tileImageHeight = 100
    }

    /** The views under [root] showing [text]. */
    fun texts(root: View?, text: String): List<TextView> = when (root) {
        is TextView -> if (root.text.toString() == text) listOf(root) else listOf()
        is ViewGroup -> (0 until root.childCount).flatMap { texts(root.getChildAt(it), text) }
        else -> listOf()
    }

    /** The row of a list that shows [text]: the child of its RecyclerView holding it. */
    fun row(root: View?, text: String): View? {
        // Only a shown match counts, so hidden copies of the text are skipped.
        var view: View = texts(root, text).firstOrNull { it.isShown } ?: return null
        // Climbs parents until the one above is a RecyclerView. If it reaches a parent that is not
        // a View first, there is no row and the result is null.
        while (view.parent !is RecyclerView) view = view.parent as? View ?: return null
        return view
    }

    /** Whether [list] shows [text], scrolled through as a user would (a message pushed in does not always scroll it). */
    fun shown(list: RecyclerView, text: String): Boolean {
        // Checks the current viewport before each scroll, going from the last item to the first.
        // With no adapter or no items, the loop is empty and only the final check runs.
        for (position in (list.adapter?.itemCount ?: 0) - 1 downTo 0) {
            if (row(list, text) != null) return true
            list.scrollToPosition(position)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        return row(list, text) != null
    }

    /** Taps the home tile titled [title]. */
    fun tapTile(main: MainActivity, title: String) {
        idleUntil { row(main.findViewById(R.id.rc_home), title) != null }
        // The click goes to the row view, the RecyclerView's child, so the row's own click
        // handling runs rather than the TextView's.
        row(main.findViewById(R.id.rc_home), title)!!.performClick()
    }

    /** A tap as a touch listener sees it (down and up), then the double-tap timeout. */
    fun touch(view: View) {
        val time = SystemClock.uptimeMillis()
        // Down and up share the down time, with up 50 ms later, at point (1, 1) inside the view,
        // so together they make one short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    /** Another member's own hub connection, as SignalRWebSocket opens it (token query), with what it receives. */
    fun member(mobile: String, received: LinkedBlockingQueue<HubMessage>): WebSocketHubConnectionP2 {
        // Token entries become query pairs with URL-encoded values, e.g. the value "a b" becomes
        // "a+b"; the keys are used as they are.
        val query = Utils.instance.getuserToken(mobile, TestBackend.APP_KEY).entries
            .joinToString("&") { it.key + "=" + URLEncoder.encode(it.value, "UTF-8") }
        val connection = WebSocketHubConnectionP2(TestBackend.server.baseUrl() + "AppuserHub?$query&dId=0", "")
        // Either outcome lands here: true on connect, false on error.
        val connected = LinkedBlockingQueue<Boolean>()
        connection.addListener(object : HubConnectionListener {
            override fun onConnected() { connected.add(true) }
            override fun onDisconnected() {}
            override fun onMessage(message: HubMessage) { received.add(message) }
            override fun onError(exception: Exception) { connected.add(false) }
        })
        connection.connect()
        // poll returns null after 10 seconds without an outcome, so both an error and a timeout
        // fail the assertion.
        assertEquals(true, connected.poll(10, SECONDS))
        return connection
    }

    /** The next message to [target] in [queue], the main looper running meanwhile. */
    fun next(queue: LinkedBlockingQueue<HubMessage>, target: String): HubMessage {
        var found: HubMessage? = null
        // Drains the queue each round; messages to other targets are taken out and dropped, so a
        // later next call cannot find them.
        idleUntil {
            // Stops at the first match or when the queue is empty; messages after a match stay
            // queued for the next call.
            while (found == null) {
                val message = queue.poll() ?: break
                if (message.target == target) found = message
            }
            found != null
        }
        return found!!
    }
}
