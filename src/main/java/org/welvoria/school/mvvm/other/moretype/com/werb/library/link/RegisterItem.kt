package org.welvoria.school.mvvm.other.moretype.com.werb.library.link

import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreViewHolder
import org.welvoria.school.mvvm.other.moretype.com.werb.library.action.MoreClickListener

/**
 * One row type: the layout to inflate, the holder built on it, and the click listener and extra
 * values that holder gets.
 */
class RegisterItem(
    val layoutId: Int,
    val clazz: Class<out MoreViewHolder<*>>,
    val clickListener: MoreClickListener? = null,
    val values: Map<String, Any?>? = null
)
