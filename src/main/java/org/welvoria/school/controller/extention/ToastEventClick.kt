/*
 * Tile click action that shows the tile's eventData text in a long Toast through the application
 * context, without any network check.
 */
package org.welvoria.school.controller.extention

import android.widget.Toast

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel

internal class ToastEventClick(private val item: TileAdapterModel) : () -> Unit {

    override fun invoke() {
        Toast.makeText(MApp.applicationContext(), item.eventData, Toast.LENGTH_LONG).show()
    }
}
