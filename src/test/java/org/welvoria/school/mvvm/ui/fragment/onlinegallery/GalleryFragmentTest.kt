package org.welvoria.school.mvvm.ui.fragment.onlinegallery

// Waits in src/test/pending/media (not compiled) until SignalRWebSocket, BaseViewModelFactory and
// DataBinderMapperImpl are in the build; then it moves to src/test/java.

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import org.welvoria.school.controller.service.TestWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.NavHostActivity
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.model.FullTiles

@RunWith(RobolectricTestRunner::class)
class GalleryFragmentTest {

    @Test
    fun theChildrenOfAGalleryTileBecomeItsPages() {
        TestWork.start(org.robolectric.RuntimeEnvironment.getApplication())
        TestBackend.server
        val images = listOf(3005 to "School yard", 3006 to "Library").map { (id, name) ->
            FullTiles().apply { serverId = id; title = name; coverUrl = "tile1001.png" }
        }
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.show(GalleryFragment.newInstance(images))
        val end = System.currentTimeMillis() + 10_000
        while (activity.findViewById<ViewPager>(R.id.pager).adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, activity.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }
}
