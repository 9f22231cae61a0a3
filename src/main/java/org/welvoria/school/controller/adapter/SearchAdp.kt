/*
 * Binds one search result row. It shows the tile's title and description and, on tap, rebuilds the
 * tile as a TileAdapterModel, hands it to eventClick, then posts a searchClose event on the
 * default EventBus.
 */
package org.welvoria.school.controller.adapter

import android.view.View
import android.widget.LinearLayout

import com.google.gson.Gson

import ir.mivaTo.lib.AppSchema
import ir.mivaTo.lib.view.MTextView
import ir.mivaTo.lib.view.MTextViewBold

import org.welvoria.school.R
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.eventBus.Event
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder
import org.greenrobot.eventbus.EventBus

/**
 * Each bindData call sets a new click listener, replacing any earlier one, so a tap always uses
 * the data from the latest bind.
 */
class SearchAdp(values: Map<String, Any>, containerView: View) :
    MoreViewHolder<FullTiles>(values, containerView) {
    override fun bindData(data: FullTiles, payloads: List<Any>) {

        containerView.findViewById<MTextViewBold>(R.id.tv_search_title).text = data.title
        containerView.findViewById<MTextView>(R.id.tv_search_desc).text = data.description
        containerView.findViewById<LinearLayout>(R.id.ll_search_click)
            .setOnClickListener {
                // Field-by-field copy from FullTiles. A few names differ between the models:
                // barFontColor goes to toolbarFontColor and liked goes to isLiked.
                val t = TileAdapterModel()
                t.id = data.id
                Gson().toJson(data)

                t.id = data.id
                t.serverId = data.serverId
                t.parentId = data.parentId
                t.order = data.order
                t.title = data.title
                t.description = data.description
                t.coverUrl = data.coverUrl
                t.coverJson = data.coverJson
                t.tileImageHeight = data.tileImageHeight
                t.tileImageWidth = data.tileImageWidth
                // percentWidth is converted through Double and truncated to Int, so 33.7 becomes
                // 33.
                t.percentWidth = data.percentWidth.toDouble().toInt()
                t.backgroundImage = data.backgroundImage
                t.beforeVideo = data.beforeVideo
                t.barColor = data.barColor
                t.toolbarFontColor = data.barFontColor
                t.priceActive = data.priceActive
                t.event = data.event
                t.eventData = data.eventData
                t.preReqId = data.preReqId
                t.isLiked = data.liked
                t.comments = data.comments
                t.likeCount = data.likeCount
                t.cmCount = data.cmCount
                t.viewCount = data.viewCount
                t.share = data.share
                t.price = data.price
                t.description = data.description
                t.preReqId = data.preReqId
                eventClick(t)

                // Posted only after eventClick returns, so the tile is dispatched before the
                // searchClose event goes out.
                EventBus.getDefault().post(Event(AppSchema.getInstance().searchClose))
            }
    }

}
