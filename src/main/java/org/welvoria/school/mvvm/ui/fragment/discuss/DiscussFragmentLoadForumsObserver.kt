/*
 * Receives each new list of discussion comments, hands it to the adapter's differ and records the
 * list's last position and last id on the fragment. If shouldGoToEnd is set, it posts a delayed
 * smooth scroll to the end, hides the new-message banner and resets the counter. Otherwise it
 * shows the banner and shows the count text only when the count is nonzero. The shared static
 * lastItemId is reset to 0 by the count observer before getForums and is updated here.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments

internal class DiscussFragmentLoadForumsObserver(
    val fragment: DiscussFragment,
) : Observer<List<DiscussComments>> {
    override fun onChanged(list: List<DiscussComments>?) {
        list!!.let {
            fragment.discussAdapter.differ.submitList(it)
            // An empty list gives -1 here, which the delayed scroll below checks for.
            fragment.lastItemPosition = it.size - 1

            if (fragment.shouldGoToEnd) {
                // The lambda runs 15 ms later and reads lastItemPosition then, so a newer list
                // delivered within that window changes the target position.
                Handler().postDelayed({
                    // avoid asking to scroll to position -1
                    // while the list is empty
                    val absolutelyLastItemPosition =
                        fragment.lastItemPosition
                    if (absolutelyLastItemPosition == -1) {
                        return@postDelayed
                    }
                    // The safe call on view means nothing happens if the fragment's view is gone
                    // by the time the post runs.
                    fragment.view?.findViewById<RecyclerView>(R.id.rc_discuss_list)
                            ?.smoothScrollToPosition(fragment.lastItemPosition)
                }, 15)
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_new_message)
                    .visibility = View.GONE
                fragment.newMessagesCount = 0
            } else {
                fragment.view!!.findViewById<LinearLayout>(R.id.ll_new_message)
                    .visibility = View.VISIBLE
                // A count of zero hides only the count text, while the banner stays visible.
                if (fragment.newMessagesCount != 0) {
                    fragment.view!!.findViewById<TextView>(R.id.tv_new_message_count).visibility = View.VISIBLE
                    fragment.view!!.findViewById<TextView>(R.id.tv_new_message_count)
                        .text = fragment.newMessagesCount.toString()
                } else {
                    fragment.view!!.findViewById<TextView>(R.id.tv_new_message_count).visibility = View.GONE
                }
            }

            // An empty list leaves the previous lastItemId in place.
            if (it.isNotEmpty()) {
                DiscussFragment.lastItemId = it[it.size - 1].id
            }
        }
    }
}
