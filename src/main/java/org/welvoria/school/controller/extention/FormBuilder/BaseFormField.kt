/*
 * Supplies shared helpers for form field views built from a FormElementData. Subclasses read
 * styling and behaviour from its property list with getProperty in their init blocks, and apply
 * typefaces with setFont. They save what the user enters with setFieldValue, which writes it to
 * the database keyed by form id and field name. Those stored rows are what a send button later
 * reads back and submits, so a value counts only once setFieldValue has run for it.
 */
package org.welvoria.school.controller.extention.FormBuilder

import android.content.Context
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import org.welvoria.school.controller.MApp
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.enums.FontFamily
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormElementData
import org.welvoria.school.model.formBuilder.FormFieldData

/**
 * Only context is kept, for loading typeface assets; parentView and tile are accepted for
 * subclasses and not stored here.
 */
abstract class BaseFormField(private val context: Context, parentView: RelativeLayout, tile: TileAdapterModel, private val formElementData: FormElementData, private val formBuilderData: FormBuilderData) {

    /**
     * Defaults are strings because getProperty returns strings and callers parse them, so
     * defaultFontSize "12f" becomes 12.0 through toFloat.
     */
    val defaultTextColor = "#FFFFFF"
    val defaultFontFamily = AppSchema.instance.fontPath
    val defaultFontSize = "12f"
    val defMaxLines = 1
    /**
     * Scans properties in order and returns the first one whose id equals propertyName, so a
     * duplicate id later in the list is ignored; properties must not be null. With no match,
     * getProperty("x", "abc") gives "abc" and getProperty("x") gives an empty string.
     */
    fun getProperty(propertyName: String, defaultValue: String = "") : String{
        formElementData.properties!!.forEach {
            if (it.id == propertyName)
                return it.value
        }

        return if (defaultValue.isNullOrEmpty()) "" else defaultValue
    }

    /**
     * The view must already carry MarginLayoutParams, since the cast throws otherwise.
     */
    fun setMargins (view: View, left: Int, top: Int, right: Int, bottom: Int) {
        val p = view.layoutParams as ViewGroup.MarginLayoutParams
        p.setMargins(left, top, right, bottom)
    }

    /**
     * Maps a FontFamily value to an asset path from AppSchema, falling back to fontPath for any
     * unknown value, and loads a new Typeface from assets on every call.
     */
    fun setFont(view: TextView, font: String){
        var tf: Typeface = Typeface.createFromAsset(context.assets,
            when {
                font == FontFamily.Default.value -> AppSchema.instance.fontPath
                font == FontFamily.DN.value -> AppSchema.instance.fontPathDN
                font == FontFamily.DN_BOLD.value -> AppSchema.instance.fontPathDNBold
                font == FontFamily.SANS.value -> AppSchema.instance.fontPathSans
                font == FontFamily.SANS_BOLD.value -> AppSchema.instance.fontPathSansBold
                else -> AppSchema.instance.fontPath
            })
        view.typeface = tf
    }
    /**
     * Same mapping as the TextView overload; the declared type of the view argument picks which
     * overload runs.
     */
    fun setFont(view: EditText, font: String){
        var tf: Typeface = Typeface.createFromAsset(context.assets,
            when {
                font == FontFamily.Default.value -> AppSchema.instance.fontPath
                font == FontFamily.DN.value -> AppSchema.instance.fontPathDN
                font == FontFamily.DN_BOLD.value -> AppSchema.instance.fontPathDNBold
                font == FontFamily.SANS.value -> AppSchema.instance.fontPathSans
                font == FontFamily.SANS_BOLD.value -> AppSchema.instance.fontPathSansBold
                else -> AppSchema.instance.fontPath
            })
        view.typeface = tf
    }
    fun setFont(view: Button, font: String){
        var tf: Typeface = Typeface.createFromAsset(context.assets,
            when {
                font == FontFamily.Default.value -> AppSchema.instance.fontPath
                font == FontFamily.DN.value -> AppSchema.instance.fontPathDN
                font == FontFamily.DN_BOLD.value -> AppSchema.instance.fontPathDNBold
                font == FontFamily.SANS.value -> AppSchema.instance.fontPathSans
                font == FontFamily.SANS_BOLD.value -> AppSchema.instance.fontPathSansBold
                else -> AppSchema.instance.fontPath
            })
        view.typeface = tf
    }

    /**
     * Returns once the value is written, so a read right after this call sees it.
     */
    fun setFieldValue(value: String, formId: Int){
        val t = FormFieldData()
        t.fieldValue = value
        t.formId = formId
        t.fieldName = formElementData.fieldName
        // runBlocking holds the calling thread until the IO write finishes; MApp.database must
        // already be set.
        runBlocking {
            withContext(Dispatchers.IO) {
                MApp.database!!.formBuilderDao.insertOrUpdate(t)
            }
        }
    }

    /**
     * Uses find, so a match anywhere in value is enough: "[0-9]+" against "ab1" returns true, and
     * a whole-value match needs ^ and $ in the pattern. An invalid pattern makes toRegex throw.
     */
    fun validateField(pattern: String, value: String): Boolean{
        var m: MatchResult = pattern.toRegex().find(value) ?: return false
        return true
    }
}
