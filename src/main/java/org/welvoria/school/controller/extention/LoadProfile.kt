package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.ProfileDao

/**
 * Suspending helper that returns the profile from the given ProfileDao.
 */
suspend fun loadProfile(profileDao: ProfileDao): Any? {
    return profileDao.getProfile()
}
