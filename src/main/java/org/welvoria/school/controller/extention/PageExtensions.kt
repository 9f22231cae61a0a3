/*
 * Turns stored tiles into the page model the adapters show. initConvertTiles reads a page's tiles
 * and each tile's children from the tiles DAO, and convertTilesToPageAdp takes tiles already
 * fetched from the server. Both pass every tile through toAdapterModel and then hand the list to
 * toRows, which groups the tiles into rows by width. Only initConvertTiles marks tiles as clicked,
 * by matching them against the given logs.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.LogTiles
import org.welvoria.school.model.PageAdapterModel
import org.welvoria.school.model.RowAdapterModel
import org.welvoria.school.model.Settings
import org.welvoria.school.model.TileAdapterModel

/**
 * Copies every display field of the stored tile into a new adapter model. Two fields are derived
 * rather than copied: the width and the clicked flag.
 */
private fun FullTiles.toAdapterModel(logs: List<LogTiles>): TileAdapterModel {
    val tile = this
    return TileAdapterModel().apply {
        id = tile.id
        serverId = tile.serverId
        parentId = tile.parentId
        order = tile.order
        title = tile.title
        description = tile.description
        coverUrl = tile.coverUrl
        coverJson = tile.coverJson
        bgCoverUrl = tile.bgCoverUrl
        backgroundImage = tile.backgroundImage
        beforeVideo = tile.beforeVideo
        barColor = tile.barColor
        toolbarFontColor = tile.barFontColor
        tileImageWidth = tile.tileImageWidth
        tileImageHeight = tile.tileImageHeight
        // The width arrives as text and is cut to a whole number: "50.5" gives 50, and an empty or
        // non-numeric value gives 100, a full row.
        percentWidth = tile.percentWidth.toDoubleOrNull()?.toInt() ?: 100
        priceActive = tile.priceActive
        price = tile.price
        preReqId = tile.preReqId
        event = tile.event
        eventData = tile.eventData
        share = tile.share
        tags = tile.tags
        isLiked = tile.liked
        likeCount = tile.likeCount
        cmCount = tile.cmCount
        viewCount = tile.viewCount
        comments = tile.comments
        // A tile counts as clicked when any log holds its server id. An empty log list leaves
        // every tile unclicked.
        clicked = logs.any { it.tileId == tile.serverId }
    }
}

/**
 * Lays the tiles out in rows: a row takes tiles while their widths add up to at most 100 percent.
 */
private fun toRows(tiles: List<TileAdapterModel>): ArrayList<RowAdapterModel> {
    val rows = ArrayList<RowAdapterModel>()
    var row = RowAdapterModel()
    var width = 0
    for (tile in tiles) {
        // A width outside 1..100, such as 0 or 150, counts as 100, so that tile fills a row of its
        // own.
        val tileWidth = if (tile.percentWidth in 1..100) tile.percentWidth else 100
        // Widths 50, 30 and 40 give the rows [50, 30] and [40], because 80 + 40 exceeds 100. The
        // isNotEmpty check means an empty row is never emitted, even when a single tile is wider
        // than what is left of the row.
        if (width + tileWidth > 100 && row.items.isNotEmpty()) {
            rows.add(row)
            row = RowAdapterModel()
            width = 0
        }
        row.items.add(tile)
        width += tileWidth
    }
    // The last row is only added here, since the loop closes a row only when the next tile does
    // not fit.
    if (row.items.isNotEmpty()) rows.add(row)
    return rows
}

/**
 * Builds the page of [pageId] from its stored tiles, marking the tiles that the logs show as
 * opened, each with its child tiles (a horizontal row's, a flash card's or a template's). The home
 * page (0) takes the background image of the settings.
 */
fun initConvertTiles(settings: Settings, pageId: Int, logs: List<LogTiles>): PageAdapterModel {
    val dao = MApp.database!!.getFullTilesDao()
    val page = PageAdapterModel()
    // Page 0 has no parent tile, so the settings supply its background and the before-video is
    // empty.
    val parent = if (pageId != 0) dao.get(pageId) else null
    page.backgroundImage = parent?.backgroundImage ?: settings.firstPageBgImg.orEmpty()
    page.BeforeVideo = parent?.beforeVideo.orEmpty()
    // Each top-level tile queries the DAO again for its own children by server id, so this makes
    // one query per tile. The children are not grouped into rows.
    page.rows = toRows(dao.findByParentId(pageId).map { tile ->
        tile.toAdapterModel(logs).apply { childs = ArrayList(dao.findByParentId(serverId).map { it.toAdapterModel(logs) }) }
    })
    return page
}

/**
 * The page of server tiles received for a live page ([parent]).
 */
fun convertTilesToPageAdp(tiles: List<FullTiles>, parent: TileAdapterModel): PageAdapterModel {
    val page = PageAdapterModel()
    page.backgroundImage = parent.backgroundImage
    page.BeforeVideo = parent.beforeVideo
    // With no logs passed, none of these server tiles is marked clicked.
    page.rows = toRows(tiles.map { it.toAdapterModel(listOf()) })
    return page
}
