package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp

/**
 * Marks the roulette item the user picked.
 */
fun setSelectedRouletteItem(id: Int) {
    MApp.database!!.rouletteItemDao.selectRouletteItem(id)
}
