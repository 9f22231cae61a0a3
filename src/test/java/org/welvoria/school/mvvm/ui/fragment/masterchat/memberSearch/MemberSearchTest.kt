/*
 * Checks member search and private-chat creation twice: once straight through
 * MembersSearchViewModel and its repository, and once through the main screen's tile, search
 * dialog and result row. The view-model test drives each LiveData through the answer helper, which
 * polls until a final Resource arrives. The screen test waits on views with idleUntil instead. The
 * screen is kept in a field so that close can shut it after each test, also when a test fails
 * midway.
 */
package org.welvoria.school.mvvm.ui.fragment.masterchat.memberSearch

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import ir.mivaTo.lib.AppSchema
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.welvoria.school.ChatJobs
import org.welvoria.school.ChatJobs.idleUntil
import org.welvoria.school.ChatJobs.row
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.discuss.DiscussFragment
import org.welvoria.school.mvvm.util.Resource

/** E4: find a member by name and start a private chat with them. */
@RunWith(RobolectricTestRunner::class)
class MemberSearchTest {
    /**
     * Stays null in the view-model test, which starts no activity, so ChatJobs.close is then
     * handed null.
     */
    private var screen: ActivityController<MainActivity>? = null

    @After
    fun close() {
        ChatJobs.close(screen)
    }

    /**
     * Clears the LiveData before the call so that a result left by an earlier call is not taken as
     * this one's answer. It then idles the main looper every 20 ms until a value other than
     * Loading appears, and fails with "no answer" after 10 seconds.
     */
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
        // Read only for the effect of reading it, so the server exists before the view model sends
        // anything.
        TestBackend.server
        val app = RuntimeEnvironment.getApplication()
        MSharePk.putString(app, AppSchema.instance.mobileNumber, "09350000002")
        val vm = MembersSearchViewModel(app, MembersSearchRepository(AppDatabase.instance(app)))

        // The query "kari", part of a name, must match exactly one member.
        val found = answer(vm.searchRes) { vm.searchMembers("kari") }.data!!.members
        assertEquals(listOf("Sara Karimi"), found.map { it.fullName })

        val first = answer(vm.createChat) { vm.createChat(found[0].fullName, found[0].appUserId) }
        assertTrue(first.message, first is Resource.Success)
        // A second request for the same member must come back with the first chat's id, so
        // repeating the call does not make a second chat.
        val again = answer(vm.createChat) { vm.createChat(found[0].fullName, found[0].appUserId) }
        assertEquals(first.data!!.chatId, again.data!!.chatId)
    }

    @Test
    fun e4OneTapOnAFoundMemberOpensTheChat() {
        screen = ChatJobs.start("09350000002", 0)
        val main = screen!!.get()
        ChatJobs.tapTile(main, "Find a member")
        // The dialog's view is null until it is created, so the search field is looked up only
        // after that.
        idleUntil { (main.fragNavController.getCurrentFrag() as? MemberSearchDialog)?.view != null }
        val search = main.fragNavController.getCurrentFrag()!!.requireView()
        val query = search.findViewById<EditText>(R.id.ed_search_query)

        // a name no member has
        query.setText("zzz")
        // The empty-result text shows only once the search has run and found no match.
        idleUntil { search.findViewById<TextView>(R.id.tv_no_file_content).visibility == View.VISIBLE }
        query.setText("kari")
        idleUntil { row(search.findViewById(R.id.rc_search_result_list), "Sara Karimi") != null }
        // The tap goes to the row's messenger icon, not to the row itself.
        row(search.findViewById(R.id.rc_search_result_list), "Sara Karimi")!!.findViewById<View>(R.id.iv_messenger).performClick()

        idleUntil { main.fragNavController.getCurrentFrag() is DiscussFragment }
        assertEquals("Sara Karimi", main.findViewById<TextView>(R.id.tv_header_title).text.toString())
        // The backend must now hold a forum of type 1 whose members include both numbers.
        assertTrue(TestBackend.server.forums.values.any { it.type == 1 && it.members.containsAll(listOf("09350000002", "09120000001")) })
    }
}
