/*
 * Gives every instance the typeface held in the companion, which is created from an asset by the
 * first construction that finds it null. All three constructors check and then assign in the same
 * order, so this class reads the font asset once per process and later instances only reuse the
 * cached object.
 */
package ir.mivaTo.lib.view

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

import ir.mivaTo.lib.AppSchema

/**
 * All edit texts share one typeface, loaded from the app's font path on the first construction and
 * reused after that.
 */
class MEditText : AppCompatEditText {


    constructor(context: Context) : super(context) {
        isInEditMode
        // In views built in code, a failing asset load escapes the constructor and the view is
        // never created.
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.assets, AppSchema.instance.fontPath)
        }
        typeface = FONT_NAME
    }


    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        isInEditMode
        // Only the XML-inflation constructor ignores font loading errors, so the view keeps its
        // default typeface. The other constructors pass the exception on.
        try {
            if (FONT_NAME == null) {
                FONT_NAME = Typeface.createFromAsset(context.assets, AppSchema.instance.fontPath)
            }
            typeface = FONT_NAME
        } catch (e: Exception) {
        }

    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        isInEditMode
        if (FONT_NAME == null) {
            FONT_NAME = Typeface.createFromAsset(context.assets, AppSchema.instance.fontPath)
        }
        typeface = FONT_NAME
    }

    companion object {
        /**
         * Shared by every MEditText only; the other font views hold their own copies, so each
         * class loads its font separately.
         */
        var FONT_NAME: Typeface? = null
    }
}
