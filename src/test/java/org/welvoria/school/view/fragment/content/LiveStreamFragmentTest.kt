package org.welvoria.school.view.fragment.content

import com.google.android.exoplayer2.ui.PlayerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.Opened
import org.welvoria.school.R
import org.welvoria.school.TestBackend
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
        SignedIn.idleUntil { main.fragNavController.getCurrentFrag() is LiveStreamFragment && main.findViewById<PlayerView?>(R.id.enc_video_player)?.player != null }
        val player = main.findViewById<PlayerView>(R.id.enc_video_player).player!!
        assertEquals(TestBackend.server.baseUrl() + "api/live/school.m3u8", player.currentMediaItem!!.playbackProperties!!.uri.toString())
        assertTrue(player.playWhenReady)
    }
}
