package org.welvoria.school.mvvm.ui.fragment.musicplayer

// Waits in src/test/pending/media (not compiled) until SignalRWebSocket, BaseViewModelFactory and
// DataBinderMapperImpl are in the build; then it moves to src/test/java.

import android.os.Looper
import android.view.View
import android.widget.TextView
import org.welvoria.school.controller.service.TestWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import org.welvoria.school.NavHostActivity
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.api.ApiService

@RunWith(RobolectricTestRunner::class)
class MusicPlayerFragmentTest {

    @Test
    fun anAudioTileStartsPlayingOnceThePlayerIsPrepared() {
        TestWork.start(org.robolectric.RuntimeEnvironment.getApplication())
        TestBackend.server
        val url = ApiService.file + "/api/download/Audio/lesson1.wav"
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(3000, 0))
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.show(MusicPlayerFragment.instance(3003, url, "Lesson audio"))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }

        assertEquals("Lesson audio", activity.findViewById<TextView>(R.id.tv_audio_name).text.toString())
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imv_audio_pause_music).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.imv_audio_play_music).visibility)
    }
}
