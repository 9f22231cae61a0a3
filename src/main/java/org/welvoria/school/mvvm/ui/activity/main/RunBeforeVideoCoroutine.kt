/*
 * Suspends the calling coroutine for 300 milliseconds without blocking.
 */
package org.welvoria.school.mvvm.ui.activity.main

import kotlinx.coroutines.delay

class RunBeforeVideoCoroutine {
    suspend fun run() {
        delay(300)
    }
}
