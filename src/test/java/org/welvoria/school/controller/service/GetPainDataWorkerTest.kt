package org.welvoria.school.controller.service

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.initGetPainDataWorker
import org.welvoria.school.model.painandgain.DataType
import org.welvoria.school.model.painandgain.PainApiData

@RunWith(RobolectricTestRunner::class)
class GetPainDataWorkerTest {

    @Test
    fun theFourDataSetsOfTheSignInAreStored() {
        TestBackend.server
        TestWork.start(RuntimeEnvironment.getApplication())
        mapOf(103 to DataType.FOOD_CATEGORY, 105 to DataType.SERVING_UNIT, 101 to DataType.EXERCISE, 102 to DataType.EXERCISE_CATEGORY)
            .forEach { (process, type) ->
                initGetPainDataWorker(PainApiData("http://flow.example/Api/Flow/MapProcess/$process?withData=false", "09120000001", type))
            }

        val db = MApp.pgDatabase!!
        fun count(table: String) = db.query("SELECT count(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        TestWork.waitUntil { count("ServingUnit") == 3 && count("ExerciseCategory") == 2 && count("Exercise") == 3 && count("FoodCategory") == 2 }
        assertEquals(listOf("Fruit", "Dairy"), runBlocking { db.getFoodDao().getAllFoodCategory() }.map { it.title })
        assertEquals(listOf(1, 1, 2), runBlocking { db.getExerciseDao().getAllExercises() }.map { it.categoryId })
    }
}
