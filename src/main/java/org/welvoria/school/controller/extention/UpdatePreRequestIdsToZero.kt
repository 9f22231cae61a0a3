/*
 * Forwards smallList unchanged to the DAO's updatePreRequestIdToZero call, adding no logic of its
 * own.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.dao.FullTilesDao

fun updatePreRequestIdsToZero(dao: FullTilesDao, smallList: ArrayList<Int>) {
    dao.updatePreRequestIdToZero(smallList)
}
