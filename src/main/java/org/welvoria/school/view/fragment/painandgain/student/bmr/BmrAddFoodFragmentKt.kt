/*
 * Reads the food lists from the fitness database for the add-food screen; both calls suspend, and
 * `!!` throws if MApp.pgDatabase is null.
 */
@file:JvmName("BmrAddFoodFragmentKt")

package org.welvoria.school.view.fragment.painandgain.student.bmr

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.painandgain.FoodCategory
import org.welvoria.school.model.painandgain.FoodInfo

/**
 * Every food with each of its serving units, for the search box.
 */
suspend fun getAllFoodData(): List<FoodInfo> {
    return MApp.pgDatabase!!.getFoodDao().getAllFoodsInfo()
}

suspend fun getFoodCategories(): List<FoodCategory> {
    return MApp.pgDatabase!!.getFoodDao().getAllFoodCategory()
}
