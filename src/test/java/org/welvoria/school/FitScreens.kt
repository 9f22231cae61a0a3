/*
 * Reaches fitness screens the way a user does: sign in, wait for the main screen, tap a home tile
 * and wait for its fragment. Every activity built here goes into started, so close can shut them
 * in reverse order and then close SignedIn. FitSession runs that cleanup after each test and, for
 * the test's duration, makes Retrofit call back on the main thread.
 */
package org.welvoria.school

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertTrue
import org.junit.rules.ExternalResource
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.mvvm.ui.fragment.login.WelcomeActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn
import org.welvoria.school.view.fragment.content.drawer.SignedIn.idleUntil

/**
 * The fitness screens as a user reaches them (run with FitnessTestRunner): a seeded user signs in
 * from the welcome screen, then taps a home tile. [close] closes every activity started here.
 */
object FitScreens {

    private val started = mutableListOf<ActivityController<*>>()

    /** Signs the seeded user [mobile] in from the welcome screen (as SignedIn does) and returns the main screen. */
    fun signIn(mobile: String): MainActivity {
        SignedIn.signIn(mobile)
        // the next launch stores the profile and goes straight on to the main screen
        val again = Robolectric.buildActivity(WelcomeActivity::class.java).also { started += it }.setup().get()
        // peek leaves the intent queued, so the next line can take it with nextStartedActivity and
        // launch MainActivity from exactly what WelcomeActivity sent.
        idleUntil { shadowOf(again).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(again).nextStartedActivity)
            .also { started += it }.setup().get()
        // An empty title matches any tile, so this waits until home has laid out at least one.
        idleUntil { main.fragNavController.getCurrentFrag() != null && tile(main, "") != null }
        return main
    }

    /** The home tile whose subtree shows [title] (any tile for ""). */
    private fun tile(main: MainActivity, title: String): View? {
        // Tiles sit two lists deep: each child of rc_home holds an rc_home_cat list whose children
        // are the tiles. Only children currently laid out are searched.
        val rows = main.findViewById<RecyclerView?>(R.id.rc_home) ?: return null
        fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else listOfNotNull((v as? TextView)?.text?.toString())
        return (0 until rows.childCount).mapNotNull { rows.getChildAt(it).findViewById<RecyclerView?>(R.id.rc_home_cat) }
            .flatMap { row -> (0 until row.childCount).map { row.getChildAt(it) } }
            .firstOrNull { title.isEmpty() || title in texts(it) }
    }

    /** Taps the home tile titled [title] and returns the screen it opens, once its view is made. */
    inline fun <reified T : Fragment> tap(main: MainActivity, title: String): T {
        open(main, title)
        // Waits until the current fragment is of type T and has a view, so the returned fragment
        // is ready to query.
        idleUntil { (main.fragNavController.getCurrentFrag() as? T)?.view != null }
        return main.fragNavController.getCurrentFrag() as T
    }

    fun open(main: MainActivity, title: String) {
        idleUntil { tile(main, title) != null }
        tile(main, title)!!.performClick()
    }

    /** Closes every activity started here, the last first. */
    fun close() {
        // Reverse order closes MainActivity before the WelcomeActivity that started it.
        started.reversed().forEach { it.close() }
        started.clear()
        SignedIn.close()
    }

    fun waitUntil(condition: () -> Boolean) {
        idleUntil(condition)
        // Checks once more after waiting, so the test fails here if the condition still does not
        // hold.
        assertTrue(condition())
    }
}

/** A fitness test's setting: Retrofit calls back on the main thread, as on a device; after the test, what FitScreens started is closed. */
class FitSession : ExternalResource() {
    override fun before() {
        // Referenced only so the backend exists before the first call.
        TestBackend.server
        MainThreadCallbacks.on(ApiService.apiInterface)
    }

    override fun after() {
        FitScreens.close()
        // Undone after the screens are closed, matching the on call in before.
        MainThreadCallbacks.off(ApiService.apiInterface)
    }
}
