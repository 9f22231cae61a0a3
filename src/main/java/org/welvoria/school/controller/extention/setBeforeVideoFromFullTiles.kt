/*
 * Copies beforeVideo from the cached FullTiles row with the same serverId onto the given model.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel

suspend fun setBeforeVideoFromFullTiles(objectTile: TileAdapterModel) {
    val tiles: FullTiles? = MApp.database!!.getFullTilesDao().get(objectTile.serverId)

    // With no cached row, the model's beforeVideo is left unchanged.
    if (tiles != null)
        objectTile.beforeVideo = tiles.beforeVideo
}
