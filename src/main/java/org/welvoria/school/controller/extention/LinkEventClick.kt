/*
 * Tile click action: invoking it posts an Event with AppSchema's link key and the bound tile on
 * the default EventBus, for whichever subscriber handles that key.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

internal class LinkEventClick(private val item: TileAdapterModel) : () -> Unit {

    override fun invoke() {
        EventBus.getDefault().post(
            Event(
                AppSchema.instance.link,
                item
            )
        )
    }
}
