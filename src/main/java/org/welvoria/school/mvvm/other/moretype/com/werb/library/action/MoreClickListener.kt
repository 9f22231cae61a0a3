/*
 * Row event callbacks. The position comes from adapterPosition and can be -1 while a row is being
 * removed.
 */
package org.welvoria.school.mvvm.other.moretype.com.werb.library.action

import android.view.MotionEvent
import android.view.View

abstract class MoreClickListener {

    abstract fun onItemClick(view: View, position: Int)

    abstract fun onItemLongClick(view: View, position: Int): Boolean

    abstract fun onItemTouch(view: View, event: MotionEvent, position: Int): Boolean
}
