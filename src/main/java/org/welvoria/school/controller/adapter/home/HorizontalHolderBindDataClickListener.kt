/*
 * Click listener for a horizontal tile: a click on any view passes the stored tile model to
 * eventClick.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.model.TileAdapterModel

private class HorizontalHolderBindDataClickListener(private val data: TileAdapterModel) :
    View.OnClickListener {
    override fun onClick(view: View) {
        eventClick(data)
    }
}
