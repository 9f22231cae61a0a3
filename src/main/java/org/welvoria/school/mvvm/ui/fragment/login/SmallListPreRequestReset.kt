package org.welvoria.school.mvvm.ui.fragment.login

import org.welvoria.school.controller.MApp

/**
 * Sets the PreRequestId of the tiles in the given list to zero.
 */
internal class SmallListPreRequestReset(private val smallList: ArrayList<*>) {
    /**
     * Suspends, so it must be called from a coroutine; the whole list is updated in one DAO call.
     */
    suspend operator fun invoke() {
        MApp.database!!.getFullTilesDao().updatePreRequestIdToZero(smallList as List<Int>)
    }
}
