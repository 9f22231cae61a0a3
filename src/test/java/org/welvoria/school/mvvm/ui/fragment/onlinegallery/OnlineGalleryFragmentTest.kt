package org.welvoria.school.mvvm.ui.fragment.onlinegallery

// Waits in src/test/pending/media (not compiled) until SignalRWebSocket, BaseViewModelFactory and
// DataBinderMapperImpl are in the build; then it moves to src/test/java.

import android.os.Looper
import androidx.viewpager.widget.ViewPager
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.service.TestWork
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.NavHostActivity
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.data.models.local.onlineGallery.OnlineGalleryEventData

@RunWith(RobolectricTestRunner::class)
class OnlineGalleryFragmentTest {

    @Test
    fun theGalleryApisImagesBecomeThePages() {
        TestWork.start(org.robolectric.RuntimeEnvironment.getApplication())
        TestBackend.server
        MSharePk.putString(RuntimeEnvironment.getApplication(), AppSchema.instance.mobileNumber, "09120000001")
        val tile = TileAdapterModel().apply { serverId = 3010; title = "Online gallery" }
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.show(OnlineGalleryFragment.newInstance(tile, OnlineGalleryEventData("GET", 1, "api/Gallery?id=1")))
        val end = System.currentTimeMillis() + 10_000
        while (activity.findViewById<ViewPager>(R.id.pager).adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, activity.findViewById<ViewPager>(R.id.pager).adapter!!.count)
    }
}
