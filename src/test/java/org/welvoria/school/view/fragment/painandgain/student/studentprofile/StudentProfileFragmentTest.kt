package org.welvoria.school.view.fragment.painandgain.student.studentprofile

import android.os.Bundle
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.adapter.painandgainstudent.adpter.DietPlanAdapter
import org.welvoria.school.controller.api.ApiService

@RunWith(RobolectricTestRunner::class)
class StudentProfileFragmentTest {

    @Before
    fun mainThreadCallbacks() {
        TestBackend.server
        MainThreadCallbacks.on(ApiService.apiInterface)
    }

    @After
    fun callbacksOffTheMainThread() = MainThreadCallbacks.off(ApiService.apiInterface)

    @Test
    fun theCoachSeesTheDietProgramsTheyGaveTheStudent() {
        val profile = StudentProfileFragment().apply {
            arguments = Bundle().apply {
                putString("Major", "coach"); putString("Mobile", "09120000004"); putString("studentFullName", "Ali Rezaei")
            }
        }
        FitScreens.show("09120000002", profile)
        waitUntil { profile.childFragmentManager.fragments.any { it is DietPlanFragment && it.view != null } }
        val diet = profile.childFragmentManager.fragments.filterIsInstance<DietPlanFragment>().single()
        val list = diet.requireView().findViewById<RecyclerView>(R.id.diet_plan_listView)
        waitUntil { list.adapter != null }

        assertEquals(listOf("Low-carb week"), (list.adapter as DietPlanAdapter).list.map { it.title })
    }
}
