/*
 * Starts the welcome and main activities the way a relaunch does and remembers every controller it
 * builds, so that close can shut them newest first and then let SignedIn clean up. launch begins
 * with close, and signIn goes through launch, so a test can relaunch midway and only the fresh
 * screens stay open.
 */
package org.welvoria.school.mvvm.ui.fragment.shop

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/** SignedIn's sign-in and launches, keeping every activity they start so that the test closes them all. */
class Launches {
    private val started = mutableListOf<ActivityController<out Activity>>()

    /**
     * The controller is recorded before setup runs, so one whose setup throws is still closed
     * later.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { started.add(it) }.setup().get()

    /** The seeded user signs in from the welcome screen; the main screen of the next launch. */
    fun signIn(): MainActivity {
        SignedIn.signIn()
        return launch()
    }

    /** The app started again by the signed-in user (what ran before is closed): the welcome screen syncs and opens the main screen. */
    fun launch(): MainActivity {
        close()
        val welcome = start(WelcomeActivity::class.java)
        // Peeking leaves the intent queued; the next line takes it, so the main screen starts with
        // exactly the intent the welcome screen sent.
        idleUntil { shadowOf(welcome).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val main = start(MainActivity::class.java, shadowOf(welcome).nextStartedActivity)
        idleUntil { main.fragNavController.getCurrentFrag() != null && main.drawerList.isNotEmpty() }
        return main
    }

    fun close() {
        // Closes newest first, so the main screen closes before the welcome screen; clearing the
        // list keeps a second close from closing them again.
        started.asReversed().forEach { it.close() }
        started.clear()
        SignedIn.close()
    }
}
