/*
 * Handles tile and external-file data by combining the injected database's DAOs, a SignalR socket
 * and the Retrofit API. Reads come either as LiveData that follows the stored row or as one-shot
 * suspending queries. Like actions update the stored counts and also send the change to the
 * server: tiles go through Retrofit and external files go through the socket.
 */
package org.welvoria.school.mvvm.data.repository.musicplayer

import android.content.Context
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.extention.shareLink
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.Settings
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRExFileData
import org.welvoria.school.mvvm.data.api.RetrofitInstance

class MusicPlayerRepository(val db: AppDatabase) {

    fun getTileInfo(serverId: Int): LiveData<FullTiles?> = db.getFullTilesDao().getTileInfo(serverId)

    suspend fun getTile(serverId: Int): FullTiles = db.getFullTilesDao().getTile(serverId)

    fun invokeGetExFileInfo(data: SignalRExFileData) {
        SignalRWebSocket
            .instance(MApp.applicationContext())
            .invokeMethod(SignalMethods.GET_EX_FILE_INFO.value, data)
    }

    fun getExFileInfo(link: String): LiveData<ExFileInfo> = db.getExFileInfoDao().findFileInfo(link)

    fun insertExFileInfoData(exFileInfo: ExFileInfo) {
        db.getExFileInfoDao().insertOrUpdate(exFileInfo)
    }

    // Toggles the like locally first, then reports the new state to the server.
    suspend fun setLike(id: Int, liked: Boolean) {

        val dao = db.getFullTilesDao()
        val tile = dao.getTile(id)
        // `liked` is the state before the toggle, so the stored flag is flipped. For example,
        // `liked`=true with count 3 becomes false with count 2.
        tile.liked = !liked
        if (liked)
            tile.likeCount--
        else tile.likeCount++

        if (tile.likeCount < 0)
            tile.likeCount = 0

        db.getFullTilesDao().updateTileInfo(tile)
        // Both values are sent as text/plain parts, and the second part carries the new state,
        // `tile.liked`, not the parameter.
        val idReg = RequestBody.create(MediaType.parse("text/plain"), id.toString())
        val likedReq = RequestBody.create(MediaType.parse("text/plain"), tile.liked.toString())
        RetrofitInstance.api.setLike(idReg, likedReq)
    }

    /**
     * The socket call is made before the local update. The new state comes from the stored
     * `isLiked`, not from the caller.
     */
    suspend fun setExLike(link: String) {
        SignalRWebSocket
            .instance(MApp.applicationContext())
            .invokeMethod(SignalMethods.SET_EX_FILE_LIKE.value, link)

        withContext(Dispatchers.IO) {
            val exFileInfoDao = db.getExFileInfoDao()

            val exFileInfo = exFileInfoDao.getExFileInfoByLink(link)

            // If no row exists for the link, the local update is skipped; the socket call has
            // already been made.
            exFileInfo?.let {
                // The `!!` operators throw if `isLiked`, `likeCount`, `commentCount` or
                // `viewedCount` is null on the stored row.
                var likeCount = if (exFileInfo.isLiked!!) {
                    exFileInfo.likeCount!! - 1
                } else {
                    exFileInfo.likeCount!! + 1
                }

                if (likeCount < 0) likeCount = 0

                db.getExFileInfoDao()
                    .updateExFileInfoByLink(
                        exFileInfo.commentCount!!, exFileInfo.viewedCount!!,
                        likeCount, !exFileInfo.isLiked!!, link
                    )
            }
        }
    }

    suspend fun getSettings(): Settings = db.getAppDao().getSettings()

    fun executeShareLink(context: Context, shareTxt: String) {
        context.shareLink(shareTxt)
    }
}
