/*
 * Connects file-info screens to the local database and the SignalR socket. Likes and info requests
 * go out over the socket. Likes are also applied at once to the stored row, and getFileInfo
 * exposes that row as LiveData. setLike must run inside a coroutine and does its database work on
 * the IO dispatcher. The share methods only build and launch Android intents.
 */
package org.welvoria.school.mvvm.data.repository.video

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.controller.extention.shareLink
import org.welvoria.school.controller.service.SignalRWebSocket
import org.welvoria.school.model.Settings
import org.welvoria.school.model.exfile.ExFileInfo
import org.welvoria.school.model.signalr.SignalMethods
import org.welvoria.school.model.signalr.SignalRExFileData

class VideoRepository(val db: AppDatabase) {

    /**
     * The like is sent to the server before the local row is read, so the request goes out even
     * when nothing is stored for this id.
     */
    suspend fun setLike(id: Int) {
        val signalRService = SignalRWebSocket.instance(MApp.applicationContext())
        signalRService.invokeMethod(SignalMethods.SET_EX_FILE_LIKE.value, id)
        withContext(Dispatchers.IO) {
            val exFileInfo = db.getExFileInfoDao().getExFileInfoById(id)
            // With no stored row the local update is skipped.
            if (exFileInfo != null) {
                var count = exFileInfo.likeCount
                // Toggle the like locally, never letting the count drop below zero
                count = if (exFileInfo.isLiked!!) exFileInfo.likeCount!! - 1 else exFileInfo.likeCount!! + 1
                // Example: isLiked true with likeCount 0 gives -1, which is raised to 0 and stored
                // with isLiked false.
                if (count < 0) count = 0
                // Tile, comment and view counts are written back unchanged. The !! calls throw if
                // any of them is null.
                db.getExFileInfoDao().updateExFileInfo(
                    exFileInfo.tileId!!,
                    exFileInfo.commentCount!!,
                    exFileInfo.viewedCount!!,
                    count,
                    !exFileInfo.isLiked!!
                )
            }
        }
    }

    fun invokeGetExFileInfo(data: SignalRExFileData) {
        val signalRService = SignalRWebSocket.instance(MApp.applicationContext())
        signalRService.invokeMethod(SignalMethods.GET_EX_FILE_INFO.value, data)
    }

    fun getFileInfo(link: String): LiveData<ExFileInfo> {
        return db.getExFileInfoDao().findFileInfo(link)
    }

    fun insertExFileInfoData(exFileInfo: ExFileInfo) {
        db.getExFileInfoDao().insertOrUpdate(exFileInfo)
    }

    suspend fun getSettings(): Settings? = db.getAppDao().getSettings()

    fun executeShareLink(context: Context, shareTxt: String) {
        shareLink(context, shareTxt)
    }

    /**
     * The URI is always labelled as a PDF. The read-grant flag lets the chosen app open the
     * content URI, and assigning flags replaces any flags set earlier.
     */
    fun executeShareContent(ctx: Context, uri: Uri) {
        val intentShareFile = Intent(Intent.ACTION_SEND)
        intentShareFile.putExtra(Intent.EXTRA_STREAM, uri)
        intentShareFile.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
        intentShareFile.type = "application/pdf"
        ctx.startActivity(Intent.createChooser(intentShareFile, ""))
    }
}
