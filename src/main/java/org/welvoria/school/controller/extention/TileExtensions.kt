/*
 * Reads tiles, tile details and template children from the local database, and sends likes to the
 * server. sendLike builds the request from AppSchema's setLike method and the user token. On a
 * response that carries data, it writes the returned like state and count back into the stored
 * tile on the IO dispatcher.
 */
package org.welvoria.school.controller.extention

import android.util.Log

import com.google.gson.JsonObject

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.Utils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.api.ApiService
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileDetails
import org.welvoria.school.model.themeBuilder.TemplateChildes

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

fun getTileById(serverId: Int): FullTiles? = MApp.database!!.getFullTilesDao().get(serverId)

fun getTilesByParentId(parentId: Int): List<FullTiles> =
    MApp.database!!.getFullTilesDao().findByParentId(parentId)

/**
 * The stored details (counters, like) of a tile; empty details when none are stored.
 */
fun getTileDetails(serverId: Int): TileDetails =
    MApp.database!!.tileDetailsDao.get(serverId) ?: TileDetails()

fun getTilesId(tiles: List<FullTiles>): List<Int> = tiles.map { it.serverId }

/**
 * A null result from the DAO becomes an empty list.
 */
suspend fun getRowChildesById(rowId: Int): List<TemplateChildes> =
    MApp.database!!.getTemplateBuilderDao().getTemplateChildes(rowId) ?: listOf()

private fun sendLike(serverId: String, like: Boolean) {
    // For serverId "42" and like true, the method is setLike followed by "42&like=true".
    val method = AppSchema.instance.setLike + serverId + "&like=" + like
    ApiService.apiInterface.getData(
        Utils.getInstance().getuserToken(getMobile(MApp.applicationContext()), MApp.dataParser.appKey),
        Utils.getInstance().getMethode(MApp.dataParser.appKey, method)
    ).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            Log.d("SetLike", "$serverId $like ${response.isSuccessful}")
            // The tile's row takes the server's count and like, as the video screen shows that row.
            val data = response.body()?.getAsJsonObject("data") ?: return
            // Retrofit delivers this callback on Android's main thread, so the database write is
            // moved to the IO dispatcher.
            GlobalScope.launch(Dispatchers.IO) {
                // The data must hold "liked" and "likeCount", and the server id must be numeric,
                // because it is parsed back into the row key.
                MApp.database!!.getFullTilesDao().updateLikeInfo(data["liked"].asBoolean, data["likeCount"].asInt, serverId.toInt())
            }
        }

        // A failed request is only logged, and the stored like state stays as it was.
        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            Log.d("SetLike", "$serverId $like failed")
        }
    })
}

fun setLike(serverId: String) = sendLike(serverId, true)

fun setUnLike(serverId: String) = sendLike(serverId, false)
