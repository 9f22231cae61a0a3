/*
 * Refills a template adapter with one wrapper tile per child of the parent tile. Each wrapper
 * copies the grandchildren, takes the title from TemplateDataProcess, and stores the schema's
 * scrollVertical in description.
 */
package org.welvoria.school.controller.extention

import android.content.Context

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter

internal class TemplateChildrenLoader(private val templateAdapter: MoreAdapter, private val templateParentTile: TileAdapterModel, private val parent: TemplateDataProcess) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        // Both the list and the adapter data are cleared first so earlier items are not shown
        // twice.
        templateAdapter.list.clear()
        templateAdapter.removeAllData()

        // A parent with three children yields three loadData calls, one wrapper each.
        for (tile in templateParentTile.childs!!.toList()) {
            val parentTile = TileAdapterModel()
            parentTile.title = parent.parentTileTitle
            parentTile.childs!!.addAll(tile.childs!!)
            // The description field carries the scroll direction flag, not display text.
            parentTile.description = AppSchema.getInstance().scrollVertical

            templateAdapter.loadData(parentTile)
        }
    }
}
