/*
 * Fetches the food-program entries for the given date from the food DAO and passes the date
 * through as given, null included; it throws NullPointerException when the database or DAO is
 * null.
 */
@file:JvmName("BmrStudentFoodFragmentKt")

package org.welvoria.school.view.fragment.painandgain.student.bmr

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.painandgain.FoodAndFoodProgram

suspend fun getTodayFood(date: String?): List<FoodAndFoodProgram> {


    return MApp.pgDatabase?.getFoodDao()?.todayFoods(date) ?: throw NullPointerException()

}
