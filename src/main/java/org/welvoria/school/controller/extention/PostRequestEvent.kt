/*
 * When invoked, this callable posts an Event with the literal key "Request" and the item, so
 * subscribers must match that exact string.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class PostRequestEvent(private val item: TileAdapterModel) : (() -> Unit) {
    override fun invoke() {
        EventBus.getDefault()
            .post(Event("Request", item))
    }
}
