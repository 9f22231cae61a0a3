/*
 * Identical to InsertShortcutTile: it passes the shortcut tile straight to the DAO's insertTile
 * call.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.dao.FullTilesDao

fun InsertShortcutTileFallback(dao: FullTilesDao, shortcutTile: FullTiles) {
    dao.insertTile(shortcutTile)
}
