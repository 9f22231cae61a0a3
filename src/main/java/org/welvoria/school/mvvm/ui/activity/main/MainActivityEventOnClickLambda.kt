/*
 * Handles a tap on a tile: it loads that tile's child tiles and opens them in a new gallery
 * screen. One coroutine on the main dispatcher runs each step in order. The tile list and the
 * activity's transaction() run on the IO dispatcher, and the coroutine waits for each to finish.
 * Only then does it set the header title, store the home id, add a history entry, push the
 * fragment and refresh the action bar.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.util.Log
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.extention.getTilesByParentId
import org.welvoria.school.controller.utils.createTileForHistory
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.ui.fragment.onlinegallery.GalleryFragment

/**
 * A no-argument function object, so an instance can be passed wherever a plain click callback is
 * expected; each instance is bound to one activity and one tile.
 */
class MainActivityEventOnClickLambda(private val activity: MainActivity, private val model: TileAdapterModel) :
    () -> Unit {
    override fun invoke() {
        GlobalScope.launch(Dispatchers.Main) {

            // The coroutine suspends here until the lookup returns, so the fragment below is
            // always built with the complete child list.
            val data = withContext(Dispatchers.IO) {
                getTilesByParentId(model.serverId)
            }
            Log.d("GalleryItem", model.serverId.toString())
            withContext(Dispatchers.IO) {
                // Also finishes before any of the header, history or fragment updates that follow.
                activity.transaction()
            }
            //change actionbar title
            activity.setHeaderTitle(model.title)
            //save the current home id
            AppSchema.getInstance().homeId = model.serverId.toString()
            //save Last Flow To come back in history
            MApp.dataParser.pageHistory!!.add(createTileForHistory(model.title, model.serverId))
            //open GalleryFragment with the loaded tiles
            activity.fragNavController.pushFragmentSaveCurrent(GalleryFragment.newInstance(data))
            // Runs last, after the new fragment has been pushed.
            activity.setActionBarState()
        }

    }
}
