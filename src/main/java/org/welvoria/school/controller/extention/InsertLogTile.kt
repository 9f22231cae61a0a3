/*
 * Saves a log tile through the log DAO's insertAndUpdate on the IO dispatcher, and throws if the
 * database is unset.
 */
package org.welvoria.school.controller.extention

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.LogTiles

suspend fun insertLogTile(logTiles: LogTiles) {
    withContext(Dispatchers.IO) {
        MApp.database!!
            .logDao
            .insertAndUpdate(logTiles)
    }
}
