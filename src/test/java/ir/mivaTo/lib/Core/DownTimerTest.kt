/*
 * Checks DownTimer under Robolectric by moving the main looper's clock with idleFor, so its ticks
 * and its finish depend only on the simulated time that has passed.
 */
package ir.mivaTo.lib.Core

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DownTimerTest {
    private val seconds = mutableListOf<Long>()
    private var finished = 0

    private fun timer(total: Long) = DownTimer().apply {
        setTotalTime(total)
        setIntervalTime(1000)
        setTimerLiener(object : DownTimer.TimeListener {
            // Integer division turns the remaining milliseconds into whole seconds, e.g. 3000
            // gives 3.
            override fun onInterval(remainTime: Long) { seconds.add(remainTime / 1000) }
            override fun onFinish() { finished++ }
        })
    }

    private fun advance(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun ticksEverySecondThenFinishes() {
        timer(3000).start()
        advance(5000)

        assertEquals(listOf(3L, 2L, 1L), seconds)
        assertEquals(1, finished)
    }

    @Test
    fun pauseKeepsTheTimeLeftAndCancelStopsIt() {
        val timer = timer(5000)
        timer.start()
        // After 2500 ms of a 5000 ms timer, pause keeps 2500 ms left. So the finish must not come
        // within 2400 ms of restarting, but must come by 2600 ms.
        advance(2500)
        timer.pause()
        advance(10000)
        assertEquals(0, finished)

        timer.start()
        advance(2400)
        assertEquals(0, finished)
        advance(200)
        assertEquals(1, finished)

        timer.start()
        timer.cancel()
        advance(10000)
        assertEquals(1, finished)
    }
}
