package org.welvoria.school.v2.ui.management

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.shadows.ShadowAlertDialog
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.databinding.FragmentRequestsBinding
import org.welvoria.school.model.painandgain.remote.StudentRequest

@RunWith(FitnessTestRunner::class)
class RequestsFragmentTest {

    @Before
    fun mainThreadCallbacks() {
        TestBackend.server
        MainThreadCallbacks.on(ApiService.apiInterface)
    }

    @After
    fun close() {
        FitScreens.close()
        MainThreadCallbacks.off(ApiService.apiInterface)
    }

    private fun rows(process: Int, field: String, value: String): List<JsonObject> =
        ApiService.apiInterface.getPainData("https://app.example/Api/Flow/mapProcess/$process", mapOf(field to value))
            .execute().body()!!.map { it.asJsonObject }.filter { it[field].asString == value }

    @Test
    fun theCoachAcceptsAndDeclinesRequestsInEitherOrder() {
        val main = FitScreens.signIn("09120000005")
        val management = FitScreens.tap<ManagementFragment>(main, "My students")
        management.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        val requests = management.childFragmentManager.fragments.filterIsInstance<RequestsFragment>().single()
        val list = DataBindingUtil.getBinding<FragmentRequestsBinding>(requests.requireView())!!.recyclerView
        val adapter = list.adapter as RequestsAdapter
        waitUntil { adapter.currentList.size == 3 }
        assertEquals(listOf("Sara Karimi", "Ali Rezaei", "Reza Ahmadi"), adapter.currentList.map { it.fullName })

        /** Taps the button of the row showing [name], confirms, and waits until the row has left the list. */
        fun answer(name: String, button: Int) {
            val left = adapter.currentList.size - 1
            val row = {
                // the page's list laid out at a phone's size, so every row has its view
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                list.layout(0, 0, 1080, 1920)
                (0 until list.childCount).map { list.getChildAt(it) }.singleOrNull { (it.tag as? StudentRequest)?.fullName == name }
            }
            waitUntil { row() != null }
            row()!!.findViewById<View>(button).performClick()
            waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil { adapter.currentList.size == left }
        }
        answer("Sara Karimi", R.id.btnAccept)
        // each later row has moved up since it was shown
        answer("Reza Ahmadi", R.id.btnDecline)
        answer("Ali Rezaei", R.id.btnAccept)

        assertEquals(listOf("09120000001", "09120000004"), rows(241, "Coach", "09120000005").map { it["Participant"].asString })
        assertEquals(emptyList<JsonObject>(), rows(266, "Coach", "09120000005"))
        // the student's BMI record (another process) stays
        assertEquals(listOf("55"), rows(250, "Value_1278", "09120000001").map { it["Weight"].asString })
    }
}
