/*
 * Holds tap helpers and lifecycle tracking for tests. tapTile scrolls the current page's list
 * inside SignedIn.idleUntil until a visible text view with the title exists, then climbs to the
 * nearest ancestor with a click listener and clicks it. shown is the depth-first search it relies
 * on. Opened registers for lifecycle callbacks when built, keeps activities in lists by state, and
 * on close drives the remaining ones to destroyed in lifecycle order.
 */
package org.welvoria.school

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import org.robolectric.RuntimeEnvironment
import org.welvoria.school.mvvm.ui.activity.main.MainActivity
import org.welvoria.school.view.fragment.content.drawer.SignedIn

/** A tap on the tile titled [title] of the page on screen; the page's list scrolls on (from its top again once at its end) until it shows. */
fun MainActivity.tapTile(title: String) {
    var tile: View? = null
    SignedIn.idleUntil {
        val page = fragNavController.getCurrentFrag()?.view
        tile = page?.let { shown(it, title) }
        val rows = page?.findViewById<RecyclerView>(R.id.rc_home)
        // Scrolls 300 px per round. At the bottom it jumps back to position 0, so a tile above the
        // starting point is reached on a later pass.
        if (tile == null && rows != null) if (rows.canScrollVertically(1)) rows.scrollBy(0, 300) else rows.scrollToPosition(0)
        tile != null
    }
    // Climbs from the matched text view to the nearest ancestor that has a click listener.
    while (!tile!!.hasOnClickListeners()) tile = tile!!.parent as View
    tile!!.performClick()
}

/** The view showing [title] in [view]'s tree, or null. */
fun shown(view: View, title: String): View? {
    if (view is TextView && view.isShown && view.text.toString() == title) return view
    // Searches depth first, so the first match in child order wins.
    if (view is ViewGroup) for (i in 0 until view.childCount) shown(view.getChildAt(i), title)?.let { return it }
    return null
}

/**
 * The activities created from now on; [close] pauses, stops and destroys those still open, as an
 * ActivityController does (for activities that no controller of the test holds).
 */
class Opened : Application.ActivityLifecycleCallbacks {
    private val created = mutableListOf<Activity>()
    private val started = mutableListOf<Activity>()
    private val resumed = mutableListOf<Activity>()

    /**
     * Registering in the constructor means only activities created after construction are tracked.
     */
    init {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(this)
    }

    fun close() {
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        // toList copies each list because the pause, stop and destroy callbacks remove entries
        // while it is being walked.
        resumed.toList().forEach { instrumentation.callActivityOnPause(it) }
        started.toList().forEach { instrumentation.callActivityOnStop(it) }
        created.toList().forEach { instrumentation.callActivityOnDestroy(it) }
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(this)
    }

    override fun onActivityCreated(activity: Activity, state: Bundle?) { created.add(activity) }
    override fun onActivityStarted(activity: Activity) { started.add(activity) }
    override fun onActivityResumed(activity: Activity) { resumed.add(activity) }
    override fun onActivityPaused(activity: Activity) { resumed.remove(activity) }
    override fun onActivityStopped(activity: Activity) { started.remove(activity) }
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) { created.remove(activity) }
}
