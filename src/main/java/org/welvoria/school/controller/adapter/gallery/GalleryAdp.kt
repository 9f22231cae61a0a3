/*
 * Binds one FullTiles item into a gallery cell held by the MoreViewHolder base: the cover image is
 * loaded from coverUrl with the cell's progress bar passed along, then the image view is
 * registered through the base holder's addOnClickListener.
 */
package org.welvoria.school.controller.adapter.gallery

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import org.welvoria.school.R
import org.welvoria.school.controller.extention.loadImage
import org.welvoria.school.model.FullTiles
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder

class GalleryAdp(values: Map<String,Any>, override val containerView: View) : MoreViewHolder<FullTiles>(values, containerView) {


    override fun bindData(data: FullTiles, payloads: List<Any>) {
        containerView.findViewById<ImageView>(R.id.imv_gallry_icon).loadImage(containerView.context,data.coverUrl,containerView.findViewById<ProgressBar>(R.id.pv_loading_gallry)).also {
            containerView.findViewById<ImageView>(R.id.imv_gallry_icon).addOnClickListener()
        }
    }

}
