/*
 * Binds a favourite tile row with its own view ids. It sets the title text, adds a click that
 * converts the tile to a TileAdapterModel for eventClick, and loads the cover image with its
 * progress bar.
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

class FavTilesAdp(values: Map<String, Any>, containerView: View): MoreViewHolder<FullTiles>(values, containerView){
    override fun bindData(data: FullTiles, payloads: List<Any>) {
        containerView.findViewById<MTextView>(R.id.tv_fav_book_tile_title).text = data.title
        // The listener is set on every bind, so a recycled row's click always carries the tile
        // bound last.
        containerView.findViewById<LinearLayout>(R.id.ll_fav_book).setOnClickListener {
            // Copy the tile's fields into an adapter model through a JSON round trip
            val adapterModel = Gson().fromJson(Gson().toJson(data),TileAdapterModel::class.java);
            // serverId is copied directly after the JSON round trip rather than left to the field
            // mapping.
            adapterModel.serverId = data.serverId;
            eventClick(adapterModel)

        }
        containerView.findViewById<RoundedImageView>(R.id.imv_fav_book_tile_image).loadImage(
            MApp.applicationContext(), data.coverUrl,
            containerView.findViewById<ProgressBar>(R.id.pv_loading_fav_book)
        )
    }
}
