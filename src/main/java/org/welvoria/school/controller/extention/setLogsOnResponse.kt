/*
 * Logs one element of a JSON array, then writes new like, comment and view counts and the liked
 * flag into the cached FullTiles row, all on the IO dispatcher.
 */
package org.welvoria.school.controller.extention

import android.util.Log
import com.google.gson.JsonArray
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.dao.FullTilesDao

suspend fun setLogsOnResponse(dataObj : JsonArray?, i: Int, dao : FullTilesDao, serverId: Int, likeCnt: Int,
                              cmCnt: Int, viewer: Int, isLiked: Boolean) = withContext(Dispatchers.IO){

    // This sits outside the try, so a null array or an out-of-range index throws to the caller.
    Log.d("TileObject", dataObj!![i].toString())
    try {
        // A missing row throws here and is swallowed by the catch, so nothing is written.
        val tiles: FullTiles = dao.get(serverId)!!
        tiles.likeCount = likeCnt
        tiles.cmCount = cmCnt
        tiles.viewCount = viewer
        tiles.liked = isLiked
        dao.insertAndUpdate(tiles)
    }
    // Failures while updating the cached tile are ignored
    catch (e : Exception){}
}
