package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.AppDetailsDao

/**
 * Suspending helper that returns settings from the given AppDetailsDao.
 */
suspend fun loadSettings(appDao: AppDetailsDao): Any? {
    return appDao.getSettings()
}
