/*
 * Turns the inherited text input into a time field that is filled only from a time picker. The
 * edit text is made non-focusable and disabled, and a touch layer over it opens TimePickerDialog
 * on click; the chosen time is shown in the input and saved under the field name through the view
 * model. disableField and enableField hide or show that layer, so they decide whether the picker
 * can be opened at all. Registration in the element map, the enabled state and the one-time
 * flagged validation follow the same order as in the other elements.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.view.View
import android.widget.FrameLayout

import com.google.android.material.textfield.TextInputEditText

import org.welvoria.school.R
import org.welvoria.school.mvvm.ui.fragment.dialogs.TimePickerDialog
import org.welvoria.school.mvvm.ui.fragment.dialogs.TimePickerInterface
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class TimeInputElement(formElementInterface: FormElementInterface) :
    BaseTextInputElement(formElementInterface) {


    var regex: String? = null
    var formMakerFieldData = formElementInterface.formMakerFieldData

    init {

        //disable editing to make as button
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isCursorVisible =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isFocusable =
            false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
            .isFocusableInTouchMode = false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isEnabled = false
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input).isClickable = false
        // The hint string is shown as the field's hint, so the box stays empty until a time is
        // picked.
        formTextInputLay.findViewById<TextInputEditText>(R.id.et_form_text_input)
            .setHint(formElementInterface.context.getString(R.string.form_time_input_hint))

        //----set touch layer click listener to show time picker-----
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.VISIBLE

        // The touch layer, not the disabled input, takes the clicks; each click builds a new
        // dialog and shows it on the child fragment manager under the tag "TimePickerDialog".
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val timePickerDialog =
                        TimePickerDialog.newInstance(object : TimePickerInterface {


                            override fun sendTime(
                                time: String
                            ) {

                                // The picked time is both displayed and saved to the view model
                                // under the field name inside this callback, exactly as the dialog
                                // returns it.
                                textInput.setText(time)

                                formElementInterface.formMakerViewModel
                                    .setFieldValue(
                                        formElementInterface.formMakerFieldData
                                            .fieldName,
                                        time

                                    )
                            }
                        })

                    timePickerDialog.show(
                        formElementInterface.childFragmentManager,
                        "TimePickerDialog"
                    )


                }
            })

        textInput.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus->
            if (!hasFocus) {

                if (required) {
                    checkValidations(
                        textInput, errorText,
                        formElementInterface.context.getString(R.string.required_field), regex
                    )
                }
            }
        }

        //add element to map to can get inputs values
        addToFormElementMap(formMakerFieldData.fieldName, this)

        if (!formElementInterface.formMakerViewModel.formEnable) {
            disableField()
        } else {
            enableField()
        }

        if (viewModel.formElementValidationMap.containsKey(formMakerFieldData.fieldName))
        {
            viewModel.formElementValidationMap.remove(formMakerFieldData.fieldName)
            validateField()
        }
    }


    /**
     * Optional fields pass without a check; for a required one the result comes from
     * checkValidations on the input and error views.
     */
    override fun validateField(): Boolean {
        return if (required) {
            checkValidations(
                textInput, errorText,
                context.getString(R.string.required_field), regex
            )
        } else {
            true
        }

    }


    /**
     * Hiding the layer with GONE removes the only click target that opens the picker, so the value
     * cannot change; the input itself stays as init left it.
     */
    override fun disableField() {
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.GONE
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = false
    }

    /**
     * Showing the layer again restores the picker, while the input stays disabled because it is
     * filled only through the picker callback.
     */
    override fun enableField() {
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).visibility = View.VISIBLE
        formTextInputLay.findViewById<FrameLayout>(R.id.fl_touch_layer).isEnabled = true
    }

}
