package org.welvoria.school.v2.ui.consultation

import androidx.databinding.DataBindingUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.databinding.FragmentInPersonConsultationBinding

@RunWith(FitnessTestRunner::class)
class InPersonFragmentTest {

    @Before
    fun mainThreadCallbacks() {
        TestBackend.server
        MainThreadCallbacks.on(ApiService.apiInterface)
    }

    @After
    fun close() {
        FitScreens.close()
        MainThreadCallbacks.off(ApiService.apiInterface)
    }

    @Test
    fun theCoachSeesOnlyTheInPersonRequestsAddressedToThem() {
        val main = FitScreens.signIn("09120000002")
        val consultation = FitScreens.tap<ConsultationFragment>(main, "Consultations")
        waitUntil { consultation.childFragmentManager.fragments.any { it is InPersonFragment && it.view != null } }
        val fragment = consultation.childFragmentManager.fragments.filterIsInstance<InPersonFragment>().single()
        val adapter = DataBindingUtil.getBinding<FragmentInPersonConsultationBinding>(fragment.requireView())!!
            .recyclerView.adapter as InPersonAdapter

        waitUntil { adapter.currentList.isNotEmpty() }
        assertEquals(listOf("21" to "Sara Karimi"), adapter.currentList.map { it.id to it.fullName })
    }
}
