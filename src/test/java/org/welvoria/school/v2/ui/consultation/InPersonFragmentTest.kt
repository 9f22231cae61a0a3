/*
 * Signs in as a coach, opens Consultations and checks the in-person page. Its list must hold only
 * the request addressed to that coach, compared as id and full name pairs. FitSession is applied
 * as a JUnit rule around the test.
 */
package org.welvoria.school.v2.ui.consultation

import androidx.databinding.DataBindingUtil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.FitSession
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.databinding.FragmentInPersonConsultationBinding

@RunWith(FitnessTestRunner::class)
class InPersonFragmentTest {

    @get:Rule
    val session = FitSession()

    @Test
    fun theCoachSeesOnlyTheInPersonRequestsAddressedToThem() {
        val main = FitScreens.signIn("09120000002")
        val consultation = FitScreens.tap<ConsultationFragment>(main, "Consultations")
        // The in-person page is a child fragment of the consultation page. The wait needs both the
        // fragment and its view before the binding can be read from it.
        waitUntil { consultation.childFragmentManager.fragments.any { it is InPersonFragment && it.view != null } }
        val fragment = consultation.childFragmentManager.fragments.filterIsInstance<InPersonFragment>().single()
        val adapter = DataBindingUtil.getBinding<FragmentInPersonConsultationBinding>(fragment.requireView())!!
            .recyclerView.adapter as InPersonAdapter

        waitUntil { adapter.currentList.isNotEmpty() }
        assertEquals(listOf("21" to "Sara Karimi"), adapter.currentList.map { it.id to it.fullName })
    }
}
