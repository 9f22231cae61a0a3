/*
 * Asks SearchSelectViewModel for the province options matching a query. It polls searchSelectList
 * until it leaves Loading, for up to ten seconds, and checks the ids and texts returned.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect

import android.os.Looper
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.data.repository.dialogs.searchselect.SearchSelectRepository
import org.welvoria.school.mvvm.util.Resource

@RunWith(RobolectricTestRunner::class)
class SearchSelectViewModelTest {

    @Test
    fun theFieldsOptionsAreFilteredByTheQuery() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09120000001")
        val vm = SearchSelectViewModel(app, SearchSelectRepository())
        vm.searchQuery("province", "Z")
        val end = System.currentTimeMillis() + 10_000
        while (vm.searchSelectList.value == null || vm.searchSelectList.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val items = vm.searchSelectList.value!!.data!!.searchSelectData
        // The capital "Z" is expected to match the lower-case z in Tabriz and Shiraz, so matching
        // ignores case; the results come in id order, 3 then 4.
        assertEquals(listOf(3 to "Tabriz", 4 to "Shiraz"), items.map { it.id to it.text })
    }
}
