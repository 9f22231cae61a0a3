package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

// Copies the stored tile named by eventData into the item and reopens it; without one, opens the item as a simple page.
suspend fun loadTileDetails(item: TileAdapterModel) {
    // Throws if the database has not been set up; the lookup key is eventData parsed as an Int.
    val fullTilesDao = MApp.database!!.getFullTilesDao()
    // Throws NumberFormatException when eventData is not a plain integer, such as an empty string.
    val tileAdapterModel = fullTilesDao.get(item.eventData.toInt())
    if (tileAdapterModel != null) {
        // Copies the stored fields into the same item, so anyone holding this reference sees the
        // new values.
        item.apply {
            serverId = tileAdapterModel.serverId
            title = tileAdapterModel.title
            backgroundImage = tileAdapterModel.backgroundImage
            beforeVideo = tileAdapterModel.beforeVideo
            price = tileAdapterModel.price
            preReqId = tileAdapterModel.preReqId
            event = tileAdapterModel.event
            eventData = tileAdapterModel.eventData
        }
        // Dispatches on the copied event, so the stored tile's own action runs with its own
        // eventData.
        item.eventClick()
    } else {
        AppSchema.instance.homeId = item.serverId.toString()
        EventBus.getDefault().post(Event(AppSchema.instance.simple, item))
    }
}
