package org.welvoria.school.controller.extention

/**
 * Suspending accessor that returns the current tileLogs value as Any?.
 */
suspend fun fetchTileLogs(): Any? {
    return tileLogs
}
