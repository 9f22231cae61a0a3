/*
 * Click listener for an inner horizontal scroll tile: a click on any view forwards the stored tile
 * model to eventClick.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.model.TileAdapterModel

private class InnerScrollHorizontalHolderBindDataClickListener(
    private val scrollData: TileAdapterModel
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        eventClick(scrollData)
    }
}
