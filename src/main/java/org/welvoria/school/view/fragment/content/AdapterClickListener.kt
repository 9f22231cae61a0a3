/*
 * Every callback ignores its arguments: onItemClick does nothing, and the long-click and touch
 * callbacks always return false, whatever the view or position.
 */
package org.welvoria.school.view.fragment.content

import android.view.MotionEvent
import android.view.View
import org.welvoria.school.mvvm.other.moretype.com.werb.library.action.MoreClickListener

/**
 * Row clicks of the online match list: the rows answer through their own views, so a click on the
 * row itself does nothing and touches are not consumed.
 */
class AdapterClickListener : MoreClickListener() {
    override fun onItemClick(view: View, position: Int) {
    }

    override fun onItemLongClick(view: View, position: Int): Boolean = false

    override fun onItemTouch(view: View, event: MotionEvent, position: Int): Boolean = false
}
