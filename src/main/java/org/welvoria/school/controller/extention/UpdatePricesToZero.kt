/*
 * Forwards smallList unchanged to the DAO's updatePriceToZero call, adding no logic of its own.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.FullTilesDao

fun updatePricesToZero(dao: FullTilesDao, smallList: ArrayList<Int>) {
    dao.updatePriceToZero(smallList)
}
