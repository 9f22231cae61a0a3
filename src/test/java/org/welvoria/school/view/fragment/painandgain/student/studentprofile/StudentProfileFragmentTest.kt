/*
 * Robolectric test, under FitnessTestRunner and FitSession, that a coach signed in through
 * FitScreens opens a student's programs tile and sees, in the diet plan tab, the diet program that
 * coach gave.
 */
package org.welvoria.school.view.fragment.painandgain.student.studentprofile

import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.FitSession
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.R
import org.welvoria.school.controller.adapter.painandgainstudent.adpter.DietPlanAdapter

@RunWith(FitnessTestRunner::class)
class StudentProfileFragmentTest {

    @get:Rule
    val session = FitSession()

    @Test
    fun theCoachSeesTheDietProgramsTheyGaveTheStudent() {
        val main = FitScreens.signIn("09120000002")
        val profile = FitScreens.tap<StudentProfileFragment>(main, "Ali's programs")
        waitUntil { profile.childFragmentManager.fragments.any { it is DietPlanFragment && it.view != null } }
        val diet = profile.childFragmentManager.fragments.filterIsInstance<DietPlanFragment>().single()
        val list = diet.requireView().findViewById<RecyclerView>(R.id.diet_plan_listView)
        waitUntil { list.adapter != null }

        // The adapter's titles must equal this one-item list exactly, so an extra or missing plan
        // fails.
        assertEquals(listOf("Low-carb week"), (list.adapter as DietPlanAdapter).list.map { it.title })
    }
}
