/*
 * A callable click action that stores the tile's event data in AppSchema, then posts an EventBus
 * event pairing the form builder value with the tile.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class EventClickFormAction(private val item: TileAdapterModel) : () -> Unit {
    override fun invoke() {
        // This is set before posting so subscribers to the event can read the data from AppSchema.
        AppSchema.getInstance().formBuilderData = item.eventData
        EventBus.getDefault().post(
            Event(
                AppSchema.getInstance().formBuilder,
                item
            )
        )
    }
}
