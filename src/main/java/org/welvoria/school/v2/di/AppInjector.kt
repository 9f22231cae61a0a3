/*
 * Wires injection for fragments. init registers activity callbacks, each created activity that can
 * inject gets fragment callbacks, and each Injectable fragment is injected as it attaches.
 */
package org.welvoria.school.v2.di

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import dagger.android.HasAndroidInjector

/**
 * Injects every Injectable fragment when it is created, from the injector of the activity that
 * hosts it (MainActivity's subcomponent holds the fragment injectors).
 */
object AppInjector {

    /**
     * Must run before activities are created, because an activity created earlier is never
     * handled.
     */
    fun init(app: Application) {
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                handleActivity(activity)
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    private fun handleActivity(activity: Activity) {
        // Other activities are skipped, so their fragments get no injection even when they are
        // Injectable.
        if (activity is FragmentActivity && activity is HasAndroidInjector)
            // The true flag extends the callbacks to nested child fragments as well.
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(
                object : FragmentManager.FragmentLifecycleCallbacks() {
                    // Pre-attach runs before the fragment's own onAttach and onCreate, so the
                    // injected members are ready there.
                    override fun onFragmentPreAttached(fm: FragmentManager, f: Fragment, context: android.content.Context) {
                        if (f is Injectable)
                            activity.androidInjector().inject(f)
                    }
                }, true
            )
    }
}
