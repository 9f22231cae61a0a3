/*
 * Suspends the calling coroutine for 250 milliseconds, then returns.
 */
package org.welvoria.school.mvvm.ui.activity.main

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal suspend fun CoroutineScope.backPressedDelay() {
    delay(250)
}
