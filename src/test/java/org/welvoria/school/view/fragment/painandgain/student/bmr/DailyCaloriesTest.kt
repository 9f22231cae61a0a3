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
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import ir.mivaTo.lib.AppSchema
import java.util.Calendar
import java.io.File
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
import org.welvoria.school.controller.utils.TaskStatus
import org.welvoria.school.databinding.FragmentBmrBinding
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodUnit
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
        pick(screen, list, dialogTag, input, amount, submit)
    }

    /** Taps the one row of [list] (shown by [screen]), in its dialog [unit] if given, and enters [amount]. */
    private fun pick(screen: Fragment, list: RecyclerView, dialogTag: String, input: Int, amount: String, submit: Int, unit: Int? = null) {
        waitUntil { list.childCount == 1 }
        list.getChildAt(0).performClick()
        waitUntil { screen.childFragmentManager.findFragmentByTag(dialogTag)?.view != null }
        val dialog = screen.childFragmentManager.findFragmentByTag(dialogTag)!!
        unit?.let { dialog.requireView().findViewById<View>(it).performClick() }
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
        fun addFood(): BmrAddFoodFragment {
            val days = current<BmrStudentProgramFragment>(main)
            waitUntil { days.childFragmentManager.fragments.any { it is BmrStudentFoodFragment && it.view != null } }
            days.childFragmentManager.fragments.filterIsInstance<BmrStudentFoodFragment>().single()
                .requireView().findViewById<View>(R.id.btn_add_bmr_student_food).performClick()
            return current(main)
        }
        fun dairy(food: BmrAddFoodFragment) = food.childFragmentManager.fragments.filterIsInstance<BmrSelectFoodFragment>().lastOrNull { it.idCategory == 1032 && it.view != null }
        // a first visit starts the data download that the category lists wait for, and its open tabs fill as it goes
        val first = addFood()
        waitUntil { dairy(first)?.view?.findViewById<RecyclerView>(R.id.rv_bmr_select_food)?.adapter?.itemCount == 1 }
        // the foods, their units and the exercises are fetched one after another; each one rebuilds the open tabs
        val data = File(RuntimeEnvironment.getApplication().obbDir, "FileData")
        waitUntil { listOf(Food(), FoodUnit(), Exercise()).all { AppSchema.instance.getZipDataStatus[it.toString()] == TaskStatus.FINISHED.name } && data.list()!!.isEmpty() }
        main.onBackPressed()
        val food = addFood()
        waitUntil { dairy(food) != null }
        // 1.5 cups of milk (240 g a cup) at 0.6 kcal a gram
        val milk = dairy(food)!!
        pick(milk, milk.requireView().findViewById(R.id.rv_bmr_select_food), "food_dialog", R.id.et_add_food_dialog_unit, "1.5",
            R.id.btn_add_bmr_food_dialog_submit, R.id.btn_add_food_dialog_food_unit)
        main.onBackPressed()

        val back = current<BmrStudentProgramFragment>(main)
        waitUntil { back.childFragmentManager.fragments.any { it is BmrStudentExerciseFragment && it.view != null } }
        back.childFragmentManager.fragments.filterIsInstance<BmrStudentExerciseFragment>().single()
            .requireView().findViewById<View>(R.id.btn_add_bmrstudentexercise).performClick()
        val exercise = current<BmrAddExerciseFragment>(main)
        // the Cardio tab lists walking and running
        waitUntil { exercise.childFragmentManager.fragments.filterIsInstance<BmrSelectExerciseFragment>().any { it.idCategory == 1021 &&
            it.view?.findViewById<RecyclerView>(R.id.rv_bmr_select_exercise)?.adapter?.itemCount == 2 } }
        // 45 minutes of running (MET 8) at the student's 60 kg
        add(exercise, R.id.bmr_add_exercise_searchBox_txt, R.id.listView_exercise_search_result, "run",
            "exercise_dialog", R.id.et_add_exercise_dialog_duration, "45", R.id.btn_add_bmr_exercise_dialog_submit)

        waitUntil { runBlocking { getBurnedCalories(day) } != 0 }
        assertEquals(216, runBlocking { getReceivedCalories(day) })
        assertEquals(360, runBlocking { getBurnedCalories(day) })
    }

    /** Opens the screen's calendar, turns its wheels (day, month, year) to [dayValue] of [monthValue] of this year and confirms. */
    private fun pick(binding: FragmentBmrBinding, monthValue: Int, dayValue: Int) {
        binding.btnCalendar.performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val (day, month) = views(sheet).filterIsInstance<NumberPicker>()
        month.value = monthValue
        day.value = dayValue
        views(sheet).single { (it as? TextView)?.text?.toString() == "تایید" }.performClick()
    }

    @Test
    fun aDayAfterTodayPickedInTheCalendarIsRefused() {
        val bmr = FitScreens.tap<BmrFragment>(FitScreens.signIn("09120000004"), "Daily calories")
        val binding = DataBindingUtil.getBinding<FragmentBmrBinding>(bmr.requireView())!!
        // the 29th of the year's last month, a day after today
        pick(binding, 12, 29)

        // the refusal, and the day shown is still today
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).title?.toString() == "خطا در اتنخاب تاریخ" } == true }
        assertEquals(bmr.getString(R.string.title_today), binding.textToday.text.toString())
    }

    @Test
    fun theDayBeforeTheFirstOfTheYearIsTheLastOfThePreviousYear() {
        val main = FitScreens.signIn("09120000004")
        val bmr = FitScreens.tap<BmrFragment>(main, "Daily calories")
        val binding = DataBindingUtil.getBinding<FragmentBmrBinding>(bmr.requireView())!!
        pick(binding, 1, 1)

        // Esfand of the year before has 29 days, or 30 in a leap year
        val last = PersianCalendar().apply { setPersianDate(persianYear, 1, 1); addPersianDate(Calendar.DAY_OF_MONTH, -1) }
        waitUntil { binding.textYesterday.text.toString() == "12/${last.persianDay}" }
        binding.textYesterday.performClick()
        bmr.requireView().findViewById<View>(R.id.btn_bmr_add).performClick()
        assertEquals("${last.persianYear}/12/${last.persianDay}", current<BmrStudentProgramFragment>(main).requireArguments().getString("date"))
    }
}
