/*
 * A callable click action for a tile that posts an EventBus event carrying AppSchema's rate value
 * together with the tile itself.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class EventClickRateAction(private val item: TileAdapterModel) : () -> Unit {
    override fun invoke() {
        EventBus.getDefault().post(
            Event(
                AppSchema.getInstance().rate,
                item
            )
        )
    }
}
