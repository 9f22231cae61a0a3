/*
 * Binds a bookmarked tile row by filling its title, loading the cover into the rounded image view
 * with the row's progress bar passed along, and making the row clickable. A click turns the bound
 * FullTiles into a TileAdapterModel and hands it to eventClick, so the listener gets the adapter
 * model rather than the tile itself.
 */
package org.welvoria.school.controller.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar

import com.google.gson.Gson
import com.makeramen.roundedimageview.RoundedImageView

import ir.mivaTo.lib.view.MTextView

import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.eventClick
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class BookmarkTilesAdp(values: Map<String, Any>, containerView: View): MoreViewHolder<FullTiles>(values, containerView){
    override fun bindData(data: FullTiles, payloads: List<Any>) {
        containerView.findViewById<MTextView>(R.id.tv_book_tile_title).text = data.title
        containerView.findViewById<RoundedImageView>(R.id.imv_book_tile_image).loadImage(
            MApp.applicationContext(), data.coverUrl,
            containerView.findViewById<ProgressBar>(R.id.pv_loading_book)
        )
        // The listener is replaced on each bind and captures that bind's data, so a recycled row
        // reports the tile it currently shows.
        containerView.findViewById<LinearLayout>(R.id.ll_single_question_parent).setOnClickListener {
            // Copy the tile's fields into an adapter model through a JSON round trip
            val adapterModel = Gson().fromJson(Gson().toJson(data),TileAdapterModel::class.java);
            // serverId is set straight from the tile after the copy, so it does not depend on the
            // JSON field mapping.
            adapterModel.serverId = data.serverId;
            eventClick(adapterModel)

        }
    }
}
