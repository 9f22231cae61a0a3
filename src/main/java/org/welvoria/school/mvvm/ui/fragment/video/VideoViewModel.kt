/*
 * Video screen view model that hands like, file-info and share requests to VideoRepository,
 * running repository writes on the IO dispatcher inside viewModelScope so they stop when the view
 * model is cleared. Settings are posted to settingsInfo for observers and read again when a share
 * message is built.
 */
package org.welvoria.school.mvvm.ui.fragment.video

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.model.Settings
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalRExFileData
import org.welvoria.school.mvvm.data.repository.video.VideoRepository
import org.welvoria.school.mvvm.util.BaseViewModel

class VideoViewModel(app: Application, val videoRepository: VideoRepository) :
    BaseViewModel(app) {
    var settingsInfo: MutableLiveData<Settings> = MutableLiveData()
    var exFileInfo: ExFileInfo? = null

    fun setLike(id: Int) = viewModelScope.launch {
        withContext(Dispatchers.IO) { videoRepository.setLike(id) }
    }

    fun invokeGetExFileInfo(data: SignalRExFileData) {
        videoRepository.invokeGetExFileInfo(data)
    }

    fun getFileInfo(link: String): LiveData<ExFileInfo> =
        videoRepository.getFileInfo(link)

    fun insertExFileInfoData(exFileInfo: ExFileInfo) = viewModelScope.launch {
        withContext(Dispatchers.IO) { videoRepository.insertExFileInfoData(exFileInfo) }
    }

    /**
     * postValue lets the result be delivered from a coroutine without needing the main thread.
     */
    override fun fetchBaseSettings(): Job = viewModelScope.launch {
        settingsInfo.postValue(videoRepository.getSettings())
    }

    fun executeShareLink(context: Context, shareLink: String) = viewModelScope.launch {
        // When no settings come back, nothing is shared.
        val tmpSettings = videoRepository.getSettings()
        if (tmpSettings != null) {
            var msg = ""
            // The share text comes first, and the link chosen below is appended after it.
            if (tmpSettings.shareText != null) msg += tmpSettings.shareText
            // 0: the given link, 1: latest app version download link, 2: link from settings
            when (tmpSettings.shareType) {
                0 -> msg += "\n$shareLink"
                // trimIndent drops the blank first and last lines, so only the URL is appended,
                // with no newline before it.
                1 -> msg += """
     
     ${ApiService.file}/api/download/GetLastVersion/${AppSchema.getInstance().appId}
     """.trimIndent()
                2 -> msg += "\n${tmpSettings.shareLink}"
            }
            // Removes every "null" substring, including one produced when shareLink is null and
            // interpolated, e.g. "Hi\nnull" becomes "Hi\n".
            msg = msg.replace("null", "")
            msg = msg.replace("undefined", "")
            videoRepository.executeShareLink(context, msg)
        }
    }

    /**
     * A null uri is ignored without notice.
     */
    fun executeShareContent(ctx: Context, uri: Uri?) {
        if (uri != null) videoRepository.executeShareContent(ctx, uri)
    }
}
