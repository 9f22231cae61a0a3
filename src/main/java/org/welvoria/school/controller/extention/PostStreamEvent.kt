/*
 * When invoked, this callable posts an Event to the default EventBus, keyed by AppSchema's stream
 * value and carrying the item.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class PostStreamEvent(private val item: TileAdapterModel) : (() -> Unit) {
    override fun invoke() {
        EventBus.getDefault().post(Event(AppSchema.instance.stream, item))
    }
}
