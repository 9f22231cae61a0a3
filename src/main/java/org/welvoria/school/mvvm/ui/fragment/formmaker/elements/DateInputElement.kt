/*
 * Shows a date field as a read-only text input under a touch layer; tapping the layer opens a
 * Persian date picker in a bottom sheet, and the chosen date is displayed formatted and stored in
 * the field value. The init block runs in a fixed order: it derives the allowed year range, locks
 * the input, restores any saved value, wires the picker and focus check, registers the element,
 * applies the form's enabled state and then consumes any pending validation request. Enabling and
 * disabling only show or hide the touch layer, the element's only route to editing.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.view.View
import android.widget.FrameLayout
import com.google.android.material.textfield.TextInputEditText
import ir.hamsaa.persiandatepicker.Listener
import ir.hamsaa.persiandatepicker.PersianDatePickerDialog
import ir.hamsaa.persiandatepicker.util.PersianCalendar
import org.welvoria.school.R
import org.welvoria.school.controller.utils.getPDateTwoDigitFormat
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.other.enums.FormProperties
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class DateInputElement(formElementInterface: FormElementInterface) :
    BaseTextInputElement(formElementInterface) {
    /**
     * Separator used both to build date strings and to split them back into year, month and day,
     * so stored values must use the same one.
     */
    var dateDelimiter = "/"
    lateinit var formMakerFieldData: FormMakerFieldData

    //region Validation
    var regex: String? = null

    //endregion
    var minDate = ""
    var maxDate = ""
    private var calendar = PersianCalendar()
    /**
     * Year parts of minDate and maxDate, handed to the picker as its year bounds; the month and
     * day of those dates set no limit.
     */
    var minYear = 0
    var maxYear = 0

    //region Constructor Block
    init {
        //region Properties
        this.formMakerFieldData = formElementInterface.formMakerFieldData
        //endregion
        //region Date
        minDate = getPDateTwoDigitFormat(
            dateDelimiter,
            (calendar.persianYear - 10).toString() + dateDelimiter + calendar.persianMonth + dateDelimiter + calendar.persianDay
        )
        // Defaults span ten years either side of today: on 1402/5/7 the strings are built from
        // 1392/5/7 and 1412/5/7 before formatting.
        maxDate = getPDateTwoDigitFormat(
            dateDelimiter,
            (calendar.persianYear + 10).toString() + dateDelimiter + calendar.persianMonth + dateDelimiter + calendar.persianDay
        )
        // The ten-year dates are passed to getProperty as fallbacks for the form's MIN_DATE and
        // MAX_DATE properties.
        minDate = getProperty(FormProperties.MIN_DATE.value, minDate)
        maxDate = getProperty(FormProperties.MAX_DATE.value, maxDate)
        //endregion
        //region MinYear
        minYear = minDate.split(dateDelimiter)[0].toInt()
        // The year is the text before the first delimiter; it must be numeric or toInt throws.
        maxYear = maxDate.split(dateDelimiter)[0].toInt()
        //endregion
        //region TextInput
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isCursorVisible =
            false
        // The edit text is made unfocusable, disabled and non-clickable so no keyboard opens;
        // input comes only through the touch layer made visible below.
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isFocusable =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isFocusableInTouchMode =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isEnabled = false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isClickable =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
            .setHint(formElementInterface.context.getString(R.string.form_date_input_hint))
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility =
            View.VISIBLE
        // A saved value for this field is put back into the input exactly as stored.
        val result: String? = getFieldValue(formMakerFieldData.fieldName) as String?
        if (result != null) {
            textInput.setText(result)
        }
        //endregion
        //region TouchLayer
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    //region Date
                    val date = PersianCalendar()
                    // The picker opens on the saved date if there is one, otherwise on the new
                    // calendar's default; a saved value needs three numeric parts, e.g. 1402/5/7
                    // splits into 1402, 5 and 7.
                    val dateValue: String? = getFieldValue(formMakerFieldData.fieldName) as String?
                    if (dateValue != null) {
                        val dateSplit = dateValue.split(dateDelimiter)
                        date.setPersianDate(
                            dateSplit[0].toInt(),
                            dateSplit[1].toInt(),
                            dateSplit[2].toInt()
                        )
                    }
                    //endregion
                    //region Picker
                    val picker = PersianDatePickerDialog(context)
                        .setInitDate(date, true)
                        .setTodayButtonVisible(true)
                        .setShowInBottomSheet(true)
                        .setMinYear(minYear)
                        .setMaxYear(maxYear)
                        .setListener(object : Listener {
                            override fun onDateSelected(persianCalendar: PersianCalendar?) {
                                if (persianCalendar != null) {
                                    // The stored value is built from unpadded parts, e.g.
                                    // 1402/5/7, which the click handler can split back; only the
                                    // displayed text goes through getPDateTwoDigitFormat.
                                    val value = (persianCalendar.persianYear.toString() + dateDelimiter
                                            + persianCalendar.persianMonth + dateDelimiter + persianCalendar.persianDay)
                                    textInput.setText(getPDateTwoDigitFormat(dateDelimiter, value))
                                    setFieldValue(formMakerFieldData.fieldName, value)
                                }
                            }

                            override fun onDismissed() {}
                        })
                    picker.show()
                    //endregion
                }
            })
        //endregion
        //region Listeners
        textInput.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(v: View, hasFocus: Boolean) {
                // On losing focus a required field gets the same check as validateField.
                if (!hasFocus) {
                    if (required) checkValidations(
                        textInput, errorText,
                        formElementInterface.context.getString(R.string.required_field), regex
                    )
                }
            }
        }
        //endregion
        addToFormElementMap(formMakerFieldData.fieldName, this)
        //region Check Form Enable
        if (formElementInterface.formMakerViewModel.formEnable) enableField()
        else disableField()
        //endregion
        //region Validation
        if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName)) {
            // The pending entry is removed before validating, so each request is applied once and
            // not on later rebuilds.
            viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
            validateField()
        }
        //endregion
    }

    //endregion
    override fun validateField(): Boolean {
        return if (required)
            checkValidations(
                textInput, errorText,
                context.getString(R.string.required_field), regex
            ) else true
    }

    override fun disableField() {
        // With the layer hidden and disabled, only the disabled edit text remains and the picker
        // cannot be opened.
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.GONE
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = false
    }

    override fun enableField() {
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility =
            View.VISIBLE
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = true
    }
}
