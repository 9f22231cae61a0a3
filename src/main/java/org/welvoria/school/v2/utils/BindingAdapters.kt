/*
 * Data binding adapters that layouts call through the attribute name in each annotation.
 */
package org.welvoria.school.v2.utils

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide

@BindingAdapter("isVisible")
fun bindIsVisible(view: View, visible: Boolean?) {
    // Null counts as false, so an unset isVisible hides the view and frees its space.
    view.visibility = if (visible == true) View.VISIBLE else View.GONE
}

@BindingAdapter("myTint")
fun bindMyTint(view: ImageView, colorRes: Int) {
    // colorRes is a color resource id, resolved through the view's context before tinting.
    ImageViewCompat.setImageTintList(view, ColorStateList.valueOf(ContextCompat.getColor(view.context, colorRes)))
}

@BindingAdapter("profileImage")
fun bindProfileImage(view: ImageView, url: String?) {
    Glide.with(view).load(url).circleCrop().into(view)
}
