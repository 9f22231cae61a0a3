/*
 * Decides whether a tile shows the "selected" hover animation by finding the vote record stored
 * for the tile's parent. It reads it first from the in-memory DataContainer state under the VOTE
 * key and the parent id. Otherwise it queries the database on the IO dispatcher and caches the
 * result. After the lookup, the view changes run in the caller's context.
 */
package org.welvoria.school.controller.adapter.home

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.airbnb.lottie.LottieAnimationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.utils.DataContainer
import org.welvoria.school.controller.utils.DataMap
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.vote.VoteItem

/**
 * Must be called from a coroutine because of the IO switch; MApp.database must already be set.
 */
internal suspend fun checkVoteItem(
    tile: TileAdapterModel,
    hoverLottieTile: LottieAnimationView,
    params: ViewGroup.LayoutParams
) {
    var selectedVote: VoteItem? = null
    (DataContainer.instance().getState(
        DataMap.VOTE.name,
        tile.parentId.toString()
    ) as? List<VoteItem>)?.let {
        // Only the first cached vote is used; an empty list leaves selectedVote null, so the
        // database path runs.
        if (it.isNotEmpty())
            selectedVote = it[0]
    }

    var itemSelected = false
    if (selectedVote == null) {
        val tileDao = MApp.database!!.getFullTilesDao()
        val voteDao = MApp.database!!.voteDao
        // Not cached yet: look the vote up by the parent tile's tags off the main thread
        withContext(Dispatchers.IO) {
            val parentTile = tileDao.get(tile.parentId)
            // The parent tile has to exist in the database here.
            selectedVote = voteDao.getVote(tile.parentId, parentTile!!.tags ?: "")
            var swItem = selectedVote
            if (swItem != null) {
                // Stored as a one-element list, the same shape read above, so the next call for
                // this parent skips the database.
                DataContainer.instance().saveState(
                    DataMap.VOTE.name,
                    tile.parentId.toString(),
                    listOf(swItem)
                )
                // A vote counts as selected only with a nonzero electionId and a selectedVote
                // equal to this tile's serverId.
                if (swItem!!.electionId != 0 && swItem!!.selectedVote == tile.serverId) {
                    itemSelected = true
                }
            }
        }
    } else if (selectedVote!!.electionId != 0 && selectedVote!!.selectedVote == tile.serverId) {
        itemSelected = true
    }
    if (itemSelected) {
        val layoutParams = hoverLottieTile.layoutParams as RelativeLayout.LayoutParams
        // The hover view is sized to 35% of the tile and pinned top-right, e.g. 200×300 params
        // give 70×105.
        layoutParams.width = (params.width * 0.35).toInt()
        layoutParams.height = (params.height * 0.35).toInt()
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        hoverLottieTile.layoutParams = layoutParams
        hoverLottieTile.visibility = View.VISIBLE
        hoverLottieTile.playAnimation()

    }
}
