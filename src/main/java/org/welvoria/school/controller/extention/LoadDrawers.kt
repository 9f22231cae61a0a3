package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.AppDetailsDao

/**
 * Suspending helper that returns the drawers from the given AppDetailsDao.
 */
suspend fun loadDrawers(appDao: AppDetailsDao): Any? {
    return appDao.getDrawers()
}
