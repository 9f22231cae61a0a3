/*
 * Stores a food entry for a day, first resolving that day's Bmr row so the entry can point at it
 * by id.
 */
@file:JvmName("BmrAddFoodDialogFragmentKt")

package org.welvoria.school.view.fragment.painandgain.student.bmr

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.painandgain.Bmr
import org.welvoria.school.model.painandgain.FoodProgram

/**
 * Adds the food to the day's program: it is tied to the day's Bmr row, which is created (with no
 * calorie goal yet) when the day has none.
 */
suspend fun submitData(foodProgram: FoodProgram, date: String) {
    foodProgram.bmrId = dayBmrId(date)
    MApp.pgDatabase!!.getFoodDao().insertFoodProgram(foodProgram)
}

/**
 * The id of the Bmr row of date; a new row is inserted when there is none.
 */
suspend fun dayBmrId(date: String): Int {
    val bmrDao = MApp.pgDatabase!!.getBmrDao()
    bmrDao.getBmrByDate(date)?.let { return it.id }
    // The insert's result is not used, so the row is read back by date to get the id of the row
    // just added.
    bmrDao.insertBmr(Bmr(calorie = "0", date = date))
    return bmrDao.getBmrByDate(date)!!.id
}
