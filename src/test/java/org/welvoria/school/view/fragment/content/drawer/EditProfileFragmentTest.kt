package org.welvoria.school.view.fragment.content.drawer

import android.view.View
import android.widget.EditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.welvoria.school.MainThreadCallbacks
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

@RunWith(RobolectricTestRunner::class)
class EditProfileFragmentTest {

    private lateinit var main: MainActivity
    private lateinit var screen: View

    @Before
    fun openFromTheProfile() {
        TestBackend.server
        // On a device Retrofit calls back on the main thread, where the screen's answers run.
        MainThreadCallbacks.on(ApiService.apiInterface)
        main = SignedIn.main()
        SignedIn.profile(main).requireView().findViewById<View>(R.id.ll_edit_btn_container).performClick()
        idleUntil { (main.fragNavController.getCurrentFrag() as? EditProfileFragment)?.view != null }
        screen = main.fragNavController.getCurrentFrag()!!.requireView()
    }

    @After
    fun callbacksOff() = MainThreadCallbacks.off(ApiService.apiInterface)

    private fun submit(first: String, last: String) {
        screen.findViewById<EditText>(R.id.et_edit_profile_first_name).setText(first)
        screen.findViewById<EditText>(R.id.et_edit_profile_last_name).setText(last)
        screen.findViewById<View>(R.id.btn_edit_profile_confirm).performClick()
    }

    private fun stored() = runBlocking(Dispatchers.IO) { MApp.database!!.profileDao.getProfile() }!!

    @Test
    fun newNamesAreSavedAndTheScreenGoesBack() {
        submit("Sara", "Ahmadi")
        idleUntil { stored().lname == "Ahmadi" && main.fragNavController.getCurrentFrag() is ProfileFragment }
        assertEquals("Sara", stored().fname)
    }

    @Test
    fun anEmptyFirstNameIsRefusedAndNothingIsStored() {
        val before = stored().lname
        submit("", "Rahimi")
        val end = System.currentTimeMillis() + 2_000
        idleUntil { System.currentTimeMillis() > end }
        assertEquals(before, stored().lname)
        assertTrue(main.fragNavController.getCurrentFrag() is EditProfileFragment)
        // the refusal leaves the loading view up, as the screen handles only a success
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.pv_profile).visibility)
    }
}
