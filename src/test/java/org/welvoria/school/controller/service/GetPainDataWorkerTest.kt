/*
 * Signs in to the fitness build through FitScreens, then waits until the pg database's reference
 * tables are filled. It then checks the order of the food categories and the stored profile's
 * birth date. FitnessTestRunner runs the class, and FitScreens.close runs after each test.
 */
package org.welvoria.school.controller.service

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.welvoria.school.FitScreens
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.controller.MApp

@RunWith(FitnessTestRunner::class)
class GetPainDataWorkerTest {

    @After
    fun close() = FitScreens.close()

    @Test
    fun signingInToTheFitnessBuildStoresTheProfileAndTheReferenceData() {
        FitScreens.signIn("09120000004")

        val db = MApp.pgDatabase!!
        // Counts rows with a raw query, so the wait does not depend on any DAO.
        fun count(table: String) = db.query("SELECT count(*) FROM $table", null).use { it.moveToFirst(); it.getInt(0) }
        // All three tables must reach their expected sizes before the asserts read them.
        TestWork.waitUntil { count("ServingUnit") == 3 && count("ExerciseCategory") == 2 && count("FoodCategory") == 2 }
        assertEquals(listOf("Fruit", "Dairy"), runBlocking { db.getFoodDao().getAllFoodCategory() }.map { it.title })
        assertEquals("1368/01/01", runBlocking { db.getPainProfileDao().getPainProfile() }!!.birthDate)
    }
}
