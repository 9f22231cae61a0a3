package org.welvoria.school.mvvm.ui.fragment.video

// Waits in src/test/pending/media (not compiled) until SignalRWebSocket and BaseViewModelFactory are
// in the build; then it moves to src/test/java.

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import com.google.android.exoplayer2.ui.PlayerView
import org.welvoria.school.controller.service.TestWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.model.TileAdapterModel

@RunWith(RobolectricTestRunner::class)
class VideoFragmentTest {

    @Test
    fun aVideoTilePlaysTheStandInsFile() {
        TestWork.start(org.robolectric.RuntimeEnvironment.getApplication())
        TestBackend.server
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tile = TileAdapterModel().apply { serverId = 3002; title = "Lesson video"; eventData = "" }
        val fragment = VideoFragment().apply {
            arguments = Bundle().apply {
                putSerializable("tileData", tile)
                putString("videoUrl", "/api/download/Video/lesson1.mp4")
            }
        }
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }

        assertEquals(ApiService.file + "/api/download/Video/lesson1.mp4", fragment.finalUrl)
        val player = activity.findViewById<PlayerView>(R.id.enc_video_player).player!!
        assertEquals(fragment.finalUrl, player.currentMediaItem!!.playbackProperties!!.uri.toString())
    }
}
