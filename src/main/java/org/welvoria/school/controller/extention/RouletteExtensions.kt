/*
 * Reads roulette rows from the database, where the same table holds both questions and answer
 * items, told apart by isItem and tied to a tile by parentId.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.roll.RouletteItem

/**
 * Marks the roulette item the user picked.
 */
fun setSelectedRouletteItem(id: Int) {
    MApp.database!!.rouletteItemDao.selectRouletteItem(id)
}

/**
 * One of the roulette questions of the tile with this server id, picked at random; an empty
 * question when the tile has none.
 */
suspend fun Int.getRandomRoulette(): RouletteItem =
    MApp.database!!.rouletteItemDao.getAllRouletteItems()
        .filter { !it.isItem && it.parentId == this }
        .randomOrNull() ?: RouletteItem()

/**
 * Up to four answer items of the tile with this server id, in random order.
 */
suspend fun Int.getRandomRouletteItems(): List<RouletteItem> =
    MApp.database!!.rouletteItemDao.getAllRouletteItems()
        .filter { it.isItem && it.parentId == this }
        .shuffled()
        .take(4)
