package org.welvoria.school.controller.extention

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import ir.mivaTo.lib.view.MEditText
import ir.mivaTo.lib.view.MTextView

import org.welvoria.school.controller.interfaces.OnSnapPositionChangeListener
import org.welvoria.school.controller.utils.SnapOnRecyclerView
import org.welvoria.school.model.enums.FontFamily

fun TextView.setHtmlText(text: String){
    // FROM_HTML_MODE_COMPACT exists only from API 24; older devices use the one-argument overload.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.text = Html.fromHtml(text, Html.FROM_HTML_MODE_COMPACT)
    }else{
        this.text = Html.fromHtml(text)
    }

}

fun View.setMargins(
    left:Int? = null,
    top:Int? = null,
    right:Int? = null,
    bottom:Int? = null,
) {
    // Throws ClassCastException unless the parent is a FrameLayout, because the cast is unchecked;
    // the params object is changed in place.
    val layoutParams = this.layoutParams as FrameLayout.LayoutParams
    // A null argument keeps the current margin for that side, so setMargins(top = 8) changes only
    // the top; values are in pixels, not dp.
    layoutParams.setMargins(left?:layoutParams.leftMargin,top?:layoutParams.topMargin,right?:layoutParams.rightMargin,bottom?:layoutParams.bottomMargin)

    requestLayout()
}
fun  dip2px(context: Context, dpValue: Float): Int {
    val scale = context.resources.displayMetrics.density
    // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.625 gives 26.25
    // + 0.5 = 26.75, which becomes 26.
    return (dpValue * scale + 0.5f).toInt()
}

fun Context.dip2px(dpValue: Float): Float = dpValue * resources.displayMetrics.density

/**
 * Padding goes on the view argument, while requestLayout is called on the receiver; each side is
 * in dp and converted to pixels.
 */
fun  View.setPaddings(left:Float = 0f,top:Float = 0f,right:Float = 0f,bottom:Float = 0f,view:View) {
    view.setPadding(
        dip2px(view.context,left),
        dip2px(view.context,top),
        dip2px(view.context,right),
        dip2px(view.context,bottom)
    )
    requestLayout()
}

fun SnapHelper.getSnapPosition(recyclerView: RecyclerView): Int {
    // NO_POSITION is returned both when no layout manager is set and when the snap helper finds no
    // view to snap to.
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = findSnapView(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.getPosition(snapView)
}

/**
 * The snap helper is attached before the scroll listener is added, because the listener reads
 * positions through that same helper.
 */
fun RecyclerView.attachSnapHelperWithListener(
    snapHelper: SnapHelper,
    behavior: SnapOnRecyclerView.Behavior = SnapOnRecyclerView.Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnSnapPositionChangeListener
) {
    snapHelper.attachToRecyclerView(this)

    // A new listener is added on each call and none is removed, so calling this twice on one
    // RecyclerView gives two listeners.
    val snapOnScrollListener = SnapOnRecyclerView(snapHelper, behavior, onSnapPositionChangeListener)
    addOnScrollListener(snapOnScrollListener)
}


fun RecyclerView.nextItem(currentSnapPosition:Int,itemCount: Int):Int{
    var position = currentSnapPosition
    // Advances by one but stays on the last index: with itemCount 5, position 4 stays 4.
    position = if (position+1 < itemCount) position+1 else position
    this.smoothScrollToPosition(position)
    // The value is returned straight after the scroll request, before the smooth scroll has
    // finished.
    return position
}


fun MTextView.setFont(font:String){
    val fontPath =
        when(font){
            FontFamily.Default.value -> "Fonts/sh_normal.ttf"
            FontFamily.DN.value -> "Fonts/IRANSansDN.ttf"
            FontFamily.DN_BOLD.value -> "Fonts/IRANSansDN_Bold.ttf"
            FontFamily.SANS.value -> "Fonts/IRANSans.ttf"
            FontFamily.SANS_BOLD.value -> "Fonts/IRANSans_Bold.ttf"
            FontFamily.PEYDA_BLACK.value -> "Fonts/Peyda-Black.ttf"
            FontFamily.PEYDA_BOLD.value -> "Fonts/Peyda-Bold.ttf"
            FontFamily.PEYDA_EXTRA_BOLD.value -> "Fonts/Peyda-ExtraBold.ttf"
            FontFamily.PEYDA_EXTRA_LIGHT.value -> "Fonts/peyda-extralight.ttf"
            FontFamily.PEYDA_MEDIUM.value -> "Fonts/Peyda-Medium.ttf"
            FontFamily.PEYDA_LIGHT.value -> "Fonts/peyda-light.ttf"
            FontFamily.PEYDA_REGULAR.value -> "Fonts/Peyda-Regular.ttf"
            FontFamily.PEYDA_SEMI_BOLD.value -> "Fonts/Peyda-SemiBold.ttf"
            FontFamily.PEYDA_THIN.value -> "Fonts/Peyda-Thin.ttf"
            FontFamily.IRAN_YEKAN_LIGHT.value -> "Fonts/IRANYekanLight.ttf"
            FontFamily.IRAN_YEKAN_BOLD.value -> "Fonts/IRANYekanBold.ttf"
            FontFamily.IRAN_YEKAN_REGULAR.value -> "Fonts/IRANYekanRegular.ttf"
            else -> "Fonts/sh_normal.ttf"
        }
    // Unknown font keys fall back to sh_normal.ttf; a missing asset file makes createFromAsset
    // throw.
    val typeFace: Typeface =Typeface.createFromAsset(context.assets, fontPath)
    typeface = typeFace
}
fun TextView.setFont(font:String){
    val fontPath =
        when(font){
            FontFamily.Default.value -> "Fonts/sh_normal.ttf"
            FontFamily.DN.value -> "Fonts/IRANSansDN.ttf"
            FontFamily.DN_BOLD.value -> "Fonts/IRANSansDN_Bold.ttf"
            FontFamily.SANS.value -> "Fonts/IRANSans.ttf"
            FontFamily.SANS_BOLD.value -> "Fonts/IRANSans_Bold.ttf"
            FontFamily.PEYDA_BLACK.value -> "Fonts/Peyda-Black.ttf"
            FontFamily.PEYDA_BOLD.value -> "Fonts/Peyda-Bold.ttf"
            FontFamily.PEYDA_EXTRA_BOLD.value -> "Fonts/Peyda-ExtraBold.ttf"
            FontFamily.PEYDA_EXTRA_LIGHT.value -> "Fonts/peyda-extralight.ttf"
            FontFamily.PEYDA_MEDIUM.value -> "Fonts/Peyda-Medium.ttf"
            FontFamily.PEYDA_LIGHT.value -> "Fonts/peyda-light.ttf"
            FontFamily.PEYDA_REGULAR.value -> "Fonts/Peyda-Regular.ttf"
            FontFamily.PEYDA_SEMI_BOLD.value -> "Fonts/Peyda-SemiBold.ttf"
            FontFamily.PEYDA_THIN.value -> "Fonts/Peyda-Thin.ttf"
            FontFamily.IRAN_YEKAN_LIGHT.value -> "Fonts/IRANYekanLight.ttf"
            FontFamily.IRAN_YEKAN_BOLD.value -> "Fonts/IRANYekanBold.ttf"
            FontFamily.IRAN_YEKAN_REGULAR.value -> "Fonts/IRANYekanRegular.ttf"
            else -> "Fonts/sh_normal.ttf"
        }
    val typeFace: Typeface =Typeface.createFromAsset(context.assets, fontPath)
    typeface = typeFace
}
fun EditText.setFont(font:String){
    val fontPath =
        when(font){
            FontFamily.Default.value -> "Fonts/sh_normal.ttf"
            FontFamily.DN.value -> "Fonts/IRANSansDN.ttf"
            FontFamily.DN_BOLD.value -> "Fonts/IRANSansDN_Bold.ttf"
            FontFamily.SANS.value -> "Fonts/IRANSans.ttf"
            FontFamily.SANS_BOLD.value -> "Fonts/IRANSans_Bold.ttf"
            FontFamily.PEYDA_BLACK.value -> "Fonts/Peyda-Black.ttf"
            FontFamily.PEYDA_BOLD.value -> "Fonts/Peyda-Bold.ttf"
            FontFamily.PEYDA_EXTRA_BOLD.value -> "Fonts/Peyda-ExtraBold.ttf"
            FontFamily.PEYDA_EXTRA_LIGHT.value -> "Fonts/peyda-extralight.ttf"
            FontFamily.PEYDA_MEDIUM.value -> "Fonts/Peyda-Medium.ttf"
            FontFamily.PEYDA_LIGHT.value -> "Fonts/peyda-light.ttf"
            FontFamily.PEYDA_REGULAR.value -> "Fonts/Peyda-Regular.ttf"
            FontFamily.PEYDA_SEMI_BOLD.value -> "Fonts/Peyda-SemiBold.ttf"
            FontFamily.PEYDA_THIN.value -> "Fonts/Peyda-Thin.ttf"
            FontFamily.IRAN_YEKAN_LIGHT.value -> "Fonts/IRANYekanLight.ttf"
            FontFamily.IRAN_YEKAN_BOLD.value -> "Fonts/IRANYekanBold.ttf"
            FontFamily.IRAN_YEKAN_REGULAR.value -> "Fonts/IRANYekanRegular.ttf"
            else -> "Fonts/sh_normal.ttf"
        }
    val typeFace: Typeface =Typeface.createFromAsset(context.assets, fontPath)
    typeface = typeFace
}

/**
 * The font is applied to the view argument, not to the receiver; the receiver only supplies the
 * context used to open the asset.
 */
fun View.setFont(font:String,view: View){
    val fontPath =
        when(font){
            FontFamily.Default.value -> "Fonts/sh_normal.ttf"
            FontFamily.DN.value -> "Fonts/IRANSansDN.ttf"
            FontFamily.DN_BOLD.value -> "Fonts/IRANSansDN_Bold.ttf"
            FontFamily.SANS.value -> "Fonts/IRANSans.ttf"
            FontFamily.SANS_BOLD.value -> "Fonts/IRANSans_Bold.ttf"
            // SANS_LIGHT and SANS_MEDIUM are mapped only here; the MTextView, TextView and
            // EditText versions send these values to the else branch and load sh_normal.ttf.
            FontFamily.SANS_LIGHT.value -> "Fonts/IRANSans_Light.ttf"
            FontFamily.SANS_MEDIUM.value -> "Fonts/IRANSans_Medium.ttf"
            FontFamily.PEYDA_BLACK.value -> "Fonts/Peyda-Black.ttf"
            FontFamily.PEYDA_BOLD.value -> "Fonts/Peyda-Bold.ttf"
            FontFamily.PEYDA_EXTRA_BOLD.value -> "Fonts/Peyda-ExtraBold.ttf"
            FontFamily.PEYDA_EXTRA_LIGHT.value -> "Fonts/peyda-extralight.ttf"
            FontFamily.PEYDA_MEDIUM.value -> "Fonts/Peyda-Medium.ttf"
            FontFamily.PEYDA_LIGHT.value -> "Fonts/peyda-light.ttf"
            FontFamily.PEYDA_REGULAR.value -> "Fonts/Peyda-Regular.ttf"
            FontFamily.PEYDA_SEMI_BOLD.value -> "Fonts/Peyda-SemiBold.ttf"
            FontFamily.PEYDA_THIN.value -> "Fonts/Peyda-Thin.ttf"
            FontFamily.IRAN_YEKAN_LIGHT.value -> "Fonts/IRANYekanLight.ttf"
            FontFamily.IRAN_YEKAN_BOLD.value -> "Fonts/IRANYekanBold.ttf"
            FontFamily.IRAN_YEKAN_REGULAR.value -> "Fonts/IRANYekanRegular.ttf"
            else -> "Fonts/sh_normal.ttf"
        }
    val typeFace: Typeface =Typeface.createFromAsset(context.assets, fontPath)
    // TextView is tested first and EditText and Button both extend TextView, so every text view
    // takes the first branch; any other view type is left unchanged without error.
    when(view){
        is TextView-> view.typeface = typeFace
        is EditText -> view.typeface = typeFace
        is Button -> view.typeface = typeFace

    }
}

fun LinearLayout.setMargins(
    left:Int? = null,
    top:Int? = null,
    right:Int? = null,
    bottom:Int? = null,
) {
    // Unlike View.setMargins, this expects LinearLayout params, so the LinearLayout itself must
    // sit inside a LinearLayout parent.
    val layoutParams = this.layoutParams as LinearLayout.LayoutParams
    layoutParams.setMargins(left?:layoutParams.leftMargin,top?:layoutParams.topMargin,right?:layoutParams.rightMargin,bottom?:layoutParams.bottomMargin)
    requestLayout()
}

fun MEditText.setMargins(
    left:Int? = null,
    top:Int? = null,
    right:Int? = null,
    bottom:Int? = null,
) {
    // Needs a FrameLayout parent, the same as View.setMargins, and fails the cast under any other
    // parent.
    val layoutParams = this.layoutParams as FrameLayout.LayoutParams
    layoutParams.setMargins(left?:layoutParams.leftMargin,top?:layoutParams.topMargin,right?:layoutParams.rightMargin,bottom?:layoutParams.bottomMargin)
    requestLayout()
}
