/*
 * Forwards smallList unchanged to updatePriceToZero, the same single call updatePricesToZero
 * makes.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.FullTilesDao

fun updatePricesToZeroSecond(dao: FullTilesDao, smallList: ArrayList<Int>) {
    dao.updatePriceToZero(smallList)
}
