/*
 * When invoked, this callable sets AppSchema's homeId from the item, then posts a simple Event
 * carrying the item.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class SetHomeAndPostSimpleEvent(private val item: TileAdapterModel) : (() -> Unit) {
    override fun invoke() {
        // A description of "0" forces homeId "0" and zeroes serverId before the post, so
        // subscribers see 0; otherwise serverId 12 gives "12".
        if (item.description == "0") {
            AppSchema.instance.homeId = "0"
            item.serverId = 0
        } else
            AppSchema.instance.homeId = item.serverId.toString()
        EventBus.getDefault().post(Event(AppSchema.instance.simple, item))
    }
}
