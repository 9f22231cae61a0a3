/*
 * Connects the music player screen to MusicPlayerRepository, mostly by passing calls straight
 * through. Calls that return a Job run in viewModelScope, so they are cancelled when the ViewModel
 * is cleared. getTile delivers its result through tileInfo instead of returning it.
 * executeShareLink builds the share text from stored settings before handing it to the repository.
 */
package org.welvoria.school.mvvm.ui.fragment.musicplayer

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalRExFileData
import org.welvoria.school.mvvm.data.repository.musicplayer.MusicPlayerRepository
import org.welvoria.school.mvvm.util.BaseViewModel

class MusicPlayerViewModel(app: Application, val repo: MusicPlayerRepository) :
    BaseViewModel(app) {
    var tileId: Int = 0
    var musicUrl: String = ""
    var audioName: String = ""
    var tileInfo: MutableLiveData<FullTiles> = MutableLiveData()
    var exFileInfo: ExFileInfo? = null
    var shareLink: String? = null

    fun getTileInfo(
        serverId: Int
    ): LiveData<FullTiles?> {
        return repo.getTileInfo(serverId)
    }
    fun getTile(
        serverId: Int
    ) = viewModelScope.launch {
        // postValue queues the update for the main thread, and observers of tileInfo receive the
        // tile from there.
        tileInfo.postValue(repo.getTile(serverId))
    }

    fun invokeGetExFileInfo(data: SignalRExFileData) {
        repo.invokeGetExFileInfo(data)
    }

    fun getExFileInfo(
        link: String
    ): LiveData<ExFileInfo> {
        return repo.getExFileInfo(link)
    }

    fun setLike(
        id: Int,
        liked: Boolean
    ) = viewModelScope.launch {
        repo.setLike(id, liked)
    }

    fun insertExFileInfoData(
        exFileInfo: ExFileInfo
    ) = viewModelScope.launch {
        // The insert is moved to the IO dispatcher so it does not block the main thread that
        // viewModelScope starts on.
        withContext(Dispatchers.IO) {
            repo.insertExFileInfoData(exFileInfo)
        }
    }

    fun setExLike(link: String) = viewModelScope.launch {
        repo.setExLike(link)
    }

    fun executeShareLink(
        context: Context,
        shareLink: String
    ) = viewModelScope.launch {
        val settings = repo.getSettings()
        // When no settings are stored, nothing is shared.
        if (settings != null) {
            var text = ""

            settings.shareText?.let { text = "$text$it" }

            // 0: the given link, 1: app download link, 2: link from settings
            when (settings.shareType) {
                0 -> {
                    text = "$text\n$shareLink"
                }
                1 -> {
                    text =
                        "$text\n" + ApiService.file + "/api/download/GetLastVersion/" + AppSchema.instance.appId
                }
                2 -> {
                    text = "$text\n${settings.shareLink}"
                }
            }
            repo.executeShareLink(context, text)
        }
    }
}
