package org.welvoria.school.view.fragment.content.drawer

// Waits in src/test/pending/media (not compiled) until WelcomeActivity and loadAppData are in the
// build; then it moves to src/test/java.

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.welvoria.school.NavHostActivity
import org.welvoria.school.R
import org.welvoria.school.TestBackend
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Profile
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity

@RunWith(RobolectricTestRunner::class)
class ProfileFragmentTest {

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun open(): NavHostActivity {
        TestBackend.server
        MSharePk.putString(RuntimeEnvironment.getApplication(), AppSchema.instance.mobileNumber, "09120000001")
        val activity = Robolectric.buildActivity(NavHostActivity::class.java).setup().get()
        activity.show(ProfileFragment.newInstance(Profile().apply { fname = "Sara"; lname = "Karimi"; score = 10 }))
        return activity
    }

    private fun confirm() {
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    @Test
    fun signingOutLeavesNoLoginBehindAndOpensTheWelcomeScreen() {
        MApp.database!!.getFullTilesDao().insertTiles(listOf(FullTiles().apply { serverId = 1; title = "Maths" }))
        val activity = open()
        activity.findViewById<View>(R.id.ll_sign_out_container).performClick()
        confirm()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }

        assertEquals(WelcomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertNull(MSharePk.getString(activity, AppSchema.instance.mobileNumber, null))
        assertTrue(MApp.database!!.getFullTilesDao().findAll().isEmpty())
    }

    @Test
    fun turningTheLockOffIsStored() {
        val activity = open()
        MSharePk.putBoolean(activity, AppSchema.instance.passEnable, true)
        val lock = activity.findViewById<SwitchCompat>(R.id.switch_toggle_pass_lock)
        lock.isChecked = true
        lock.isChecked = false
        assertFalse(MSharePk.getBoolean(activity, AppSchema.instance.passEnable, true))
    }

    @Test
    fun switchingTheAccessGroupResyncsTheTilesOfTheNewGroup() {
        runBlocking {
            MApp.database!!.getAccessGroupsDao().insertAccessGroups(listOf(
                AccessGroups(1, "Students", 0, 1), AccessGroups(2, "Teachers", 0, 0)))
        }
        val activity = open()
        idleUntil { activity.findViewById<View>(2) != null }
        activity.findViewById<View>(2).performClick()
        confirm()
        // the reload asks the server for group 2, whose tiles then replace the old ones
        idleUntil { MApp.database!!.getFullTilesDao().findAll().any { it.title == "Staff room" } }
        assertEquals(2, runBlocking { MApp.database!!.getAccessGroupsDao().getSelectedAccess() }.accessId)
    }
}
