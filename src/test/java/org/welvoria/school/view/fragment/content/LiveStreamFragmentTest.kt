/*
 * Opens the live-class and live-page tiles on a signed-in main screen. The stream test checks that
 * the player gets the server's playlist address and starts playing. It then checks that a pause
 * and resume builds a new player for the same address, even after another stream fragment is
 * created. The page test drives a pull-to-refresh with raw touch events and expects the server's
 * tiles to appear with no error dialog. Opened is made before and closed after each test.
 */
package org.welvoria.school.view.fragment.content

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.welvoria.school.Opened
import org.welvoria.school.R
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.TestBackend
import org.welvoria.school.shown
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn

@RunWith(RobolectricTestRunner::class)
class LiveStreamFragmentTest {

    private lateinit var opened: Opened

    @Before
    fun track() { opened = Opened() }

    @After
    fun close() = opened.close()

    @Test
    fun theStreamTilePlaysTheLivePlaylistOfItsEventData() {
        val main = SignedIn.main()
        main.tapTile("Media")
        main.tapTile("Live class")
        // Waits until the live stream fragment is current and a player is attached to the player
        // view.
        SignedIn.idleUntil { main.fragNavController.getCurrentFrag() is LiveStreamFragment && main.findViewById<PlayerView?>(R.id.enc_video_player)?.player != null }
        val player = main.findViewById<PlayerView>(R.id.enc_video_player).player!!
        assertEquals(TestBackend.server.baseUrl() + "api/live/school.m3u8", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        // playWhenReady being true means playback starts without a tap.
        assertTrue(player.playWhenReady)

        // another stream screen made meanwhile leaves this one its own tile: back from a pause it plays the same
        LiveStreamFragment.newInstance(TileAdapterModel(), "https://other.example/other.m3u8")
        SignedIn.pauseAndResume(main)
        // A new, non-null player object marks the rebuild after resume.
        SignedIn.idleUntil { main.findViewById<PlayerView?>(R.id.enc_video_player)?.player.let { it != null && it !== player } }
        // The player must still use the tile's own playlist, not the address given to the other
        // instance.
        assertEquals(TestBackend.server.baseUrl() + "api/live/school.m3u8",
            main.findViewById<PlayerView>(R.id.enc_video_player).player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
    }

    /** C7: the live page's pull-down asks the server for the live tile's page and shows its tiles. */
    @Test
    fun theLivePageShowsTheServersTilesAfterAPullDown() {
        val main = SignedIn.main()
        main.tapTile("Media")
        main.tapTile("Live page")
        SignedIn.idleUntil { (main.fragNavController.getCurrentFrag() as? SimpleLiveFragment)?.view != null }
        val page = main.fragNavController.getCurrentFrag()!!.requireView()
        // Before the pull, the server's notice tile is not shown.
        assertNull(shown(page, "Today's notice"))
        val refresh = page.findViewById<SwipeRefreshLayout>(R.id.refresh_live_page)
        // Each call sends one touch event at x = 100 with the given action and y, with down time
        // 0.
        fun touch(action: Int, y: Float) = refresh.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 100f, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, 10f + it * 100) }
        touch(MotionEvent.ACTION_UP, 1010f)
        // The drag alone sets refreshing, before any answer from the server.
        assertTrue(refresh.isRefreshing)
        // the spinner's move into place ends on a draw, which Robolectric does not run: end it as the draw would
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(refresh.getChildAt(1))
        // Stops on either outcome, an error dialog or the notice, and the next two assertions tell
        // which one came.
        SignedIn.idleUntil { ShadowDialog.getLatestDialog() != null || shown(page, "Today's notice") != null }
        assertNull(ShadowDialog.getLatestDialog())
        // Refreshing has ended once the answer is shown.
        assertFalse(refresh.isRefreshing)
    }
}
