/*
 * Loads the foods of one category from the app database's food DAO, and throws
 * NullPointerException when the database or DAO is null.
 */
@file:JvmName("BmrSelectFoodFragmentKt")

package org.welvoria.school.view.fragment.painandgain.student.bmr

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.painandgain.FoodInfo

suspend fun getFoodByCategory(id: Int): List<FoodInfo> {
    return MApp.pgDatabase?.getFoodDao()?.getFoodsByCategory(id) ?: throw NullPointerException()
}
