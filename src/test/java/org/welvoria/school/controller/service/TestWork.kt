/*
 * Resets WorkManager, EventBus and the home-data sync flag for each test. It also gives two ways
 * to run the Robolectric main looper while waiting on a condition. start must be called before the
 * app enqueues any work. idle moves the clock forward in fixed steps, while waitUntil runs only
 * what is already due and fails after a real-time timeout.
 */
package org.welvoria.school.controller.service

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import ir.mivaTo.lib.AppSchema
import java.time.Duration
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * WorkManager for the tests, on a validated network: its bookkeeping runs on one background thread
 * (run in place, it deadlocks when the app enqueues from several threads at once) and each worker
 * runs on that thread too. EventBus starts anew too, as in a new process: its main-thread poster
 * outlives the test, and the main looper's messages, one of which it may still wait for, do not.
 * So does the home data's sync flag: a sync cut off by the test's end would hold back every later one.
 */
object TestWork {

    fun start(context: Context) {
        // The active network gets internet and validated capabilities, so work with a network
        // constraint can run.
        val cm = context.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        // direct runs each worker inline on whichever thread hands it over, which here is the task
        // executor's single thread.
        val direct = Executor { it.run() }
        val config = Configuration.Builder().setExecutor(direct).setTaskExecutor(Executors.newSingleThreadExecutor()).build()
        // setDelegate replaces the WorkManager the app gets, so this configuration applies to
        // everything enqueued later.
        WorkManagerImpl.setDelegate(WorkManagerImpl(context, config, WorkManagerTaskExecutor(config.taskExecutor), true))
        // Clearing the static defaultInstance field by reflection makes the next
        // EventBus.getDefault() build a new bus.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppSchema.instance.loadingHomeData = false
    }

    /**
     * Runs the main looper with the clock moving 100 ms a step (the app posts delayed steps), for up
     * to [times] steps or until [until] holds; it returns either way, the caller checks what it needs.
     */
    fun idle(times: Int = 300, until: () -> Boolean = { false }) {
        repeat(times) {
            // Each step moves the clock 100 ms, so the default 300 steps cover 30 seconds of app
            // time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (until()) return
            // The short real sleep gives background threads time to post their next steps.
            Thread.sleep(20)
        }
    }

    /** Runs what is posted to the main thread (WorkManager starts workers there) until the condition holds. */
    fun waitUntil(timeoutMillis: Long = 30_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMillis
        while (true) {
            // idle runs only the messages already due and does not move the clock, so delayed
            // posts wait for the caller.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Once the real-time deadline passes, check throws IllegalStateException with this
            // message.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMillis ms" }
            Thread.sleep(50)
        }
    }
}
