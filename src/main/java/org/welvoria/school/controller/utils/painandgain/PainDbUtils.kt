/*
 * Reaches the app's database through MApp.pgDatabase, which must already be set before any call,
 * or the !! throws. The suspend functions run in the caller's coroutine and return their results.
 * The other functions start fire-and-forget work on GlobalScope with the IO dispatcher and return
 * at once, so callers can neither await completion nor see failures. painCheckBmi reports only
 * through AppSchema.instance.bmiInserted, which changes only once its background query ends.
 */
package org.welvoria.school.controller.utils.painandgain

import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.model.painandgain.Bmi
import org.welvoria.school.model.painandgain.Bmr
import org.welvoria.school.model.painandgain.Exercise
import org.welvoria.school.model.painandgain.ExerciseCategory
import org.welvoria.school.model.painandgain.Food
import org.welvoria.school.model.painandgain.FoodCategory
import org.welvoria.school.model.painandgain.FoodUnit
import org.welvoria.school.model.painandgain.PainProfile
import org.welvoria.school.model.painandgain.ServingUnit

/**
 * The nullable result lets callers treat null as no BMR stored for that date.
 */
suspend fun painGetBmrByDate(date: String): Bmr? {
    return MApp.pgDatabase!!.getBmrDao().getBmrByDate(date)

}

suspend fun painInsertBmr(bmr: Bmr) {
    MApp.pgDatabase!!.getBmrDao().insertBmr(bmr)
}

suspend fun painGetBmiByDate(date: String): Bmi? {
    return MApp.pgDatabase!!.getBmiDao().getBmiByDate(date)

}

fun painInsertPainProfile(date: String? = null) {
    GlobalScope.launch(Dispatchers.IO) {
        MApp.pgDatabase!!.getPainProfileDao().apply {
            // Without a date, a profile is added only when none exists or its birth date is empty;
            // a given date always inserts, whatever is stored.
            if (date.isNullOrEmpty()) {
                // Default birth date (Persian calendar) used when no profile with a birth date exists
                val birthDate = "1368/01/01"
                val painProfile = getPainProfile()
                if (painProfile == null || painProfile.birthDate.isEmpty()) {
                    insertPainProfile(PainProfile(0, 1, birthDate))
                }
            } else {
                insertPainProfile(PainProfile(0, 1, date))
            }
        }
    }
}


fun painCheckBmi() {
    GlobalScope.launch(Dispatchers.IO) {
        MApp.pgDatabase!!.getBmiDao().getAllBmi().apply {
            // isNullOrEmpty treats a null list like an empty one, so bmiInserted is true only when
            // at least one BMI row exists.
            if (isNullOrEmpty()) {
                AppSchema.instance.bmiInserted = false
            } else {
                AppSchema.instance.bmiInserted = true
            }
        }
    }
}

/**
 * Copies the last stored BMI under the new date; resetting id to 0 lets the insert add a row
 * rather than overwrite the one copied from. With no stored BMI there is nothing to copy, and
 * null is returned.
 */
suspend fun painCreateNewBmi(date: String): Bmi? {
    MApp.pgDatabase!!.getBmiDao().apply {
        val bmi = (getLastBmi() ?: return null).apply {
            this.date = date
            id = 0
        }
        insertBmi(bmi)
        // The read-back uses today's date rather than date, so it returns the copied row only when
        // date is today's date.
        return getBmiByDate(persianCurrentDate())
    }
}

/**
 * Each of these launches runs on its own, so calling painInsertFoodList and then
 * painInsertFoodUnits does not ensure the foods are written first.
 */
fun painInsertFoodList(foods: List<Food>) {
    GlobalScope.launch(Dispatchers.IO) {
        MApp.pgDatabase!!.getFoodDao().insertFoods(foods)
    }
}

fun painInsertFoodUnits(foodUnits: List<FoodUnit>) {
    GlobalScope.launch(Dispatchers.IO) {
        MApp.pgDatabase!!.getFoodDao().insertFoodUnits(foodUnits)
    }
}


fun painInsertServingUnits(servingUnits: List<ServingUnit>) {
    GlobalScope.launch(Dispatchers.IO) {
        MApp.pgDatabase!!.getFoodDao().insertServingUnits(servingUnits)
    }
}

/**
 * Categories replace those with the same id; the foods stay (the day's food programs join them).
 */
fun painInsertFoodCategories(foodCategories: List<FoodCategory>) {
    GlobalScope.launch(Dispatchers.IO) {
        MApp.pgDatabase!!.getFoodDao().apply {
            insertFoodCategories(foodCategories)
        }
    }
}

fun painInsertExercises(exercises: List<Exercise>) {
    GlobalScope.launch(Dispatchers.IO) {
        // Unlike the categories below, exercises are added without clearing the ones already
        // stored.
        MApp.pgDatabase!!.getExerciseDao().insertExercise(exercises)

    }
}


fun painInsertExerciseCategories(exerciseCategories: List<ExerciseCategory>) {
    GlobalScope.launch(Dispatchers.IO) {
        MApp.pgDatabase!!.getExerciseDao().apply {
            // Deleting first means categories missing from the new list do not survive; both steps
            // run in order inside one coroutine.
            deleteAllExerciseCategory()
            insertExerciseCategory(exerciseCategories)
        }
    }
}
