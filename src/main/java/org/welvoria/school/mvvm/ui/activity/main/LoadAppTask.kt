/*
 * Loads settings, notifications, the profile and the drawer list from the two DAOs, one after
 * another, and stores each in its Ref holder for the caller to read after run finishes. It does
 * not switch dispatchers itself, so the DAO calls run on whatever context the caller uses.
 */
package org.welvoria.school.mvvm.ui.activity.main

import kotlin.jvm.internal.Ref

import org.welvoria.school.model.Drawer
import org.welvoria.school.model.Notification
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.dao.AppDetailsDao
import org.welvoria.school.model.dao.ProfileDao

internal class LoadAppTask(private val settings: Ref.ObjectRef<Settings?>, private val dao: AppDetailsDao, private val notifications: Ref.ObjectRef<List<Notification?>?>, private val profile: Ref.ObjectRef<Profile?>, private val profileDao: ProfileDao, private val drawers: Ref.ObjectRef<List<Drawer>?>) {
    suspend fun run() {
        // Results are stored without checks, so each holder may end up null.
        settings.element = dao.getSettings()
        notifications.element = dao.getNotifications()
        profile.element = profileDao.getProfile()
        drawers.element = dao.getDrawers()
    }
}
