/*
 * Covers a coach's "My students" page. Accepting or declining a join request through a
 * confirmation dialog updates the list, the server's rows and the students tab. requests signs in
 * and selects the requests tab, keeping list and management for later steps. row lays the list out
 * and finds a row by name, and answer taps a row's button and confirms. rows reads server rows
 * directly through ApiService to check what the answers wrote. The second test deletes a request
 * on the server first, so the answer fails and the row must stay.
 */
package org.welvoria.school.v2.ui.management

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonObject
import ir.mivaTo.lib.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.welvoria.school.FitScreens
import org.welvoria.school.FitScreens.waitUntil
import org.welvoria.school.FitSession
import org.welvoria.school.FitnessTestRunner
import org.welvoria.school.R
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.DataParser
import org.welvoria.school.databinding.FragmentRequestsBinding
import org.welvoria.school.databinding.FragmentStudentsBinding
import org.welvoria.school.model.painandgain.remote.Student
import org.welvoria.school.model.painandgain.remote.StudentRequest

@RunWith(FitnessTestRunner::class)
class RequestsFragmentTest {

    @get:Rule
    val session = FitSession()

    /**
     * Queries a process with the field as a parameter, then keeps only the rows whose field equals
     * the value. This drops any others the server returns. A null body fails at !!.
     */
    private fun rows(process: Int, field: String, value: String): List<JsonObject> =
        ApiService.apiInterface.getPainData("https://app.example/Api/Flow/mapProcess/$process", mapOf(field to value))
            .execute().body()!!.map { it.asJsonObject }.filter { it[field].asString == value }

    /**
     * Set by requests and replaced when the students tab is opened. row reads whichever list was
     * set last, and calling row before requests throws UninitializedPropertyAccessException.
     */
    private lateinit var list: RecyclerView
    private lateinit var management: ManagementFragment

    /** Signs [coach] in, taps "My students" and opens its requests page; returns the page's adapter. */
    private fun requests(coach: String): RequestsAdapter {
        management = FitScreens.tap<ManagementFragment>(FitScreens.signIn(coach), "My students")
        management.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(0)!!.select()
        val requests = management.childFragmentManager.fragments.filterIsInstance<RequestsFragment>().single()
        list = DataBindingUtil.getBinding<FragmentRequestsBinding>(requests.requireView())!!.recyclerView
        return list.adapter as RequestsAdapter
    }

    /** The row showing [name] (a request's or a student's), the page's list laid out at a phone's size. */
    private fun row(name: String): View? {
        // Lays the list out at exactly 1080 by 1920 before reading its children, so rows for the
        // adapter's current items are bound. This is redone on every call.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .singleOrNull { ((it.tag as? StudentRequest)?.fullName ?: (it.tag as? Student)?.fullName) == name }
    }

    /** Taps [button] on the row showing [name] and confirms. */
    private fun answer(name: String, button: Int) {
        // The row is looked up again after the wait, so the click goes to the row as it is laid
        // out now.
        waitUntil { row(name) != null }
        row(name)!!.findViewById<View>(button).performClick()
        // The positive button is pressed only once the confirmation dialog is showing.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun theCoachAcceptsAndDeclinesRequestsInEitherOrder() {
        val adapter = requests("09120000005")
        waitUntil { adapter.currentList.size == 3 }
        assertEquals(listOf("Sara Karimi", "Ali Rezaei", "Reza Ahmadi"), adapter.currentList.map { it.fullName })

        answer("Sara Karimi", R.id.btnAccept)
        // Each confirmed answer removes one row: 3, then 2, then 1, then 0.
        waitUntil { adapter.currentList.size == 2 }
        // each later row has moved up since it was shown
        answer("Ali Rezaei", R.id.btnDecline)
        waitUntil { adapter.currentList.size == 1 }
        // Reza has no account; his request names him
        answer("Reza Ahmadi", R.id.btnAccept)
        waitUntil { adapter.currentList.isEmpty() }

        // Only the two accepted requests leave a participant row for this coach. The declined one
        // adds none.
        assertEquals(listOf("09120000001", "09120000007"), rows(241, "Coach", "09120000005").map { it["Participant"].asString })
        // the students page: each student in a row of its own, with a name
        management.requireView().findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        list = DataBindingUtil.getBinding<FragmentStudentsBinding>(management.childFragmentManager.fragments.filterIsInstance<StudentsFragment>().single().requireView())!!.recyclerView
        waitUntil { (list.adapter as StudentsAdapter).currentList.size == 2 }
        waitUntil { row("Sara Karimi") != null && row("Reza Ahmadi") != null }
        // A row shorter than half of the 1920 px list shows each student gets a row of its own
        // rather than filling the page.
        assertTrue(row("Sara Karimi")!!.height < 1920 / 2)
        // After all three answers, no rows of this process are left for the coach.
        assertEquals(emptyList<JsonObject>(), rows(266, "Coach", "09120000005"))
        // the student's BMI record (another process) stays
        assertEquals(listOf("55"), rows(250, "Value_1278", "09120000001").map { it["Weight"].asString })
    }

    @Test
    fun aRequestWithdrawnBeforeTheAnswerStaysWithItsButtonsAndAFailureIsShown() {
        val adapter = requests("09120000002")
        waitUntil { adapter.currentList.map { it.fullName } == listOf("Sara Karimi") }
        // the student withdraws the request (91) while the coach's list still shows it
        ApiService.apiInterface.deleteFormData(Utils.getInstance().getuserToken("09120000001", DataParser.getInstance().appKey), 91).execute()

        answer("Sara Karimi", R.id.btnDecline)
        val failed = RuntimeEnvironment.getApplication().getString(R.string.process_unsuccessful)
        // The failure dialog is recognised by its message matching process_unsuccessful. The
        // confirmation dialog answered just before has a different message.
        waitUntil { ShadowAlertDialog.getLatestAlertDialog()?.let { it.isShowing && shadowOf(it).message?.toString() == failed } == true }
        assertEquals(listOf("Sara Karimi"), adapter.currentList.map { it.fullName })
        // The decline button stays visible on the row after the failed answer.
        assertEquals(View.VISIBLE, row("Sara Karimi")!!.findViewById<View>(R.id.btnDecline).visibility)
    }
}
