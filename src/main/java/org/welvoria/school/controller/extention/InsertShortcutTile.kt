/*
 * Stores the given shortcut tile through the DAO's insertTile, with no other logic.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.dao.FullTilesDao

fun InsertShortcutTile(dao: FullTilesDao, shortcutTile: FullTiles) {
    dao.insertTile(shortcutTile)
}
