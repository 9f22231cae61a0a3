/*
 * Resets a MoreAdapter to show only one TileAdapterModel when invoked as a (Context) -> Unit
 * callback. The Context argument is not used.
 */
package org.welvoria.school.controller.extention

import android.content.Context
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter

class TemplateAdapterReload(private val templateAdapter: MoreAdapter,
                            private val hList: TileAdapterModel
) : (Context) -> Unit {
    override fun invoke(context: Context) {
        // Clearing first keeps the new model from being appended after the old rows.
        templateAdapter.removeAllData()
        templateAdapter.loadNewData(hList)
    }
}
