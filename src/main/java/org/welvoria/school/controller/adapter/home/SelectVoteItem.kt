/*
 * Records a vote when a tile under a vote parent is tapped. It first reads the parent tile and any
 * stored vote on the IO dispatcher; if a vote exists it shows a toast and stops. Otherwise it
 * saves the vote both in DataContainer state and in the vote table, then shows the hover Lottie
 * animation over the tile.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.Toast
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.DataContainer
import org.welvoria.school.controller.utils.DataMap
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.vote.VoteItem

suspend fun selectVoteItem(holder: HomeBaseAdp.SimpleHolder, tile: TileAdapterModel, hoverLottieTile: LottieAnimationView, params: ViewGroup.LayoutParams) {
    var parentTile: FullTiles? = null
    val tileDao = MApp.database!!.getFullTilesDao()
    val voteDao = MApp.database!!.voteDao
    var voteEnable = true
    withContext(Dispatchers.IO) {
        parentTile = tileDao.get(tile.parentId)
        // The same empty-string fallback for null tags is used when the VoteItem is built, so the
        // lookup and the insert use matching keys.
        val vote = voteDao.getVote(tile.parentId, parentTile!!.tags ?: "")
        // A stored row whose electionId is 0 counts as no vote, so voting stays enabled.
        if (vote != null && vote.electionId != 0) {
            voteEnable = false
        }
    }
    if (!voteEnable) {
        Toast.makeText(
            holder.itemView.context,
            "شما قبلا رای داده اید",
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    withContext(Dispatchers.IO) {
        if (parentTile != null) {
            // The vote is saved only when the fetched parent's serverId equals tile.parentId; if
            // it does not, nothing is stored, yet the animation below still plays.
            if (parentTile!!.serverId == tile.parentId) {
                val voteItem = VoteItem(tile.parentId, parentTile!!.tags ?: "", tile.serverId)
                DataContainer.instance().saveState(
                    DataMap.VOTE.name,
                    tile.parentId.toString(),
                    listOf(voteItem)
                )
                voteDao.insertVote(voteItem)
            }
        }
    }

    // The cast needs the overlay to sit in a RelativeLayout; any other parent throws
    // ClassCastException.
    val layoutParams = hoverLottieTile.layoutParams as RelativeLayout.LayoutParams
    // The overlay is 35% of the tile size in its top-right corner, e.g. a 200x100 tile gives a
    // 70x35 animation.
    layoutParams.width = (params.width * 0.35).toInt()
    layoutParams.height = (params.height * 0.35).toInt()
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
    hoverLottieTile.layoutParams = layoutParams
    hoverLottieTile.visibility = View.VISIBLE
    hoverLottieTile.playAnimation()
}
