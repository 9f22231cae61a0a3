/*
 * Backs the login and welcome screens by running network requests and local storage writes through
 * the repository in viewModelScope coroutines and publishing results as LiveData. The login, code
 * confirmation and both sync requests follow the same path: post Loading, stop with a
 * NETWORK_ERROR if there is no connection, otherwise call the repository and turn the Retrofit
 * Response into a Success or Error through a handler. The storage methods only launch a repository
 * call, and the fetch methods post what the repository returns. Each launcher returns its Job, so
 * a caller can wait for it or cancel it.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import okhttp3.RequestBody
import org.welvoria.school.R
import org.welvoria.school.controller.utils.getCheckedAccessGroup
import org.welvoria.school.model.AccessGroups
import org.welvoria.school.model.AppVersionEntity
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.LoginInfo
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.model.themeBuilder.Template
import org.welvoria.school.model.themeBuilder.TemplateChildes
import org.welvoria.school.model.themeBuilder.TemplateRows
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.ErrorType
import org.welvoria.school.mvvm.util.Resource
import retrofit2.Response

/**
 * app comes from BaseViewModel and is used here only to read the network error string, while repos
 * does both the remote calls and the local storage.
 */
class WelcomeViewModel(app: Application, private val repos: WelcomeRepository) : BaseViewModel(app) {

    val internetConnection = MutableLiveData<Boolean>()
    /**
     * login, submitCode, sync and globalSync each receive Loading first and then one Success or
     * Error for each request that is launched.
     */
    val login = MutableLiveData<Resource<LoginResponse>>()
    val submitCode = MutableLiveData<Resource<LoginCodeResponse>>()
    val sync = MutableLiveData<Resource<SyncBaseResponse>>()
    val appVersion = MutableLiveData<AppVersionEntity>()
    val loginInfo = MutableLiveData<LoginInfo>()
    /**
     * Filled by globalSync(), which uses the same response handler as sync.
     */
    val globalSync = MutableLiveData<Resource<SyncBaseResponse>>()
    val setting = MutableLiveData<Settings>()
    val profile = MutableLiveData<Profile>()

    /**
     * postValue hands the value to the main thread later, so observers see it asynchronously even
     * when this is called on the main thread.
     */
    fun checkInternetConnection(){
        if(hasInternetConnection())
            internetConnection.postValue(true)
        else
            internetConnection.postValue(false)
    }

    /**
     * Loading is posted before the connectivity check, so an offline call shows Loading followed
     * by Error.
     */
    fun login() = viewModelScope.launch {
        // show loading
        login.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            login.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    type = ErrorType.NETWORK_ERROR
                )
            )
            // Returning here means the repository is never called while offline.
            return@launch
        }
        val apiResponse = repos.login()
        login.postValue(
            handleLoginResponse(apiResponse)
        )
    }


    /**
     * Any HTTP status outside 2xx is reported as a SERVER_ERROR, with text taken from getMessage.
     */
    private fun handleLoginResponse(response: Response<LoginResponse>): Resource<LoginResponse> {
        if (response.isSuccessful) {
            // result is compared as a String, so the check is lexicographic: "1" and "2" pass, but
            // "10" also passes and "0" or "" fail. A null body or null result is treated as "" and
            // becomes an Error.
            if ((response.body()?.result ?: "") >= "1") {
                // Success
                return Resource.Success(response.body()!!)
            } else {
                // Error
                return Resource.Error(getMessage(response), null, type = ErrorType.SERVER_ERROR)
            }
        }
        return Resource.Error(getMessage(response), null, type = ErrorType.SERVER_ERROR)
    }

    /**
     * Like the other storage launchers below, this runs the repository call and posts nothing, so
     * the UI learns of the change only through what it observes from storage.
     */
    fun deleteAndInsertAccessGroups(accessGroups: List<AccessGroups>) = viewModelScope.launch{
        repos.deleteAndInsertAccessGroups(accessGroups)
    }

    fun insertLoginInfo(loginInfo: LoginInfo) = viewModelScope.launch {
        repos.insertLoginInfo(loginInfo)
    }

    /**
     * birthDate is optional and is passed on as null when the caller leaves it out.
     */
    fun confirmLoginCode(
        verifyCode: RequestBody,
        firstName: RequestBody,
        lastName: RequestBody,
        birthDate: RequestBody? = null
    ) = viewModelScope.launch {
        submitCode.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            submitCode.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    type = ErrorType.NETWORK_ERROR
                )
            )
            return@launch
        }
        val apiResponse = repos.confirmLoginCode(verifyCode, firstName, lastName, birthDate)
        submitCode.postValue(
            handleCodeConfirmationResponse(apiResponse)
        )
    }

    private fun handleCodeConfirmationResponse(response: Response<LoginCodeResponse>): Resource<LoginCodeResponse> {
        if (response.isSuccessful) {
            // Only status 200 is accepted, so another 2xx status such as 201 or 204 falls through
            // to a NETWORK_ERROR even though isSuccessful is true.
            if (response.code() == 200) {
                // Same lexicographic String test as in login; a body without a result is treated
                // as "" and becomes an Error.
                if ((response.body()?.result ?: "") >= "1") {
                    // Success
                    return Resource.Success(response.body()!!)
                } else {
                    // Error
                    return Resource.Error(getMessage(response), null, type = ErrorType.SERVER_ERROR)
                }
            } else {
                return Resource.Error(getMessage(response), null, type = ErrorType.NETWORK_ERROR)
            }
        }
        // Unlike login, a failed HTTP status here is typed as NETWORK_ERROR rather than
        // SERVER_ERROR.
        return Resource.Error(getMessage(response), null, type = ErrorType.NETWORK_ERROR)
    }

    fun getSyncData() = viewModelScope.launch {
        sync.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            sync.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    type = ErrorType.NETWORK_ERROR
                )
            )
            return@launch
        }
        // When no access group is checked, a default AccessGroups() is sent, so the request still
        // goes out.
        val apiResponse = repos.getSyncData(getCheckedAccessGroup() ?: AccessGroups())
        sync.postValue(
            handleSyncResponse(apiResponse)
        )
    }

    fun globalSync() = viewModelScope.launch {
        globalSync.postValue(Resource.Loading())
        if (!hasInternetConnection()) {
            globalSync.postValue(
                Resource.Error(
                    app.getString(R.string.network_error),
                    null,
                    type = ErrorType.NETWORK_ERROR
                )
            )
            return@launch
        }
        val apiResponse = repos.globalSyncApi()
        globalSync.postValue(
            handleSyncResponse(apiResponse)
        )
    }

    /**
     * Shared by getSyncData and globalSync, and both treat a failed HTTP status as SERVER_ERROR.
     */
    private fun handleSyncResponse(response: Response<SyncBaseResponse>): Resource<SyncBaseResponse> {
        if (response.isSuccessful) {
            // Lexicographic String comparison on result; a missing body or result is treated as
            // "" and becomes an Error.
            if ((response.body()?.result ?: "") >= "1") {
                // Success
                return Resource.Success(response.body()!!)
            } else {
                // Error
                return Resource.Error(getMessage(response), null, type = ErrorType.SERVER_ERROR)
            }
        } else {
            return Resource.Error(getMessage(response), null, type = ErrorType.SERVER_ERROR)
        }
    }

    fun insertAppVersion(appVersionEntity: AppVersionEntity) = viewModelScope.launch {
        repos.insertAppVersion(appVersionEntity)
    }

    /**
     * Changes the given objects in place before saving them. For example, with titles A, B and C
     * and selectedAccess "B", the flags become 0, 1 and 0. Every group whose title matches gets 1,
     * and if none match, all of them get 0.
     */
    fun checkAccessGroup(accessGroups: List<AccessGroups>, selectedAccess: String) = viewModelScope.launch  {
        for (appGroup in accessGroups)
            appGroup.isSelected = if (appGroup.title == selectedAccess) 1 else 0

        repos.insertAndCheckAccessGroup(accessGroups)
    }

    fun fetchLoginInfo() = viewModelScope.launch {
        // Posts the repository result as it is, including null if the repository returns none.
        loginInfo.postValue(repos.getLoginInfo())
    }

    fun deleteAndUpdateTemplates(templates: List<Template>) = viewModelScope.launch  {
        repos.deleteAndUpdateTemplates(templates)
    }

    fun deleteAndUpdateTemplateChildes(templateChildes: List<TemplateChildes>) = viewModelScope.launch  {
        repos.deleteAndUpdateTemplateChildes(templateChildes)
    }

    fun deleteAndUpdateTemplateRows(templateRows: List<TemplateRows>) = viewModelScope.launch  {
        repos.deleteAndUpdateTemplateRows(templateRows)
    }

    fun deleteAndInsertDrawers(drawers: List<Drawer>) = viewModelScope.launch  {
        repos.deleteAndInsertDrawers(drawers)
    }
    fun deleteAndInsertSettings(setting: Settings) = viewModelScope.launch {
        repos.deleteAndInsertSettings(setting)
    }

    fun insertAndUpdate(profile: Profile) = viewModelScope.launch {
        repos.insertAndUpdate(profile)
    }

    /**
     * Reads the settings once, whereas getLiveSettings keeps following later changes.
     */
    fun fetchSetting() = viewModelScope.launch {
        setting.postValue(repos.getSetting())
    }

    /**
     * Returned directly from the repository, so observers follow stored changes without calling
     * fetchSetting.
     */
    fun getLiveSettings(): LiveData<Settings?> = repos.getLiveSettings()!!

    fun updateProfile(appuserid: Int) = viewModelScope.launch {
        repos.updateProfile(appuserid)
    }

    /**
     * The empty-string defaults are passed on as they are, so leaving out a name sends "" to the
     * repository.
     */
    fun updateProfileInfo(fName: String = "", lName: String = "") = viewModelScope.launch {
        repos.updateProfileInfo(fName, lName)
    }

    fun updateServerDeviceId(serverDeviceId: Int) = viewModelScope.launch {
        repos.updateServerDeviceId(serverDeviceId)
    }

    /**
     * Not launched in a coroutine, so the repository call runs on the caller's thread before this
     * method returns.
     */
    fun deleteAllTiles() {
        repos.deleteAllTiles()
    }
}
