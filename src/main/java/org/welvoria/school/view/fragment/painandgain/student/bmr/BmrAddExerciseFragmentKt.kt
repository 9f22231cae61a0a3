/*
 * Reads the exercise lists from the fitness database for the add-exercise screen; both calls
 * suspend, and `!!` throws if MApp.pgDatabase is null.
 */
@file:JvmName("BmrAddExerciseFragmentKt")

package org.welvoria.school.view.fragment.painandgain.student.bmr

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.painandgain.ExerciseCategory
import org.welvoria.school.model.painandgain.ExerciseInfo

/**
 * Every exercise with its category, for the search box.
 */
suspend fun getAllExerciseData(): List<ExerciseInfo> {
    return MApp.pgDatabase!!.getExerciseDao().getAllExerciseInfo()
}

suspend fun getExerciseCategories(): List<ExerciseCategory> {
    return MApp.pgDatabase!!.getExerciseDao().getExerciseCategories()
}
