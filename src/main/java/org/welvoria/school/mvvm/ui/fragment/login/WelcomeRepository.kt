/*
 * Backs the login and first-sync flow: network calls go through the shared RetrofitInstance.api,
 * and persistence goes through DAOs taken from the AppDatabase passed in, so the repository keeps
 * no state besides db. Most methods are one-line delegations whose results come straight from the
 * API or DAO. getSyncData is the only one that builds its own request, reading a stored version
 * string from MSharePk and device details from Build before sending them.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.content.Context
import android.os.Build

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.core.MSharePk
import org.welvoria.school.controller.extention.getVersionCode
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.AppVersionEntity
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.themeBuilder.Template
import org.welvoria.school.model.themeBuilder.TemplateChildes
import org.welvoria.school.model.themeBuilder.TemplateRows
import org.welvoria.school.mvvm.data.api.RetrofitInstance

class WelcomeRepository(val db: AppDatabase) {

    suspend fun login() = RetrofitInstance.api.login()

    suspend fun deleteAndInsertAccessGroups(accessGroups: List<AccessGroups>) = db.getAccessGroupsDao().deleteAndInsertAccess(accessGroups)

    suspend fun insertLoginInfo(loginInfo: LoginInfo) = db.getLoginInfoDao().insertLoginInfo(loginInfo)

    /**
     * When birthDate is null, the three-argument confirmLogin is called, so no birth-date part is
     * passed at all; otherwise all four parts go to the four-argument form.
     */
    suspend fun confirmLoginCode(verifyCode: RequestBody, firstName: RequestBody, lastName: RequestBody, birthDate: RequestBody? = null): retrofit2.Response<LoginCodeResponse> {
        if (birthDate != null) {
            return RetrofitInstance.api.confirmLogin(verifyCode, firstName, lastName, birthDate)
        } else {
            return RetrofitInstance.api.confirmLogin(verifyCode, firstName, lastName)
        }
    }

    suspend fun getSyncData(selectedAccess: AccessGroups): retrofit2.Response<SyncBaseResponse> {
        // The token is the string stored under the key given by AppSchema's serverDbVersion, and
        // is "0" when nothing is stored; the !! throws a NullPointerException if getString still
        // returns null.
        val token: RequestBody = RequestBody.create(MediaType.parse("text/plain"), MSharePk.getString(MApp.applicationContext() as Context, AppSchema.getInstance().serverDbVersion, "0")!!)
        val versionCode: RequestBody = RequestBody.create(MediaType.parse("text/plain"), getVersionCode().toString())
        // Sends the API level and the release name separated by a space, for example "33 13" on a
        // device at API 33 running release 13.
        val androidSdk: RequestBody = RequestBody.create(MediaType.parse("text/plain"), Build.VERSION.SDK_INT.toString() + " " + Build.VERSION.RELEASE.toString())
        val deviceModel: RequestBody = RequestBody.create(MediaType.parse("text/plain"), Build.MANUFACTURER + " " + Build.MODEL)
        val deviceId: RequestBody = RequestBody.create(MediaType.parse("text/plain"), Utils.getInstance().deviceID)
        val accessID: RequestBody = RequestBody.create(MediaType.parse("text/plain"), selectedAccess.accessId.toString())
        // The arguments are positional, so this order has to match the parameter order of the
        // api's getSyncData.
        return RetrofitInstance.api.getSyncData(token, versionCode, androidSdk, deviceModel, deviceId, accessID)
    }

    suspend fun globalSyncApi() = RetrofitInstance.api.globalSyncApi()

    suspend fun deleteAndUpdateTemplates(templates: List<Template>) = db.getTemplateBuilderDao().deleteAndUpdateTemplates(templates)

    suspend fun deleteAndUpdateTemplateChildes(templateChildes: List<TemplateChildes>) = db.getTemplateBuilderDao().deleteAndUpdateTemplateChildes(templateChildes)

    suspend fun deleteAndUpdateTemplateRows(templateRows: List<TemplateRows>) = db.getTemplateBuilderDao().deleteAndUpdateTemplateRows(templateRows)

    suspend fun deleteAndInsertDrawers(drawers: List<Drawer>) = db.getAppDao().deleteAndInsertDrawers(drawers = drawers)

    suspend fun insertAppVersion(appVersionEntity: AppVersionEntity) = db.getAppVersionDao().insertAppVersion(appVersionEntity)

    suspend fun deleteAndInsertSettings(setting: Settings) = db.getAppDao().deleteAndInsertSettings(setting)

    suspend fun insertAndUpdate(profile: Profile) = db.profileDao.insertAndUpdate(profile)

    suspend fun getSetting() = db.getAppDao().getSettings()

    /**
     * Unlike getSetting, this is not a suspend function; the DAO's result is returned unchanged.
     */
    fun getLiveSettings() = db.getAppDao().getLiveSettings()

    suspend fun insertAndCheckAccessGroup(accessGroups: List<AccessGroups>) = db.getAccessGroupsDao().insertAndCheckAccessGroup(accessGroups)

    /**
     * This is not a suspend function, so the DAO call runs on whichever thread calls it.
     */
    fun deleteAllTiles() = db.getFullTilesDao().deleteAll()

    suspend fun getLoginInfo() = db.getLoginInfoDao().getLoginInfo()

    suspend fun updateProfile(userId: Int) = db.profileDao.updateProfile(userId)

    /**
     * Both names default to empty strings, so leaving one out still passes "" to
     * updateProfileInfo.
     */
    suspend fun updateProfileInfo(fName: String = "", lName: String = "") = db.profileDao.updateProfileInfo(fName, lName)

    suspend fun updateServerDeviceId(serverDeviceId: Int) = db.profileDao.updateServerDevice(serverDeviceId)
}
