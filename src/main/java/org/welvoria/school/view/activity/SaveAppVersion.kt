/*
 * Records the installed app's version code, read from the package info, as the app-version row
 * with the fixed id 1.
 */
package org.welvoria.school.view.activity

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.AppVersionEntity

suspend fun saveAppVersion() {
    val appVersionEntity = AppVersionEntity()
    appVersionEntity.id = 1
    appVersionEntity.appVersion = MApp.packageInfo!!.versionCode.toString()
    MApp.getDatabase()!!.getAppVersionDao().insertAppVersion(appVersionEntity)
}
