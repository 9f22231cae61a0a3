/*
 * Forwards smallList unchanged to updatePreRequestIdToZero, the same single call
 * updatePreRequestIdsToZero makes.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.FullTilesDao

fun updatePreRequestIdsToZeroSecond(dao: FullTilesDao, smallList: ArrayList<Int>) {
    dao.updatePreRequestIdToZero(smallList)
}
