package org.welvoria.school.view.fragment.content

// Waits in src/test/pending/media (not compiled) until SignalRWebSocket is in the build (the
// comment screen it opens reaches it); then it moves to src/test/java.

import android.os.Looper
import com.google.android.exoplayer2.ui.PlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.NavHostActivity
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.model.TileAdapterModel

@RunWith(RobolectricTestRunner::class)
class LiveStreamFragmentTest {

    @Test
    fun aStreamTilePlaysTheLivePlaylistOfItsEventData() {
        val server = TestBackend.server
        val url = server.baseUrl() + "api/live/school.m3u8"
        val tile = TileAdapterModel().apply { serverId = 3011; title = "Live class"; eventData = "{\"FileName\":\"$url\"}" }
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.show(LiveStreamFragment.newInstance(tile, null))
        val view = activity.findViewById<PlayerView>(R.id.enc_video_player)
        val end = System.currentTimeMillis() + 10_000
        while (view.player == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(url, view.player!!.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(view.player!!.playWhenReady)
    }
}
