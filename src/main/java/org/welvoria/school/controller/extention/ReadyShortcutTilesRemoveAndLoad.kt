/*
 * Deletes the shortcut tile by id, then queries its serverId on the IO dispatcher into the shared
 * reference.
 */
package org.welvoria.school.controller.extention

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.dao.FullTilesDao

suspend fun CoroutineScope.ReadyShortcutTilesRemoveAndLoad(dao: FullTilesDao, shortcutTile: FullTiles, tile: Ref.ObjectRef<FullTiles?>) {
    dao.deleteTileById(shortcutTile.id)
    val tilesDeferred1 = async(Dispatchers.IO) { dao.get(shortcutTile.serverId) }
    // For serverId 0 or -1 the result is never awaited and tile.element keeps its old value.
    if (shortcutTile.serverId != 0 && shortcutTile.serverId != -1) {
        tile.element = tilesDeferred1.await()
    }
}
