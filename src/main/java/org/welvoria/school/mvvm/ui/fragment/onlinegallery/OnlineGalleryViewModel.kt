/*
 * Backs the online gallery screen by forwarding work to OnlineGalleryRepository, launching suspend
 * calls in viewModelScope so they are cancelled with the ViewModel. Gallery data flows one way:
 * getGalleryData fetches a remote response and saves its raw body as a DynamicApiResult, and
 * getGalleryMedia exposes the stored result as LiveData. Share helpers read the repository
 * settings first and build the outgoing text from them.
 */
package org.welvoria.school.mvvm.ui.fragment.onlinegallery

import android.app.Application
import android.content.Context
import android.widget.ImageView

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
import org.welvoria.school.model.themeBuilder.DynamicApiResult
import org.welvoria.school.mvvm.data.repository.onlinegallery.OnlineGalleryRepository
import org.welvoria.school.mvvm.util.BaseViewModel
import org.welvoria.school.mvvm.util.setHtmlText

class OnlineGalleryViewModel(app: Application, val repository: OnlineGalleryRepository) : BaseViewModel(app) {

    val gallery: MutableLiveData<List<String>> = MutableLiveData()

    /**
     * Returns nothing when offline or when the request fails. On success the body is stored with
     * serverId as its apiAddress, and observers of getGalleryMedia for that id read it from there.
     */
    fun getGalleryData(url: String, elementName: String, method: String, serverId: Int): Job {
        return viewModelScope.launch {
            if (!hasInternetConnection())
                return@launch

            val response = repository.getOnlineGalleryData(url, method)
            if (response?.isSuccessful == true) {
                if (response.body() != null) {
                    val galleryList: List<String> = ArrayList()
                    val result: DynamicApiResult = DynamicApiResult().apply {
                        apiAddress = serverId.toString()
                        // The whole response body is kept as one string, so parsing is left to
                        // whoever reads the stored result.
                        this.result = response.body()!!.asString
                    }

                    repository.insertApiResualt(result)
                }
            }
        }
    }

    fun invokeGetExFileInfo(data: SignalRExFileData) {
        repository.invokeGetExFileInfo(data)
    }

    /**
     * Only this insert is moved to Dispatchers.IO; the other launches here call the repository
     * from the default context of viewModelScope.
     */
    fun insertExFileInfoData(exFileInfo: ExFileInfo): Job {
        return viewModelScope.launch {
            withContext(Dispatchers.IO) {
                repository.insertExFileInfoData(exFileInfo)
            }
        }
    }

    fun getExFileInfo(link: String): LiveData<ExFileInfo> {
        return repository.getExFileInfo(link)
    }

    fun getTileInfo(serverId: Int): LiveData<FullTiles?> {
        return repository.getTileInfo(serverId)
    }

    fun setLike(id: Int): Job {
        return viewModelScope.launch {
            repository.setLike(id)
        }
    }

    fun setExLike(link: String): Job {
        return viewModelScope.launch {
            repository.setExLike(link)
        }
    }

    fun executeShareLink(context: Context, shareLink: String): Job {
        return viewModelScope.launch {
            // When settings are null, nothing is shared.
            repository.getSettings()?.let {
                var text = ""
                it.shareText?.let {
                    text += it
                }
                // shareType: 0 = the given link, 1 = app download link, 2 = link from settings
                when (it.shareType) {
                    0 -> text += "\n$shareLink"
                    1 -> text += "\n${ApiService.file}/api/download/GetLastVersion/${AppSchema.instance.appId}"
                    2 -> text += "\n" + it.shareLink
                }
                repository.executeShareLink(context, text)
            }
        }
    }

    fun shareImage(
        context: Context,
        imageView: ImageView,
        fileName: String? = null,
        title: String? = null
    ): Job {
        return viewModelScope.launch {
            repository.getSettings()?.let {
                var text = ""
                if (title != null) {
                    text += setHtmlText("$title : \n")
                }
                it.shareText?.let {
                    // Drops shareText whenever it contains "null" in any letter case.
                    if (!it.toLowerCase().contains("null")) {
                        text += it
                    }
                }
                // These replacements run on the whole text, including the title part. They only
                // match the lowercase forms.
                text = text.replace("null", "")
                text = text.replace("undefined", "")

                repository.executeShareImage(context, imageView, fileName, text)
            }
        }
    }

    /**
     * Reads only by serverId, so it reflects whatever getGalleryData last stored for that id.
     */
    fun getGalleryMedia(
        elementName: String,
        serverId: Int,
    ): LiveData<DynamicApiResult?> {
        return repository.getGalleryMediaRes(serverId)
    }

}
