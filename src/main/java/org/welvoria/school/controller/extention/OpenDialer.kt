/*
 * When invoked, this callable passes the item's eventData and the application context to
 * openDialer.
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel

class OpenDialer(private val item: TileAdapterModel) : (() -> Unit) {
    override fun invoke() {
        openDialer(MApp.applicationContext(), item.eventData)
    }
}
