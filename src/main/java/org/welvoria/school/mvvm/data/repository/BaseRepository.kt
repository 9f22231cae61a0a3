/*
 * Gives repositories one shared database handle, plus settings and profile reads through its DAOs.
 */
package org.welvoria.school.mvvm.data.repository

import org.welvoria.school.controller.core.AppDatabase

open class BaseRepository(
    var db: AppDatabase
) {
    suspend fun getBaseSettings() = db.getAppDao().getSettings()
    suspend fun getBaseProfile() = db.profileDao.getProfile()
}
