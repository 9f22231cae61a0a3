package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.FitSession
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.service.GetPainDataWorker
import org.welvoria.school.databinding.FragmentBmrBinding
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.v2.ui.bmr.BmrFragment

@RunWith(FitnessTestRunner::class)
class DailyCaloriesTest {

    @get:Rule
    val session = FitSession()

    private inline fun <reified T : Fragment> current(main: MainActivity): T {
        waitUntil { (main.fragNavController.getCurrentFrag() as? T)?.view != null }
        return main.fragNavController.getCurrentFrag() as T
    }

    /** Types [query] in the add screen's search box, taps the first result and enters [amount] in its dialog. */
    private fun add(screen: Fragment, search: Int, results: Int, query: String, dialogTag: String, input: Int, amount: String, submit: Int) {
        val list = screen.requireView().findViewById<RecyclerView>(results)
        // the screen has read its list and listens to the search box
        waitUntil { list.adapter != null }
        screen.requireView().findViewById<EditText>(search).setText(query)
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitUntil { screen.childFragmentManager.findFragmentByTag(dialogTag)?.view != null }
        val dialog = screen.childFragmentManager.findFragmentByTag(dialogTag)!!
        dialog.requireView().findViewById<EditText>(input).setText(amount)
        dialog.requireView().findViewById<View>(submit).performClick()
        waitUntil { !dialog.isAdded }
    }

    @Test
    fun aFoodAndAnExerciseAddedFromTheTileMakeTheDaysBalance() {
        val main = FitScreens.signIn("09120000004")
        val db = MApp.pgDatabase!!
        // the sign-in's workers (one round per launch) store the food, unit and exercise lists from the stand-in
        val work = WorkManager.getInstance(RuntimeEnvironment.getApplication())
        waitUntil { work.getWorkInfosByTag(GetPainDataWorker::class.java.name).get().all { it.state.isFinished } }
        waitUntil { runBlocking(Dispatchers.IO) { db.getFoodDao().getAllFoodsInfo().size == 2 && db.getExerciseDao().getAllExerciseInfo().size == 3 } }

        val bmr = FitScreens.tap<BmrFragment>(main, "Daily calories")
        bmr.requireView().findViewById<View>(R.id.btn_bmr_add).performClick()
        val program = current<BmrStudentProgramFragment>(main)
        val day = program.requireArguments().getString("date")!!
        waitUntil { program.childFragmentManager.fragments.any { it is BmrStudentFoodFragment && it.view != null } }
        program.childFragmentManager.fragments.filterIsInstance<BmrStudentFoodFragment>().single()
            .requireView().findViewById<View>(R.id.btn_add_bmr_student_food).performClick()
        // 150 g of banana at 0.9 kcal a gram
        add(current<BmrAddFoodFragment>(main), R.id.bmr_add_food_searchBox_txt, R.id.listView_food_search_result, "ban",
            "food_dialog", R.id.et_add_food_dialog_unit, "150", R.id.btn_add_bmr_food_dialog_submit)
        main.onBackPressed()

        val back = current<BmrStudentProgramFragment>(main)
        waitUntil { back.childFragmentManager.fragments.any { it is BmrStudentExerciseFragment && it.view != null } }
        back.childFragmentManager.fragments.filterIsInstance<BmrStudentExerciseFragment>().single()
            .requireView().findViewById<View>(R.id.btn_add_bmrstudentexercise).performClick()
        // 45 minutes of running (MET 8) at the student's 60 kg
        add(current<BmrAddExerciseFragment>(main), R.id.bmr_add_exercise_searchBox_txt, R.id.listView_exercise_search_result, "run",
            "exercise_dialog", R.id.et_add_exercise_dialog_duration, "45", R.id.btn_add_bmr_exercise_dialog_submit)

        waitUntil { runBlocking { getBurnedCalories(day) } != 0 }
        assertEquals(135, runBlocking { getReceivedCalories(day) })
        assertEquals(360, runBlocking { getBurnedCalories(day) })
    }

    @Test
    fun aDayAfterTodayPickedInTheCalendarIsRefused() {
        val bmr = FitScreens.tap<BmrFragment>(FitScreens.signIn("09120000004"), "Daily calories")
        val binding = DataBindingUtil.getBinding<FragmentBmrBinding>(bmr.requireView())!!
        binding.btnCalendar.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        // the wheels (day, month, year) on the 29th of the year's last month, a day after today
        val (day, month) = views(sheet).filterIsInstance<NumberPicker>()
        month.value = 12
        day.value = 29
        views(sheet).single { (it as? TextView)?.text?.toString() == "تایید" }.performClick()

        // the refusal, and the day shown is still today
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).title?.toString() == "خطا در اتنخاب تاریخ" } == true }
        assertEquals(bmr.getString(R.string.title_today), binding.textToday.text.toString())
    }
}
