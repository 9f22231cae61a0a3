/*
 * On click, parses the tile's eventData JSON into TemplateData with Gson and passes its server id,
 * theme event data, method, template id, template API, parent title and no-data cover to
 * callTemplateApi.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import com.google.gson.Gson
import org.welvoria.school.controller.extention.callTemplateApi
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.themeBuilder.TemplateData

class TemplateClickListener(private val rowCart: TileAdapterModel) : View.OnClickListener {
    override fun onClick(v: View) {
        val gson = Gson()
        val templateData =
            gson.fromJson<TemplateData>(rowCart.eventData, TemplateData::class.java)
        // The method and template id are read from themeEventData, so the JSON must contain that
        // object.
        callTemplateApi(
            templateData.serverId,
            templateData.themeEventData,
            templateData.themeEventData!!.method,
            templateData.templateApi,
            templateData.themeEventData!!.templateId,
            templateData.parentTileTitle,
            templateData.templateNoDataCover
        )
    }
}
