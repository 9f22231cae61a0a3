package org.welvoria.school.controller.extention

import com.google.gson.Gson
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.dao.RouletteItemDao
import org.welvoria.school.model.roll.RouletteItem
import org.welvoria.school.mvvm.data.models.local.roulette.RouletteData

/**
 * Replaces the roulette items with those of the stored Roulette tiles: each question of a tile's
 * eventData and its picture items, under the tile's server id.
 */
internal suspend fun createRouletteItemsAction(rouletteItemDao: RouletteItemDao) {
    val tiles = MApp.database!!.getFullTilesDao().findAll().filter { it.event == AppSchema.instance.rouletteEvent }
    rouletteItemDao.deleteAndInsertRouletteItems(tiles.flatMap { tile ->
        Gson().fromJson(tile.eventData, RouletteData::class.java)?.questions.orEmpty().flatMap { question ->
            listOf(RouletteItem(title = question.title, parentId = tile.serverId)) +
                question.urlItems.map { RouletteItem(isItem = true, value = it, parentId = tile.serverId) }
        }
    })
}
