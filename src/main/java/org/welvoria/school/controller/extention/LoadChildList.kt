/*
 * Looks up child tiles by the shortcut tile's serverId and stores the result in the
 * caller-supplied reference.
 */
package org.welvoria.school.controller.extention

import kotlin.jvm.internal.Ref

import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.dao.FullTilesDao

fun loadChildList(childList: Ref.ObjectRef<List<FullTiles?>?>, dao: FullTilesDao, shortcutTile: FullTiles) {
    childList.element = dao.findByParentId(shortcutTile.serverId)
}
