package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import ir.mivaTo.lib.AppSchema
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.util.Resource

/** E4: find a member by name and start a private chat with them. */
@RunWith(RobolectricTestRunner::class)
class MemberSearchTest {
    private fun <T> answer(data: MutableLiveData<Resource<T>>, call: () -> Unit): Resource<T> {
        data.value = null
        call()
        val end = System.currentTimeMillis() + 10_000
        while (data.value == null || data.value is Resource.Loading) {
            check(System.currentTimeMillis() < end) { "no answer" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return data.value!!
    }

    @Test
    fun aMemberFoundByNameGetsOnePrivateChat() {
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09350000002")
        val vm = MembersSearchViewModel(app, MembersSearchRepository(AppDatabase.instance(app)))

        val found = answer(vm.searchRes) { vm.searchMembers("kari") }.data!!.members
        assertEquals(listOf("Sara Karimi"), found.map { it.fullName })

        val first = answer(vm.createChat) { vm.createChat(found[0].fullName, found[0].appUserId) }
        assertTrue(first.message, first is Resource.Success)
        val again = answer(vm.createChat) { vm.createChat(found[0].fullName, found[0].appUserId) }
        assertEquals(first.data!!.chatId, again.data!!.chatId)
    }
}
