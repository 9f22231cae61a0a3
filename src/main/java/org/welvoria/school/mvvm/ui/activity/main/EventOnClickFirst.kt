/*
 * Handles a tile click on the main activity: it plays the tile's before-video or, when there is
 * none, hides the video sheet, then sets the header title and stores the tile's server id as
 * AppSchema's homeId.
 */
package org.welvoria.school.mvvm.ui.activity.main

import android.text.TextUtils
import android.view.View
import ir.mivaTo.lib.AppSchema
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment

/**
 * Click action for a tile event, run on behalf of [MainActivity].
 */
class EventOnClickFirst(
    private val activity: MainActivity,
    private val itemEvent: TileAdapterModel
) :()->Unit  {

    override fun invoke() {

        if (TextUtils.isEmpty(itemEvent.beforeVideo)) {
            activity.findViewById<View>(R.id.bottom_sheet_video).visibility = View.GONE
        } else {
            activity.runBeforeVideo(itemEvent)
        }
        activity.setHeaderTitle(itemEvent.title)
        AppSchema.instance.homeId = itemEvent.serverId.toString()
        // An id of 0 clears page history and pushes a new HomeFragment, which needs baseSettings
        // already loaded; other ids open their event page on the main thread.
        if (AppSchema.instance.homeId == "0") {
            MApp.dataParser.pageHistory!!.clear()
            activity.fragNavController.pushFragment(
                HomeFragment.newInstance(activity.mainViewModel.baseSettings.value!!)
            )
        } else {
            GlobalScope.launch(Dispatchers.Main) {
                showEventPage(activity, itemEvent)
            }
        }
    }
}
