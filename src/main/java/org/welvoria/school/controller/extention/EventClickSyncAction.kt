/*
 * A callable click action that resets the tile's server id and AppSchema's homeId to 0 and posts a
 * simple event when the tile's event data means zero. In every case it then loads the tile's
 * details, in a coroutine started on the main dispatcher that switches to IO.
 */
package org.welvoria.school.controller.extention

import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.greenrobot.eventbus.EventBus

class EventClickSyncAction(private val item: TileAdapterModel) : () -> Unit {
    override fun invoke() {
        // The literal "0" is checked first, and any other string goes on to the numeric test. A
        // non-numeric string makes toInt throw there.
        if (item.eventData == "0") {
            item.serverId = 0
            AppSchema.getInstance().homeId = "0"
            EventBus.getDefault().post(
                Event(
                    AppSchema.getInstance().simple,
                    item
                )
            )
        }

        else if (item.eventData.toInt() == 0) {
            // Covers strings such as "00" or "-0" that parse to zero without being the literal
            // "0".
            item.serverId = 0
            AppSchema.getInstance().homeId = "0"
            EventBus.getDefault().post(
                Event(
                    AppSchema.getInstance().simple,
                    item
                )
            )
        }
        // The stored tile is looked up off the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO) {
                loadTileDetails(item)
            }
        }
    }
}
