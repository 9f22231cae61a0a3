/*
 * Tests a coach's Programs tile, whose ProgramFragment holds a diet page and an exercise page as
 * child fragments. programs signs in and waits until both children have views, and exercises reads
 * the exercise page's binding anew on each call. One test checks the diet list, then adds an
 * exercise through ExerciseCreationDialogFragment and finds it both in the adapter and in the
 * server's rows. The other shares an exercise through MemberShipFragment and checks the server
 * recorded it.
 */
package org.welvoria.school.v2.ui.program

import android.view.View
import android.widget.EditText
import androidx.databinding.DataBindingUtil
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
import org.welvoria.school.controller.adapter.painandgainstudent.adpter.MembershipListAdapter
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.databinding.FragmentProgramDietsBinding
import org.welvoria.school.databinding.FragmentProgramExercisesBinding
import org.welvoria.school.view.fragment.painandgain.student.studentprofile.MemberShipFragment

@RunWith(FitnessTestRunner::class)
class ProgramFragmentTest {

    @get:Rule
    val session = FitSession()

    /**
     * Fetches a process's rows with the field as a parameter and keeps only those whose field
     * equals the value. It returns each one's Title in the server's order.
     */
    private fun titles(process: Int, field: String, value: String): List<String> =
        ApiService.apiInterface.getPainData("https://app.example/Api/Flow/mapProcess/$process", mapOf(field to value))
            .execute().body()!!.map { it.asJsonObject }.filter { it[field].asString == value }.map { it["Title"].asString }

    /** The coach's "Programs" tile, once both pages are shown. */
    private fun programs(): ProgramFragment {
        val program = FitScreens.tap<ProgramFragment>(FitScreens.signIn("09120000002"), "Programs")
        // Counting two children is not enough on its own. Both must also have views before their
        // bindings can be read.
        waitUntil { program.childFragmentManager.fragments.size == 2 && program.childFragmentManager.fragments.all { it.view != null } }
        return program
    }

    private fun exercises(program: ProgramFragment) =
        DataBindingUtil.getBinding<FragmentProgramExercisesBinding>(program.childFragmentManager.fragments.filterIsInstance<ExerciseFragment>().single().requireView())!!

    @Test
    fun theCoachSeesTheirProgramsAndANewExerciseProgramIsSavedAndListed() {
        val program = programs()
        val diet = program.childFragmentManager.fragments.filterIsInstance<DietFragment>().single()
        val diets = DataBindingUtil.getBinding<FragmentProgramDietsBinding>(diet.requireView())!!.recyclerView.adapter as DietsAdapter
        waitUntil { diets.currentList.isNotEmpty() }
        assertEquals(listOf("Low-carb week"), diets.currentList.map { it.title })

        val exercise = program.childFragmentManager.fragments.filterIsInstance<ExerciseFragment>().single()
        val exercises = exercises(program).recyclerView.adapter as ExercisesAdapter
        waitUntil { exercises.currentList.isNotEmpty() }
        exercises(program).btnAdd.performClick()
        // The creation dialog is looked up by its tag in the exercise page's child manager, and
        // the test waits until its view exists.
        waitUntil { exercise.childFragmentManager.findFragmentByTag("ExerciseCreationDialogFragment")?.view != null }
        val dialog = exercise.childFragmentManager.findFragmentByTag("ExerciseCreationDialogFragment")!!.requireView()
        dialog.findViewById<EditText>(R.id.et_exercise_create_title).setText("Cardio")
        dialog.findViewById<EditText>(R.id.et_exercise_add_description).setText("Run 20 minutes")
        dialog.findViewById<View>(R.id.btn_exercise_add_submit).performClick()

        // The existing program plus the new one makes 2, with the new one last.
        waitUntil { exercises.currentList.size == 2 }
        assertEquals("Cardio", exercises.currentList.last().title)
        // The server lists the new title after the existing one for this coach.
        assertEquals(listOf("Full body", "Cardio"), titles(247, "Value_1288", "09120000002"))
    }

    @Test
    fun aProgramGivenToAStudentShowsInTheirPrograms() {
        val program = programs()
        val rows = exercises(program).recyclerView
        // A laid-out child means the first row is bound, so its share button can be tapped.
        waitUntil { rows.childCount > 0 }
        rows.getChildAt(0).findViewById<View>(R.id.btnShare).performClick()
        val main = program.requireActivity() as org.welvoria.school.mvvm.ui.activity.main.MainActivity
        waitUntil { (main.fragNavController.getCurrentFrag() as? MemberShipFragment)?.view != null }
        val membership = main.fragNavController.getCurrentFrag()!!.requireView()
        val list = membership.findViewById<RecyclerView>(R.id.membership_listView)
        // Waits for exactly one member, both in the adapter and as a laid-out child, so
        // getChildAt(0) is that member's row.
        waitUntil { (list.adapter as? MembershipListAdapter)?.itemCount == 1 && list.childCount == 1 }
        list.getChildAt(0).findViewById<View>(R.id.checkBox).performClick()
        membership.findViewById<View>(R.id.membership_sendButton).performClick()

        // Waits until the recipient's field lists a shared program. The query by the coach's field
        // must then find only the shared exercise.
        waitUntil { titles(262, "Value_1288", "09120000004").isNotEmpty() }
        assertEquals(listOf("Full body"), titles(262, "Value_1306", "09120000002"))
    }
}
