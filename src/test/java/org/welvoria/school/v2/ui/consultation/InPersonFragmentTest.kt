package org.welvoria.school.v2.ui.consultation

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.R
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.databinding.FragmentInPersonConsultationBinding

@RunWith(RobolectricTestRunner::class)
class InPersonFragmentTest {

    @Before
    fun mainThreadCallbacks() {
        TestBackend.server
        MainThreadCallbacks.on(ApiService.apiInterface)
    }

    @After
    fun callbacksOffTheMainThread() = MainThreadCallbacks.off(ApiService.apiInterface)

    @Test
    fun theCoachSeesOnlyTheInPersonRequestsAddressedToThem() {
        TestBackend.server
        MSharePk.putString(RuntimeEnvironment.getApplication(), AppSchema.instance.mobileNumber, "09120000002")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragment = InPersonFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val adapter = DataBindingUtil.getBinding<FragmentInPersonConsultationBinding>(fragment.requireView())!!
            .recyclerView.adapter as InPersonAdapter

        val end = System.currentTimeMillis() + 10_000
        while (adapter.currentList.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }

        assertEquals(listOf("21" to "Sara Karimi"), adapter.currentList.map { it.id to it.fullName })
    }
}
