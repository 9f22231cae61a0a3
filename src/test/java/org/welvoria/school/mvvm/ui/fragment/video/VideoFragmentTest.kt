/*
 * Plays the lesson video and audio from the media tiles and checks that likes reach the server per
 * user while the on-screen count follows. Each test opens the main screen through SignedIn, and
 * the Opened object made before each test is closed after it. likers reads the server's likers for
 * the video's key, and the audio test keeps its own lambda for its own key. The video test also
 * checks that leaving the screen during the icon's animation throws nothing on the test thread.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.exoplayer2.ui.PlayerView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.welvoria.school.Opened
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.tapTile
import org.welvoria.school.view.fragment.content.drawer.SignedIn

/** C1/C2/C9: the lesson video and audio play the stand-in's files; their likes are kept by the server per user and counted on screen. */
@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {

    /**
     * Recreated before every test so that close handles only what that test opened.
     */
    private lateinit var opened: Opened

    @Before
    fun track() { opened = Opened() }

    @After
    fun close() = opened.close()

    /**
     * orEmpty turns a missing key into an empty collection, so a "not in likers" check holds
     * before any like exists.
     */
    private fun likers() = TestBackend.server.media.likes["t:3002"].orEmpty()

    @Test
    fun theLessonVideoPlaysAndItsLikeIsKeptThenTakenBack() {
        val main = SignedIn.main()
        main.tapTile("Media")
        main.tapTile("Lesson video")
        // Waits until the current fragment is a VideoFragment whose player view has a player
        // attached.
        SignedIn.idleUntil { (main.fragNavController.getCurrentFrag() as? VideoFragment)?.view?.findViewById<PlayerView>(R.id.enc_video_player)?.player != null }
        val video = main.fragNavController.getCurrentFrag()!!.requireView()
        val player = video.findViewById<PlayerView>(R.id.enc_video_player).player!!
        // The media item's URI must be the file host followed by the lesson file's download path.
        assertEquals(ApiService.file + "/api/download/Video/lesson1.mp4", player.currentMediaItem!!.playbackProperties!!.uri.toString())

        val count = video.findViewById<TextView>(R.id.tv_player_like_count)
        SignedIn.idleUntil { count.text == "0" }

        // Tapping the not-liked icon adds a like: the server then lists the user and the count
        // shows 1.
        video.findViewById<View>(R.id.imv_social_unlike_video).performClick()
        SignedIn.idleUntil { SignedIn.MOBILE in likers() && count.text == "1" }
        // Alpha 1 means the liked icon is fully visible.
        assertEquals(1f, video.findViewById<View>(R.id.imv_social_liked_video).alpha)

        // paused and resumed: the new player is set up again and the stored count stays
        SignedIn.pauseAndResume(main)
        // An identity check: a different player object shows that the screen rebuilt its player on
        // resume.
        SignedIn.idleUntil { video.findViewById<PlayerView>(R.id.enc_video_player).player !== player }
        assertEquals("1", count.text.toString())

        video.findViewById<View>(R.id.imv_social_liked_video).performClick()
        SignedIn.idleUntil { SignedIn.MOBILE !in likers() && count.text == "0" }
        assertEquals(0f, video.findViewById<View>(R.id.imv_social_liked_video).alpha)

        // liked again, then taken back and left within the icon's half-second bounce: the bounce ends with the screen
        video.findViewById<View>(R.id.imv_social_unlike_video).performClick()
        SignedIn.idleUntil { SignedIn.MOBILE in likers() && count.text == "1" }
        // Exceptions thrown on this thread while the screen closes are collected here instead of
        // ending the test, so the assertion below can report them.
        val crashes = mutableListOf<Throwable>()
        val thread = Thread.currentThread()
        val handler = thread.uncaughtExceptionHandler
        thread.setUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            video.findViewById<View>(R.id.imv_social_liked_video).performClick()
            main.onBackPressed()
            SignedIn.idleUntil { SignedIn.MOBILE !in likers() }
            // One second of main-looper time covers the half-second bounce, so any callback it
            // posts runs after the screen is gone.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        } finally {
            // Restored in finally so later tests keep the original handler even when a wait fails.
            thread.uncaughtExceptionHandler = handler
        }
        assertEquals(emptyList<Throwable>(), crashes)
    }

    @Test
    fun theLessonAudioPlaysAndItsLikeIsKeptThenTakenBack() {
        // the device's player stand-in: Robolectric's, with a one-second clip at the audio's address
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        val main = SignedIn.main()
        main.tapTile("Media")
        main.tapTile("Lesson audio")
        // The count view sits in the activity's audio bottom sheet, so it is found on main rather
        // than on a fragment's view.
        val count = main.findViewById<TextView>(R.id.imv_audio_social_like_count)
        SignedIn.idleUntil { main.findViewById<View>(R.id.bottom_sheet_audio).isShown && count.text == "0" }
        // Audio likes are kept under their own key, separate from the video's.
        val likers = { TestBackend.server.media.likes["t:3003"].orEmpty() }

        main.findViewById<View>(R.id.imv_audio_social_unlike_sound).performClick()
        SignedIn.idleUntil { count.text == "1" && SignedIn.MOBILE in likers() }
        main.findViewById<View>(R.id.imv_audio_social_like_sound).performClick()
        SignedIn.idleUntil { count.text == "0" && SignedIn.MOBILE !in likers() }

        // opened again, it plays in a new player and the first one stops
        val first = main.mediaPlayer!!
        main.tapTile("Lesson audio")
        SignedIn.idleUntil { main.mediaPlayer !== first }
        // END is Robolectric's state after release, so the first player was released rather than
        // left playing.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).state)
    }
}
