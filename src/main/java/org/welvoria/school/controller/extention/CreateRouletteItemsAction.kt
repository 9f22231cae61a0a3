package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.RouletteItemDao

/**
 * Only empties the roulette item table; nothing is inserted here afterwards.
 */
internal suspend fun createRouletteItemsAction(rouletteItemDao: RouletteItemDao) {
    rouletteItemDao.deleteAllRouletteItems()
}
