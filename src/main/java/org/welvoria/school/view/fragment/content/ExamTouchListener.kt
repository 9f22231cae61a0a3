/*
 * Returns false for every event, so the list never intercepts; on finger-up it posts
 * subscribeClickListener on the owning OnlineMatchFragment.
 */
package org.welvoria.school.view.fragment.content

import android.view.MotionEvent
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView

/**
 * After a swipe the rows bound since the last pass get their next buttons wired; the touch itself
 * goes on to the list.
 */
class ExamTouchListener : RecyclerView.SimpleOnItemTouchListener() {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_UP) {
            val fragment = FragmentManager.findFragment<OnlineMatchFragment>(rv)
            // post runs after the current touch is handled; the view check skips the call if the
            // fragment's view is gone by then.
            rv.post { if (fragment.view != null) fragment.subscribeClickListener() }
        }
        return false
    }
}
