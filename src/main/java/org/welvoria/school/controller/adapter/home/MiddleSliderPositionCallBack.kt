/*
 * Called by a banner whenever its page changes; writes the page index into AppSchema's shared
 * sliderPositionHistory under the serverId of the tile found at index in the row.
 */
package org.welvoria.school.controller.adapter.home

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.Banner.BannerPositionChangeCallBack
import org.welvoria.school.model.RowAdapterModel
import org.welvoria.school.model.TileAdapterModel

/**
 * Records the current banner page for the tile at index, so the slider position can be looked up
 * later by serverId.
 */
class MiddleSliderPositionCallBack(
    private val data: RowAdapterModel,
    private val index: Int
) : BannerPositionChangeCallBack {
    override fun positionChangeCallBack(i: Int) {
        // Positions are saved only while homeId is "0".
        if (AppSchema.getInstance().homeId == "0") {
            val rowModel = data
            // The cast throws if the item at index is not a TileAdapterModel.
            val tile = rowModel.items[index] as TileAdapterModel
            // A later page for the same tile replaces the earlier one, so only the latest position
            // stays.
            AppSchema.getInstance().sliderPositionHistory[tile.serverId] = i
        }
    }
}
