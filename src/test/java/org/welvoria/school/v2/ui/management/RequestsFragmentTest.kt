package org.welvoria.school.v2.ui.management

import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import com.google.gson.JsonObject
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.welvoria.school.FitScreens.waitUntil
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.R
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.databinding.FragmentRequestsBinding

@RunWith(RobolectricTestRunner::class)
class RequestsFragmentTest {

    @Before
    fun mainThreadCallbacks() {
        TestBackend.server
        MainThreadCallbacks.on(ApiService.apiInterface)
    }

    @After
    fun callbacksOffTheMainThread() = MainThreadCallbacks.off(ApiService.apiInterface)

    /** The coach's requests screen, once it shows the list the server keeps for this coach. */
    private fun requestsOf(coach: String): Pair<RequestsFragment, RequestsAdapter> {
        TestBackend.server
        MSharePk.putString(RuntimeEnvironment.getApplication(), AppSchema.instance.mobileNumber, coach)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar)
        val fragment = RequestsFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val adapter = DataBindingUtil.getBinding<FragmentRequestsBinding>(fragment.requireView())!!.recyclerView.adapter as RequestsAdapter
        waitUntil { adapter.currentList.isNotEmpty() }
        return fragment to adapter
    }

    private fun rows(process: Int, field: String, value: String): List<JsonObject> =
        ApiService.apiInterface.getPainData("https://app.example/Api/Flow/mapProcess/$process", mapOf(field to value))
            .execute().body()!!.map { it.asJsonObject }.filter { it[field].asString == value }

    private fun itemView(fragment: RequestsFragment): View = View.inflate(fragment.requireContext(), R.layout.item_request, null)

    @Test
    fun anAcceptedRequestMakesTheStudentTheCoachesAndIsDeleted() {
        val (fragment, adapter) = requestsOf("09120000005")
        val request = adapter.currentList.single()

        fragment.acceptRequest(request, 0, itemView(fragment))

        waitUntil { adapter.currentList.isEmpty() }
        assertEquals(listOf("09120000001"), rows(241, "Coach", "09120000005").map { it["Participant"].asString })
        assertEquals("Sara Karimi", rows(241, "Coach", "09120000005").single()["FullName"].asString)
        assertEquals(emptyList<JsonObject>(), rows(266, "Id", request.id))
    }

    @Test
    fun aDeclinedRequestIsDeletedWithoutAddingTheStudent() {
        val (fragment, adapter) = requestsOf("09120000006")
        val request = adapter.currentList.single()

        fragment.removeRequest(request, 0, itemView(fragment))

        waitUntil { adapter.currentList.isEmpty() }
        assertEquals(emptyList<JsonObject>(), rows(266, "Id", request.id))
        assertEquals(emptyList<JsonObject>(), rows(241, "Coach", "09120000006"))
    }
}
