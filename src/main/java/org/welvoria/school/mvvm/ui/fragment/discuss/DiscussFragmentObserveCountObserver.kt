/*
 * Reacts to a count. Zero triggers a full load from id 0 with scrolling to the end. Otherwise it
 * shows the list at once, reads the last submitted id on an IO thread and asks the view model to
 * reconnect with a GetDiffMessages request.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R

internal class DiscussFragmentObserveCountObserver(
    val fragment: DiscussFragment
) : Observer<Int> {
    override fun onChanged(integer: Int?) {
        Log.d("scrollState", integer.toString())
        if (integer == 0) {
            fragment.shouldGoToEnd = true
            // Resetting lastItemId first makes getForums start from 0; the forums observer later
            // sets it to the last loaded id.
            DiscussFragment.lastItemId = 0
            fragment.discussViewModel.getForums(DiscussFragment.lastItemId, DiscussFragment.data!!)
        } else {
            // The stored messages show at once; the missing ones come over the hub.
            fragment.requireView().findViewById<LinearLayout>(R.id.ll_loading_messages).visibility = View.GONE
            fragment.requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)?.visibility = View.VISIBLE
            // The coroutine starts on Main, switches to IO only for the id lookup, then returns to
            // Main for the reconnect and the flag change.
            GlobalScope.launch(Dispatchers.Main) {
                var toId = 0
                withContext(Dispatchers.IO) {
                    toId = fragment.discussViewModel.getLastSubmittedId(DiscussFragment.data!!)
                }
                val getDiscuss = GetDiffMessages(
                    DiscussFragment.data!!.toInt(),
                    toId
                )
                fragment.discussViewModel.discussReconnectSignalR(getDiscuss)
                // With the flag cleared, later list updates show the new-message banner rather
                // than scrolling to the end.
                fragment.shouldGoToEnd = false
            }}}
}
