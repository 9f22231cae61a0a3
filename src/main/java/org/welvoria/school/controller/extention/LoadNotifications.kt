package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.AppDetailsDao

/**
 * Suspending helper that returns notifications from the given AppDetailsDao.
 */
suspend fun loadNotifications(appDao: AppDetailsDao): Any? {
    return appDao.getNotifications()
}
