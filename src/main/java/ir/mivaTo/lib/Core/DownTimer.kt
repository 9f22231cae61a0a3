/*
 * Measures time with SystemClock.elapsedRealtime: start fixes endTime from the stored remainder,
 * and the tick runnable on the main looper recomputes what is left on each run and reposts itself.
 * Every path checks running, so a tick that runs after pause or cancel returns without reporting.
 */
package ir.mivaTo.lib.Core

import android.os.Handler
import android.os.Looper
import android.os.SystemClock

/**
 * A countdown on the main thread: every intervalTime ms the listener gets the time left, and
 * onFinish once it reaches zero. pause keeps the time left for the next start; cancel drops it.
 */
class DownTimer {

    interface TimeListener {
        fun onInterval(remainTime: Long)
        fun onFinish()
    }

    private val handler = Handler(Looper.getMainLooper())
    private var listener: TimeListener? = null
    private var remainTime = 0L
    private var endTime = 0L
    private var running = false

    var totalTime: Long = 60000
        /**
         * The renamed accessors keep the property's default setter from clashing on the JVM with
         * setTotalTime below, which has the same signature.
         */
        @JvmName("totalTimeValue") get
        @JvmName("totalTimeAssign") set
    var intervalTime: Long = 1000
        @JvmName("intervalTimeValue") get
        @JvmName("intervalTimeAssign") set

    fun setTotalTime(totalTime: Long) {
        this.totalTime = totalTime
    }

    fun setIntervalTime(intervalTime: Long) {
        this.intervalTime = intervalTime
    }

    fun setTimerLiener(listener: TimeListener?) {
        this.listener = listener
    }

    fun start() {
        if (running) return
        // A zero remainder means a new, finished or cancelled run, so it starts from totalTime; a
        // paused remainder resumes instead.
        if (remainTime <= 0) remainTime = totalTime
        running = true
        endTime = SystemClock.elapsedRealtime() + remainTime
        handler.post(tick)
    }

    fun pause() {
        if (!running) return
        handler.removeCallbacks(tick)
        remainTime = (endTime - SystemClock.elapsedRealtime()).coerceAtLeast(0)
        running = false
    }

    fun cancel() {
        handler.removeCallbacks(tick)
        running = false
        remainTime = 0
    }

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            val left = endTime - SystemClock.elapsedRealtime()
            if (left <= 0) {
                running = false
                remainTime = 0
                listener?.onFinish()
            } else {
                listener?.onInterval(left)
                // The last delay is cut to what is left: 2500 ms at 1000 ms steps reports 2500,
                // 1500 and 500, then finishes.
                handler.postDelayed(this, minOf(intervalTime, left))
            }
        }
    }
}
