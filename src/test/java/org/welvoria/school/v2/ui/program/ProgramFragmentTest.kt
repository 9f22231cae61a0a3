package org.welvoria.school.v2.ui.program

import android.os.Bundle
import android.widget.EditText
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.EventBus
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
import org.welvoria.school.controller.adapter.painandgainstudent.adpter.MembershipListAdapter
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.databinding.FragmentProgramDietsBinding
import org.welvoria.school.databinding.FragmentProgramExercisesBinding
import org.welvoria.school.view.fragment.painandgain.student.studentprofile.MemberShipFragment

@RunWith(RobolectricTestRunner::class)
class ProgramFragmentTest {

    @Before
    fun mainThreadCallbacks() {
        TestBackend.server
        MainThreadCallbacks.on(ApiService.apiInterface)
    }

    @After
    fun callbacksOffTheMainThread() {
        MainThreadCallbacks.off(ApiService.apiInterface)
        EventBus.getDefault().removeAllStickyEvents()
    }

    private fun titles(process: Int, field: String, value: String): List<String> =
        ApiService.apiInterface.getPainData("https://app.example/Api/Flow/mapProcess/$process", mapOf(field to value))
            .execute().body()!!.map { it.asJsonObject }.filter { it[field].asString == value }.map { it["Title"].asString }

    @Test
    fun theCoachSeesTheirProgramsAndANewExerciseProgramIsSavedAndListed() {
        val program = FitScreens.show("09120000002", ProgramFragment.newInstance())
        waitUntil { program.childFragmentManager.fragments.size == 2 && program.childFragmentManager.fragments.all { it.view != null } }
        val diet = program.childFragmentManager.fragments.filterIsInstance<DietFragment>().single()
        val diets = DataBindingUtil.getBinding<FragmentProgramDietsBinding>(diet.requireView())!!.recyclerView.adapter as DietsAdapter
        waitUntil { diets.currentList.isNotEmpty() }
        assertEquals(listOf("Low-carb week"), diets.currentList.map { it.title })

        val exercise = program.childFragmentManager.fragments.filterIsInstance<ExerciseFragment>().single()
        val exercises = DataBindingUtil.getBinding<FragmentProgramExercisesBinding>(exercise.requireView())!!.recyclerView.adapter as ExercisesAdapter
        waitUntil { exercises.currentList.isNotEmpty() }
        val dialog = ExerciseCreationDialogFragment()
        dialog.show(exercise.childFragmentManager, "ExerciseCreationDialogFragment")
        waitUntil { dialog.view != null }
        dialog.requireView().findViewById<EditText>(R.id.et_exercise_create_title).setText("Cardio")
        dialog.requireView().findViewById<EditText>(R.id.et_exercise_add_description).setText("Run 20 minutes")
        dialog.requireView().findViewById<android.view.View>(R.id.btn_exercise_add_submit).performClick()

        waitUntil { exercises.currentList.size == 2 }
        assertEquals("Cardio", exercises.currentList.last().title)
        assertEquals(listOf("Full body", "Cardio"), titles(247, "Value_1288", "09120000002"))
    }

    @Test
    fun aProgramGivenToAStudentShowsInTheirPrograms() {
        val membership = MemberShipFragment().apply {
            arguments = Bundle().apply { putString("exercisePlanId", "71"); putString("state", "exercise") }
        }
        FitScreens.show("09120000002", membership)
        val list = membership.requireView().findViewById<RecyclerView>(R.id.membership_listView)
        waitUntil { (list.adapter as? MembershipListAdapter)?.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).findViewById<android.view.View>(R.id.checkBox).performClick()
        membership.requireView().findViewById<android.view.View>(R.id.membership_sendButton).performClick()

        waitUntil { titles(262, "Value_1288", "09120000004").isNotEmpty() }
        assertEquals(listOf("Full body"), titles(262, "Value_1306", "09120000002"))
    }
}
