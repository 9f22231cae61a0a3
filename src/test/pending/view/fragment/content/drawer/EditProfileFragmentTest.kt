package org.welvoria.school.view.fragment.content.drawer

// Waits in src/test/pending/media (not compiled) until the main screen's pieces are in the build;
// then it moves to src/test/java (with MainThreadCallbacks).

import android.os.Looper
import android.view.View
import android.widget.EditText
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.NavHostActivity
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.model.Profile

@RunWith(RobolectricTestRunner::class)
class EditProfileFragmentTest {

    @After
    fun callbacksOff() = MainThreadCallbacks.off(ApiService.apiInterface)

    private fun edit(first: String, last: String): NavHostActivity {
        TestBackend.server
        MSharePk.putString(RuntimeEnvironment.getApplication(), AppSchema.instance.mobileNumber, "09120000001")
        val profile = Profile().apply { id = 1; fname = "Sara"; lname = "Karimi" }
        MApp.database!!.profileDao.insertDetails(profile)
        MainThreadCallbacks.on(ApiService.apiInterface)
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.show(EditProfileFragment.newInstance(profile))
        activity.findViewById<EditText>(R.id.et_edit_profile_first_name).setText(first)
        activity.findViewById<EditText>(R.id.et_edit_profile_last_name).setText(last)
        activity.findViewById<View>(R.id.btn_edit_profile_confirm).performClick()
        return activity
    }

    private fun storedLastName() = runBlocking { MApp.database!!.profileDao.getProfile() }!!.lname

    @Test
    fun newNamesAreSavedOnTheServerAndInTheProfile() {
        edit("Sara", "Ahmadi")
        val end = System.currentTimeMillis() + 10_000
        while (storedLastName() != "Ahmadi") {
            check(System.currentTimeMillis() < end) { "not saved" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Sara", runBlocking { MApp.database!!.profileDao.getProfile() }!!.fname)
    }

    @Test
    fun anEmptyFirstNameIsRefusedAndNothingIsStored() {
        val activity = edit("", "Ahmadi")
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        assertEquals("Karimi", storedLastName())
        // the refusal leaves the loading view up, as the screen handles only a success
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.pv_profile).visibility)
    }
}
