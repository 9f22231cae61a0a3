/*
 * Base row holder that MoreAdapter builds. A subclass receives the merged value map and the
 * inflated view, implements bindData for every bind, and calls addOnClickListener to route a
 * view's clicks to the listener the adapter attaches after construction.
 */
package org.welvoria.school.mvvm.other.moretype.com.werb.library

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer
import org.welvoria.school.mvvm.other.moretype.com.werb.library.action.MoreClickListener

/**
 * Base holder; the adapter builds subclasses through their (values, containerView) constructor
 * and picks them for data of type T.
 */
abstract class MoreViewHolder<T : Any>(values: Map<String, Any?>, override val containerView: View) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Null until the adapter sets it; while null, clicks do nothing and long clicks return false.
     */
    internal var clickListener: MoreClickListener? = null

    abstract fun bindData(data: T, payloads: List<Any>)

    /**
     * Clicks and long clicks on view go to the registered MoreClickListener with this row's
     * position.
     */
    fun addOnClickListener(view: View) {
        view.setOnClickListener { clickListener?.onItemClick(it, adapterPosition) }
        view.setOnLongClickListener { clickListener?.onItemLongClick(it, adapterPosition) ?: false }
    }

    @JvmName("addOnClickListenerOn")
    fun View.addOnClickListener() {
        addOnClickListener(this)
    }
}
