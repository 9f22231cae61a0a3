/*
 * Saves the installed version code as an app-version row and sets the login user state to
 * registered.
 */
package org.welvoria.school.view.fragment.authentication

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.AppVersionEntity

internal suspend fun WelcomeFragment.registerAppVersion() {

    val appVersionEntity =
        AppVersionEntity().apply {
            // A fixed id of 1 gives every call the same key.
            id = 1
            // MApp.packageInfo and MApp.database must be set before this runs, or the !! operators
            // throw.
            appVersion = MApp.packageInfo!!.versionCode.toString()
        }

    val appVersionDao = MApp.database!!.getAppVersionDao()
    val loginInfoDao = MApp.database!!.getLoginInfoDao()
    appVersionDao.insertAppVersion(appVersionEntity)
    loginInfoDao.changeUserState("registered")
}
