/*
 * Reads the exercises of one category through the exercise DAO. MApp.pgDatabase must already be
 * set, because the !! throws otherwise.
 */
@file:JvmName("BmrSelectExerciseFragmentKt")

package org.welvoria.school.view.fragment.painandgain.student.bmr

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.dao.painandgain.ExerciseDao
import org.welvoria.school.model.painandgain.ExerciseInfo

suspend fun getExerciseByCategory(id: Int): List<ExerciseInfo>{
    val dao: ExerciseDao = MApp.pgDatabase!!.getExerciseDao()
    val result = dao.getExerciseByCategory(id)
    return dao.getExerciseByCategory(id)
}
