/*
 * Wraps the suspending insertTileFilesToDB call so it runs inside a coroutine.
 */
package org.welvoria.school.controller.extention

internal class InsertTileFilesTask {
    suspend fun run() {
        insertTileFilesToDB()
    }
}
