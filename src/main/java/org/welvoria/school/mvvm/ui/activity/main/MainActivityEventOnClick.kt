/*
 * Records a tapped tile in the shared page history on the IO dispatcher, then pushes a home page
 * for it.
 */
package org.welvoria.school.mvvm.ui.activity.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.getTileById
import org.welvoria.school.model.FullTiles
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment

internal suspend fun showEventPage(activity: MainActivity, itemEvent: TileAdapterModel) {
    withContext(Dispatchers.IO) {
        // With no history list nothing is recorded, but the page is still pushed.
        if (MApp.dataParser.pageHistory != null) {
            val tiles = getTileById(itemEvent.serverId)
            // A stored tile with a nonzero server id is added only if no history entry shares its
            // id; otherwise a tile built from the tapped item's fields is added, even if it
            // repeats.
            if(tiles != null && tiles.serverId != 0) {
                var addPageToHistory = true
                for(i in MApp.dataParser.pageHistory!!) {
                    if(itemEvent.serverId == i.serverId) addPageToHistory = false
                }
                if(addPageToHistory) MApp.dataParser.pageHistory!!.add(tiles)
            }else {
                val fullTiles = FullTiles()
                fullTiles.serverId = itemEvent.serverId
                fullTiles.title    = itemEvent.title
                fullTiles.event    = itemEvent.event
                fullTiles.eventData= itemEvent.eventData
                MApp.dataParser.pageHistory!!.add(fullTiles)
            }
        }
    }

    // This runs back on the caller's context; the last argument carries the server id, so id 42
    // gives "serverId42".
    activity.fragNavController.pushFragmentSaveCurrent(
        HomeFragment.newInstance(activity.mainViewModel.baseSettings.value!!), null, "serverId${itemEvent.serverId}")
}
