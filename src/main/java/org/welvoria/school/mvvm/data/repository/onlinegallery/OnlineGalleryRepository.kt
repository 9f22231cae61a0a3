/*
 * Repository for the online gallery that ties the app database, the Retrofit API and the shared
 * SignalR socket together. Gallery data is fetched over HTTP by verb, and raw results can be
 * cached with insertApiResualt and observed again through getGalleryMediaRes. Like toggles first
 * rewrite the stored row, then tell the server, by REST for tiles or by socket for external files.
 * The share helpers only hand off to extension functions.
 */
package org.welvoria.school.mvvm.data.repository.onlinegallery

import android.content.Context
import android.widget.ImageView

import androidx.lifecycle.LiveData

import com.google.gson.JsonElement

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType
import okhttp3.RequestBody

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.extention.shareImage
import org.welvoria.school.controller.extention.shareLink
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.controller.utils.getUriFromImageView
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Settings
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRExFileData
import org.welvoria.school.model.themeBuilder.DynamicApiResult
import org.welvoria.school.mvvm.data.api.RetrofitInstance

import retrofit2.Response

class OnlineGalleryRepository(private val db: AppDatabase) {

    suspend fun getOnlineGalleryData(url: String, method: String) : Response<JsonElement>? {
        // The match is case-sensitive, so any verb other than exactly "GET" or "POST" returns null
        // without making a network call.
        val result = when (method) {
            "GET" -> RetrofitInstance.getApi().getDynamicFormData(url)
            "POST" -> RetrofitInstance.getApi().postDynamicFormData(url)
            else -> null
        }
        return result
    }
    /**
     * Only sends the request over the socket client; this method neither waits for nor stores any
     * reply.
     */
    fun invokeGetExFileInfo(data: SignalRExFileData) {
        val webSocketClient = SignalRWebSocket.instance(MApp.applicationContext())
        webSocketClient.invokeMethod(SignalMethods.GET_EX_FILE_INFO.value, data)
    }
    fun insertExFileInfoData(exFileInfo: ExFileInfo){
        db.getExFileInfoDao().insertOrUpdate(exFileInfo)
    }

    fun getTileInfo(serverId: Int): LiveData<FullTiles?> = db.getFullTilesDao().getTileInfo(serverId)
    fun getExFileInfo(link: String): LiveData<ExFileInfo> = db.getExFileInfoDao().findFileInfo(link)

    /**
     * Flips the like state on the stored tile before calling the server. For example, liked=true
     * with likeCount=0 gives -1, which is clamped to 0, and liked becomes false.
     */
    suspend fun setLike(id: Int) {
        val tile = db.getFullTilesDao().getTile(id)
        if (tile.liked)
            tile.likeCount = tile.likeCount - 1
        else
            tile.likeCount = tile.likeCount + 1

        if (tile.likeCount < 0)
            tile.likeCount = 0
        tile.liked = !tile.liked
        db.getFullTilesDao().updateTileInfo(tile)
        val jobId = id.toString()
        // Both values go as text/plain bodies: the id in decimal form and the new, already toggled
        // like state as "true" or "false".
        val requestBodyId = RequestBody.create(
            MediaType.parse("text/plain"),
            jobId
        )
        val isLiked = tile.liked.toString()
        val requestBodyIsLiked = RequestBody.create(
            MediaType.parse("text/plain"),
            isLiked
        )
        RetrofitInstance.getApi().setLike(requestBodyId,requestBodyIsLiked)
    }

    /**
     * Sends the socket call first, then mirrors the toggle locally on the IO dispatcher. If no row
     * exists for the link, only the socket call happens.
     */
    suspend fun setExLike(link: String) {
        val webSocketClient = SignalRWebSocket.instance(MApp.applicationContext())
        webSocketClient.invokeMethod(SignalMethods.SET_EX_FILE_LIKE.value,link)
        //Update db
        withContext(Dispatchers.IO) {
            val info = db.getExFileInfoDao().getExFileInfoByLink(link)

            if (info != null) {
                var likeCount = info.likeCount
                // isLiked, likeCount, commentCount and viewedCount must be non-null here, or the
                // !! operators throw.
                if (info.isLiked!!) {
                    likeCount = likeCount!! - 1
                } else {
                    likeCount = likeCount!! + 1
                }

                if (likeCount < 0) likeCount = 0

                val isLiked = !info.isLiked!!

                // The comment and view counts are written back exactly as they were read, so only
                // the like fields change.
                db.getExFileInfoDao().updateExFileInfoByLink(
                    commentCount = info.commentCount!!,
                    viewedCount = info.viewedCount!!,
                    likeCount = likeCount,
                    isLiked = isLiked,
                    fileLink = link
                )
            }
        }
    }
    suspend fun getSettings(): Settings? = db.getAppDao().getSettings()
    fun executeShareLink(context: Context, shareTxt: String){
        shareLink(context,shareTxt)
    }

    fun executeShareImage(
        context: Context, imageView: ImageView,
        fileName: String? = null, shareTxt: String
    ){
        val uri = getUriFromImageView(context, imageView, fileName)
        // If no URI can be built from the image, nothing is shared.
        if(uri != null)
            shareImage(context, shareTxt, uri)
    }
    /**
     * Writes only when no result is stored for this apiAddress or the stored result differs, so
     * identical repeat responses skip the insert.
     */
    suspend fun insertApiResualt(apiRes: DynamicApiResult){
        val lastApiRes = db.getTemplateBuilderDao().getTemplateResultById(apiRes.apiAddress)
        if(lastApiRes != null){
            if(lastApiRes.result != apiRes.result)
                db.getTemplateBuilderDao().insertResult(apiRes)
        }else db.getTemplateBuilderDao().insertResult(apiRes)

    }
    fun getGalleryMediaRes(serverId: Int): LiveData<DynamicApiResult?>{
        // Looks up the result by the server id in string form, the same kind of key that
        // insertApiResualt stores as apiAddress.
        return db.getTemplateBuilderDao().getLiveTemplateResultById(serverId.toString())
    }
}
