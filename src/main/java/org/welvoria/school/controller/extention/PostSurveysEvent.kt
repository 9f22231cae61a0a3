/*
 * When invoked, this callable posts an Event with the literal key "Surveys" and the item, so
 * subscribers must match that string.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class PostSurveysEvent(private val item: TileAdapterModel) : (() -> Unit) {
    override fun invoke() {
        EventBus.getDefault().post(Event("Surveys", item))
    }
}
