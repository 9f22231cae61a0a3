package org.welvoria.school.view.fragment.painandgain.student.bmr

import android.os.Bundle
import android.widget.EditText
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.FitScreens
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.painandgain.Bmi
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodInfo
import org.welvoria.school.model.painandgain.ExerciseInfo

@RunWith(RobolectricTestRunner::class)
class DailyCaloriesTest {

    private val day = "1403/03/05"

    private fun dialog(fragment: androidx.fragment.app.DialogFragment, key: String, item: android.os.Parcelable, amount: String, input: Int, submit: Int) {
        fragment.arguments = Bundle().apply { putString("date", day); putParcelable(key, item) }
        FitScreens.show("09120000001", fragment)
        FitScreens.waitUntil { fragment.view != null }
        fragment.requireView().findViewById<EditText>(input).setText(amount)
        fragment.requireView().findViewById<android.view.View>(submit).performClick()
        FitScreens.waitUntil { fragment.isRemoving || !fragment.isAdded }
    }

    @Test
    fun theDaysBalanceCountsWhatWasEatenAndWhatWasBurned() {
        runBlocking {
            val db = MApp.pgDatabase!!
            db.getFoodDao().insertFoods(listOf(Food(7, "Rice", 1, "1.3", "0.027")))
            db.getExerciseDao().insertExercise(listOf(Exercise(3, "Running", "8", 1)))
            db.getBmiDao().insertBmi(Bmi(0, "60", "170", "20.8", "1375/01/01", day))
        }
        // 150 g of rice at 1.3 kcal a gram; 45 minutes of running (MET 8) at 60 kg
        dialog(BmrAddFoodDialogFragment(), "food", FoodInfo(id = 7, title = "Rice", calorie = "1.3", protein = "0.027", foodId = 7),
            "150", R.id.et_add_food_dialog_unit, R.id.btn_add_bmr_food_dialog_submit)
        dialog(BmrAddExerciseDialogFragment(), "exercise", ExerciseInfo(id = 3, title = "Running", met = "8"),
            "45", R.id.et_add_exercise_dialog_duration, R.id.btn_add_bmr_exercise_dialog_submit)

        runBlocking {
            FitScreens.waitUntil { runBlocking { getBurnedCalories(day) } != 0 }
            assertEquals(195, getReceivedCalories(day))
            assertEquals(360, getBurnedCalories(day))
            assertEquals(0, getReceivedCalories("1403/03/06"))
        }
    }
}
