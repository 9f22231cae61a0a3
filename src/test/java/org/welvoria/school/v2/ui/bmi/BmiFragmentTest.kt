package org.welvoria.school.v2.ui.bmi

import android.os.Looper
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.utils.persianCurrentDate
import org.welvoria.school.controller.extention.saveMobile
import org.welvoria.school.controller.service.TestWork
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.databinding.FragmentBmiBinding
import org.welvoria.school.model.painandgain.PainProfile
import org.welvoria.school.v2.ui.base.ViewModelFactory

@RunWith(RobolectricTestRunner::class)
class BmiFragmentTest {

    private fun show(): BmiFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_AppCompat_Light_NoActionBar)
        runBlocking { MApp.pgDatabase!!.getPainProfileDao().insertPainProfile(PainProfile(id = 1, gender = 1, birthDate = "1370/01/01")) }
        val fragment = BmiFragment.newInstance(checkBmiOnline = false)
        // what the v2 graph injects; the fragment is shown here without MainActivity
        BmiFragment_MembersInjector.injectViewModelFactory(fragment,
            ViewModelFactory(mapOf(BmiViewModel::class.java to Provider<ViewModel> { BmiViewModel() })))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @Test
    fun leavingTheScreenRecordsTheBmiOnThePhoneAndTheServer() {
        val server = TestBackend.server
        TestWork.start(RuntimeEnvironment.getApplication())
        saveMobile(RuntimeEnvironment.getApplication(), "09120000001")
        val fragment = show()
        val binding = DataBindingUtil.getBinding<FragmentBmiBinding>(fragment.requireView())!!
        binding.etHeight.setText("170")
        binding.etWeight.setText("75")
        shadowOf(Looper.getMainLooper()).idle()

        fragment.customOnBackPress()

        // the stand-in's BMI process (mapProcess/250), read the way the worker reads it
        val onServer = { URL(server.baseUrl() + "Api/Flow/mapProcess/250?Value_1278=09120000001").readText() }
        TestWork.waitUntil { onServer().contains("\"Weight\":\"75\"") }
        assertTrue(onServer().contains("\"BMI\":\"25.95\""))
        TestWork.waitUntil { runBlocking(Dispatchers.IO) { MApp.pgDatabase!!.getBmiDao().getBmiByDate(persianCurrentDate()) } != null }
    }

    @Test
    fun theCategoryFollowsTheBmiBounds() {
        val fragment = show()
        val binding = DataBindingUtil.getBinding<FragmentBmiBinding>(fragment.requireView())!!

        fun categoryAt(weight: Int): String {
            binding.etWeight.setText(weight.toString())
            shadowOf(Looper.getMainLooper()).idle()
            return mapOf("underweight" to binding.underweight, "normal" to binding.normal, "overweight" to binding.overweight,
                "obese" to binding.obese, "extremely obese" to binding.extremelyObese).filterValues { it == true }.keys.single()
        }
        binding.etHeight.setText("170")

        // 170 cm: 53 kg is 18.3, 54 kg 18.7, 75 kg 26.0, 90 kg 31.1, 102 kg 35.3
        assertEquals("underweight", categoryAt(53))
        assertEquals("normal", categoryAt(54))
        assertEquals("overweight", categoryAt(75))
        assertEquals("obese", categoryAt(90))
        assertEquals("extremely obese", categoryAt(102))
    }
}
