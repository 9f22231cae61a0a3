/*
 * Sets the pre-request id to zero for tiles whose ids are listed, parsing each element's text as
 * an Int.
 */
package org.welvoria.school.view.fragment.authentication

import org.welvoria.school.controller.MApp

internal suspend fun resetPreRequestIds(smallList: ArrayList<*>) {
    MApp.database!!.getFullTilesDao().updatePreRequestIdToZero(smallList.map { it.toString().toInt() })
}
