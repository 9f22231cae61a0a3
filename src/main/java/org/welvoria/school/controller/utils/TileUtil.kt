/*
 * Helpers for page history: one builds a FullTiles entry holding only a title and server id, and
 * the other joins the history titles into one path.
 */
package org.welvoria.school.controller.utils

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.FullTiles

public fun createTileForHistory(title:String = "",serverId:Int = 0): FullTiles {
    val tiles = FullTiles()
    tiles.title = title
    tiles.serverId = serverId
    return tiles
}
public fun getTitleHistory(): String {
    var title = ""
    var counter = 0
    for (tiles in MApp.dataParser.pageHistory!!) {
        // Adds a slash after every title except the last, e.g. titles Home, Math, Quiz give
        // "Home/Math/Quiz".
        if (counter < MApp.dataParser.pageHistory!!.size - 1)
            title += tiles.title.toString() + "/"
        else title += tiles.title
        counter++
    }
    return title
}
