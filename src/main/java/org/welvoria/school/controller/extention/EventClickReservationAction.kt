/*
 * A callable click action that records the tile's server id as AppSchema's homeId, then posts the
 * reservation event with the tile.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class EventClickReservationAction(private val item: TileAdapterModel) : () -> Unit {
    override fun invoke() {
        // Set before posting so subscribers handling the reservation event can read the tile's id.
        AppSchema.getInstance().homeId = item.serverId.toString()
        EventBus.getDefault().post(
            Event(
                AppSchema.getInstance().reservation,
                item
            )
        )
    }
}
