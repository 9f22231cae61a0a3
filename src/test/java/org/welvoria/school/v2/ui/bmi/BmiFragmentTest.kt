/*
 * Checks the BMI screen opened from its tile. Values typed into the binding's fields move the
 * bound height, weight and category flags, and leaving the screen saves the result to the phone's
 * database and to the server. category() collects the names of the flags that are true, so each
 * wait expects exactly one category. The server record is read over HTTP and matched as text, and
 * a second save on the same day must replace that day's record rather than add one.
 */
package org.welvoria.school.v2.ui.bmi

import androidx.databinding.DataBindingUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.databinding.FragmentBmiBinding

@RunWith(FitnessTestRunner::class)
class BmiFragmentTest {

    @After
    fun close() = FitScreens.close()

    @Test
    fun theBmiEnteredFromItsTileIsRecordedOnThePhoneAndTheServer() {
        val main = FitScreens.signIn("09120000004")
        val fragment = FitScreens.tap<BmiFragment>(main, "BMI check")
        val binding = DataBindingUtil.getBinding<FragmentBmiBinding>(fragment.requireView())!!
        assertEquals("سن : ", binding.labelAge.text.toString())

        // Returns the keys whose flag is exactly true, in the order listed; a null flag counts as
        // not set.
        fun category() = mapOf("underweight" to binding.underweight, "normal" to binding.normal, "overweight" to binding.overweight,
            "obese" to binding.obese, "extremely obese" to binding.extremelyObese).filterValues { it == true }.keys.toList()
        // the BMI stored on the server is shown while the phone has none
        waitUntil { binding.height == 170 && binding.weight == 60 }
        binding.etHeight.setText("170")
        binding.etWeight.setText("53")
        // At 170 cm, 53 kg gives 53 / 1.7² = 53 / 2.89 ≈ 18.34, which is underweight.
        waitUntil { binding.weight == 53 && category() == listOf("underweight") }
        // past the scale's end (200 kg) the weight stops at its end
        binding.etWeight.setText("320")
        // The typed 320 is held at 200, and 200 / 2.89 ≈ 69.2 lands in the top category.
        waitUntil { binding.weight == 200 && category() == listOf("extremely obese") }
        binding.etWeight.setText("75")
        // 75 / 2.89 ≈ 25.95, which is overweight.
        waitUntil { binding.weight == 75 && category() == listOf("overweight") }

        // Leaving the screen triggers the save that the checks below wait for.
        main.onBackPressed()

        // the stand-in's BMI process (mapProcess/250), read the way the worker reads it
        val onServer = { URL(TestBackend.server.baseUrl() + "Api/Flow/mapProcess/250?Value_1278=09120000004").readText() }
        // Waits on the weight first, so the BMI string is checked only once the record is there.
        waitUntil { onServer().contains("\"Weight\":\"75\"") }
        // 75 / 2.89 = 25.951…, stored to two decimals as 25.95.
        assertTrue(onServer().contains("\"BMI\":\"25.95\""))
        // The phone's record is looked up by today's date, on the IO dispatcher.
        waitUntil { runBlocking(Dispatchers.IO) { MApp.pgDatabase!!.getBmiDao().getBmiByDate(persianCurrentDate()) }?.weight == "75" }

        // a second save the same day updates the day's server record
        val again = DataBindingUtil.getBinding<FragmentBmiBinding>(FitScreens.tap<BmiFragment>(main, "BMI check").requireView())!!
        again.etHeight.setText("170")
        again.etWeight.setText("90")
        waitUntil { again.weight == 90 && again.obese == true }
        main.onBackPressed()
        waitUntil { onServer().contains("\"Weight\":\"90\"") }
        // 90 / 2.89 = 31.141…, stored as 31.14.
        assertTrue(onServer().contains("\"BMI\":\"31.14\""))
        // Exactly one record carries today's date, so the second save replaced the first.
        assertEquals(1, Regex("\"BMIDate\":\"${persianCurrentDate()}\"").findAll(onServer()).count())
    }
}
