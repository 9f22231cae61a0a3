/*
 * Base for form-maker field widgets. Subclasses build their views and implement validation and
 * enable/disable; this class sends everything else through the shared FormElementInterface.
 * Values, files and element/view registrations go to formMakerViewModel, keyed by field name, and
 * field properties are read from formMakerFieldData. The validation helpers show or hide an error
 * TextView and keep fieldNameValueErrors in step with it, so the map holds an entry for each field
 * that is showing an error.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.view.View
import android.widget.EditText
import android.widget.TextView
import org.welvoria.school.controller.extention.setFont
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

abstract class FormElement(private val formElementInterface: FormElementInterface) {

    abstract fun validateField(): Boolean

    abstract fun disableField()
    abstract fun enableField()

    /**
     * Scans every property, so when several share the id the last one wins, and a match with an
     * empty value counts as missing. E.g. properties [(maxLength, "")] with default "50" give
     * "50".
     */
    fun getProperty(propertyName: String, defaultValue: String): String {
        var propertyValue = ""
        formElementInterface.formMakerFieldData.properties.forEach { propertyEntity ->
            if (propertyEntity.id == propertyName) {
                propertyValue = propertyEntity.value
            }
        }
        if (propertyValue.isNotEmpty()) {
            return propertyValue
        } else {
            return defaultValue;
        }
    }

    fun setFont(view: View, font: String) {
        view.setFont(font, view)
    }

    fun addToParent(view: View) {
        formElementInterface.parentView.addView(view)
    }

    fun addToFormElementMap(fieldName: String, formElement: FormElement) {
        formElementInterface.formMakerViewModel.addToFormElementMap(fieldName, formElement)
    }

    fun addToFormElementViewMap(fieldName: String, formElementView: View) {
        formElementInterface.formMakerViewModel.addToFormElementViewMap(fieldName, formElementView)
    }

    fun setFieldValue(fieldName: String, fieldValue: Any) {
        formElementInterface.formMakerViewModel.setFieldValue(fieldName, fieldValue)
    }

    fun <T> getFieldValue(fieldName: String): T? {
        return formElementInterface.formMakerViewModel.getFieldValue<T>(fieldName)
    }

    fun setFieldFile(fieldName: String, fieldFile: FilePickerData?) {
        formElementInterface.formMakerViewModel.setFieldFile(fieldName, fieldFile)
    }

    fun getFieldFile(fieldName: String): FilePickerData? {
        return formElementInterface.formMakerViewModel.getFieldFile(fieldName)
    }

    fun removeFieldFile(fieldName: String) {
        formElementInterface.formMakerViewModel.removeFieldFile(fieldName)
    }

    /**
     * The regex runs first, then the empty check, and both failures show the same errorText. With
     * an anchored pattern and empty text the regex already fails, so the empty check decides only
     * when there is no regex or the pattern matches empty text.
     */
    fun checkValidations(
        editTextView: EditText,
        errorTextView: TextView,
        errorText: String = "",
        regex: String? = null
    ): Boolean {
        //regex not empty
        if (!regex.isNullOrEmpty()) {
            if (!checkRegex(regex, editTextView.text.toString())) {
                showError(errorTextView, errorText)
                return false
            }
        }
        //not empty
        if (!checkNotEmpty(editTextView.text.toString())) {
            showError(errorTextView, errorText)
            return false
        }
        // Reached only when every check passes; this also clears this field's entry in
        // fieldNameValueErrors.
        hideError(errorTextView)
        return true
    }

    private fun checkNotEmpty(text: String): Boolean {
        return text.isNotEmpty()
    }

    /**
     * Uses find rather than a full match. Without ^ and $ anchors the pattern may match any
     * substring, so "a1" passes "[0-9]".
     */
    fun checkRegex(pattern: String, text: String): Boolean {
        val regex = pattern.toRegex()
        val result = regex.find(text)?.value

        return result != null
    }

    /**
     * hideError and showError are the only writers of fieldNameValueErrors here, so the map
     * follows what the error view shows.
     */
    fun hideError(view: View) {
        removeFromErrors()
        view.visibility = View.GONE
    }

    fun showError(textView: TextView, errorText: String = "") {
        addToErrors()
        textView.visibility = View.VISIBLE
        textView.text = errorText
    }

    private fun addToErrors() {
        // Only the key matters. The value is always false, and removeFromErrors deletes the key
        // instead of changing the value.
        formElementInterface.formMakerViewModel.fieldNameValueErrors.put(
            formElementInterface.formMakerFieldData.fieldName,
            false
        )
    }

    private fun removeFromErrors() {
        formElementInterface.formMakerViewModel.fieldNameValueErrors.remove(formElementInterface.formMakerFieldData.fieldName)
    }


}
