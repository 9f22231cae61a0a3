/*
 * A shared view-model base. Settings and profile are fetched into LiveData from the optional
 * repository, and helpers answer connectivity and a reply's message.
 */
package org.welvoria.school.mvvm.util

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.welvoria.school.model.Profile
import org.welvoria.school.model.Settings
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses
import org.welvoria.school.mvvm.data.repository.BaseRepository
import retrofit2.Response

/**
 * Base of the MVVM view models: connectivity check, the message of a reply, and the stored
 * settings and profile read through the repository given here.
 */
open class BaseViewModel(val app: Application, private val baseRepository: BaseRepository? = null) :
    AndroidViewModel(app) {

    val baseSettings = MutableLiveData<Settings>()
    val baseProfile = MutableLiveData<Profile?>()

    /**
     * Renamed on the JVM because the property's getter would clash with the getBaseBarColor
     * function below.
     */
    @get:JvmName("baseBarColor")
    val baseBarColor: String? get() = baseSettings.value?.barColor

    open fun getBaseRepo(): BaseRepository? = baseRepository

    fun getBaseBarColor(): String? = baseBarColor

    /**
     * Needs a repository, either from the constructor or from an override of getBaseRepo. With
     * none, the !! throws inside the coroutine.
     */
    open fun fetchBaseSettings(): Job = viewModelScope.launch { baseSettings.postValue(getBaseRepo()!!.getBaseSettings()) }

    fun fetchBaseProfile(): Job = viewModelScope.launch { baseProfile.postValue(getBaseRepo()!!.getBaseProfile()) }

    fun hasInternetConnection(): Boolean {
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // True only when an active network exists and reports itself connected. No active network
        // gives false.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** The msg of the reply's body, else the HTTP message (e.g. "Server Error"). */
    fun getMessage(response: Response<*>): String {
        val body = response.body()
        if (body is BaseResponses && !body.msg.isNullOrEmpty()) return body.msg!!
        return response.message()
    }

    /**
     * The extension would compile to the same JVM signature as the member getMessage, hence the
     * other name.
     */
    @JvmName("messageOf")
    fun Response<*>.getMessage(): String = getMessage(this)
}
