/*
 * Handles a tap on the new-messages banner: it hides the counter, resets the fragment's unread
 * count, scrolls the list to the last known item and then hides the banner.
 */
package org.welvoria.school.mvvm.ui.fragment.discuss

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R

class NewMessageClickListener(private val fragment: DiscussFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        val tvCounter = fragment.requireView().findViewById<TextView>(R.id.tv_new_message_count)
        tvCounter.visibility = View.GONE
        fragment.newMessagesCount = 0
        // A lastItemPosition of -1 means there is no position to scroll to, so the list stays
        // where it is.
        if (fragment.lastItemPosition != -1)
            fragment.requireView().findViewById<RecyclerView>(R.id.rc_discuss_list)
                ?.smoothScrollToPosition(fragment.lastItemPosition)
        // Handler() posts to the current thread's looper, and the banner is hidden 20 ms later,
        // after the scroll has started.
        Handler().postDelayed(
            {
                fragment.requireView().findViewById<LinearLayout>(R.id.ll_new_message)
                    ?.visibility = View.GONE
            }, 20
        )
    }
}
