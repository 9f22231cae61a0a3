/*
 * Click listener that passes its tile model to eventClick on every click; the clicked view is not
 * used.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.model.TileAdapterModel

class VerticalClickListener(private val data: TileAdapterModel) : View.OnClickListener {
    override fun onClick(v: View) {
        eventClick(data)
    }
}
