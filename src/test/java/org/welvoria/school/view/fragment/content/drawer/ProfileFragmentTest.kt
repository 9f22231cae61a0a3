/*
 * Robolectric tests of the profile screen reached from the drawer of a freshly signed-in
 * MainActivity, each built by SignedIn and closed by it afterwards. They check the screen against
 * the sync answer fetched from the same API and the lock switch against the app's shared
 * preferences. They check the access-group choice against the tiles and selected group stored in
 * MApp.database, and signing out against the stores it empties plus the hub connection.
 */
package org.welvoria.school.view.fragment.content.drawer

import android.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private lateinit var main: MainActivity
    private lateinit var screen: View

    @Before
    fun openFromTheDrawer() {
        main = SignedIn.main()
        screen = SignedIn.profile(main).requireView()
    }

    @After
    fun closeAll() = SignedIn.close()

    /**
     * Waits for an alert dialog to be showing, then presses the positive button of the latest one.
     */
    private fun confirm() {
        idleUntil { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun tileTitles() = runBlocking(Dispatchers.IO) { MApp.database!!.getFullTilesDao().findAll().map { it.title } }

    @Test
    fun theDrawerEntryShowsTheSignedInProfile() {
        assertEquals("Sara Karimi", screen.findViewById<TextView>(R.id.tv_profile_display_name).text.toString())
        // a first sign-in on this phone: the score, user and device are the server's signed-in answer
        val answer = runBlocking { RetrofitInstance.api.globalSyncApi() }.body()!!.jsonData
        // The expected values come from calling globalSyncApi on the same backend the app uses,
        // not from fixed numbers, so they follow whatever the server answers.
        assertEquals(answer["score"].asString, screen.findViewById<TextView>(R.id.tv_profile_score).text.toString())
        // the roulette answer and the messenger read the stored user id; the hub is called with the device's id
        assertEquals(answer["appuserId"].asInt, runBlocking(Dispatchers.IO) { MApp.database!!.profileDao.getProfile() }!!.appUserId)
        idleUntil { SignedIn.hubMember() != null }
        // dId in the hub connection's query must carry the device id from that answer.
        assertEquals(answer["deviceId"].asString, SignedIn.hubMember()!!.query["dId"])
    }

    @Test
    fun turningTheLockOffIsStored() {
        // The stored flag starts true and the switch is set on before off, so turning it off is a
        // real change whatever the switch showed at first; reading back with default true makes a
        // missing key fail too.
        MSharePk.putBoolean(main, AppSchema.instance.passEnable, true)
        val lock = screen.findViewById<SwitchCompat>(R.id.switch_toggle_pass_lock)
        lock.isChecked = true
        lock.isChecked = false
        assertFalse(MSharePk.getBoolean(main, AppSchema.instance.passEnable, true))
    }

    @Test
    fun switchingTheAccessGroupResyncsTheTilesOfTheNewGroup() {
        assertTrue("Lessons" in tileTitles())
        // Access-group buttons are found by the group id used as view id; the one with id 2 is
        // awaited because it can appear after the screen does.
        idleUntil { screen.findViewById<View?>(2) != null }
        screen.findViewById<View>(2).performClick()
        confirm()
        // the reload is posted 500 ms after the choice
        idleUntil { "Staff room" in tileTitles() && "Lessons" !in tileTitles() }
        // the access groups are stored anew by the same sync, perhaps just after the tiles
        idleUntil { runBlocking(Dispatchers.IO) { MApp.database!!.getAccessGroupsDao().getSelectedAccess() } != null }
        assertEquals(2, runBlocking(Dispatchers.IO) { MApp.database!!.getAccessGroupsDao().getSelectedAccess() }!!.accessId)
        // Profile opened again starts on group 2 and switches twice on that one screen: to 1 and back to 2
        SignedIn.profile(main)
        // Waits for the newly created Profile view, since the old screen's view can still be
        // current for a pass.
        idleUntil { main.fragNavController.getCurrentFrag()!!.view.let { it != null && it !== screen } }
        val again = main.fragNavController.getCurrentFrag()!!.requireView()
        // Each Triple is a group, a tile title that must appear and one that must vanish.
        for ((group, shown, gone) in listOf(Triple(1, "Lessons", "Staff room"), Triple(2, "Staff room", "Lessons"))) {
            idleUntil { again.findViewById<View?>(group) != null }
            again.findViewById<View>(group).performClick()
            confirm()
            idleUntil { shown in tileTitles() && gone !in tileTitles() }
            idleUntil { runBlocking(Dispatchers.IO) { MApp.database!!.getAccessGroupsDao().getSelectedAccess() }?.accessId == group }
        }
        // a choice confirmed just before leaving the screen still switches the group
        again.findViewById<View>(1).performClick()
        confirm()
        // Back is pressed right after the confirm, before the looper has run again.
        main.onBackPressed()
        idleUntil { "Lessons" in tileTitles() && "Staff room" !in tileTitles() }
    }

    @Test
    fun signingOutLeavesNoLoginBehindAndOpensTheWelcomeScreen() {
        // Waiting first for the hub connection means its later absence comes from signing out, not
        // from never having connected.
        idleUntil { SignedIn.hubMember() != null }
        screen.findViewById<View>(R.id.ll_sign_out_container).performClick()
        confirm()
        idleUntil { shadowOf(main).peekNextStartedActivity() != null }

        // nextStartedActivity takes the intent peeked at above.
        assertEquals(WelcomeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // With "" as the default, a removed key passes as well as an emptied one.
        assertEquals("", MSharePk.getString(main, AppSchema.instance.mobileNumber, ""))
        assertNull(runBlocking(Dispatchers.IO) { MApp.database!!.profileDao.getProfile() })
        assertTrue(tileTitles().isEmpty())
        assertTrue(main.isFinishing)
        // the hub connection ends too: the stand-in lists the phone offline
        idleUntil { SignedIn.hubMember() == null }
    }
}
