/*
 * Resets a template adapter to show a single parent tile. It sets that tile's no-data cover, its
 * scroll flag and a JSON TemplateData built from TemplateDataProcess fields.
 */
package org.welvoria.school.controller.extention

import android.content.Context

import com.google.gson.Gson

import ir.mivaTo.lib.AppSchema

import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.themeBuilder.TemplateData
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter

internal class TemplateDataLoader(private val templateAdapter: MoreAdapter, private val templateParentTile: TileAdapterModel, private val parent: TemplateDataProcess) :
    (Context) -> Unit {
    override fun invoke(context: Context) {
        // Clearing first leaves the parent tile as the adapter's only item.
        templateAdapter.list.clear()
        templateAdapter.removeAllData()
        // The tile itself is changed, so other holders of this tile object see the new cover,
        // description and eventData.
        templateParentTile.coverUrl = parent.templateNoDataCover
        templateParentTile.description = AppSchema.getInstance().scrollVertical
        // Arguments go to TemplateData by position, so their order must match its constructor.
        val templateData = TemplateData(
            parent.themeEventData,
            parent.templateApi,
            parent.serverId,
            parent.parentTileTitle,
            parent.templateNoDataCover
        )
        // eventData is replaced by the serialized TemplateData, and its earlier content is lost.
        templateParentTile.eventData = Gson().toJson(templateData)
        templateAdapter.loadData(templateParentTile)
    }
}
