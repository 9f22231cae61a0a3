/*
 * Builds one form field view from a tile. The tile's eventData JSON is parsed into a
 * FormElementData, and its fieldType picks which FormBuilder field class gets the context, parent
 * layout, tile, parsed field and shared form data. The function returns nothing, so whatever each
 * field class does with these arguments is its only effect.
 */
package org.welvoria.school.controller.extention

import android.content.Context
import android.widget.RelativeLayout

import com.google.gson.Gson

import org.welvoria.school.controller.extention.FormBuilder.ButtonFormField
import org.welvoria.school.controller.extention.FormBuilder.DateFormField
import org.welvoria.school.controller.extention.FormBuilder.EditNumberFormField
import org.welvoria.school.controller.extention.FormBuilder.EditTextFormField
import org.welvoria.school.controller.extention.FormBuilder.TextAreaFormField
import org.welvoria.school.controller.extention.FormBuilder.TextFormField
import org.welvoria.school.model.TileAdapterModel
import org.welvoria.school.model.formBuilder.FieldType
import org.welvoria.school.model.formBuilder.FormBuilderData
import org.welvoria.school.model.formBuilder.FormElementData

fun formElementFactory(
    context: Context,
    parentView: RelativeLayout,
    formElement: TileAdapterModel,
    formBuilderData: FormBuilderData
) {
    // A new Gson is made on every call, so parsing is repeated for each element built.
    val gson = Gson()
    val formField = gson.fromJson(formElement.eventData, FormElementData::class.java)
    // Each branch compares fieldType with a FieldType entry's value, and the first match wins.
    when (formField.fieldType) {
        // TEXT and EMAIL both map to EditTextFormField, so an email field is built the same way as
        // a plain text field.
        FieldType.TEXT.value -> {
            EditTextFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        FieldType.EMAIL.value -> {
            EditTextFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        // MOBILE, PASS, TIME, SELECT and any unknown type all fall through to TextFormField.
        FieldType.MOBILE.value -> {
            TextFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        // NUMBER is the only type routed to EditNumberFormField.
        FieldType.NUMBER.value -> {
            EditNumberFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        FieldType.PASS.value -> {
            TextFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        // TEXT_AREA gets its own multi-line field class.
        FieldType.TEXT_AREA.value -> {
            TextAreaFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        // DATE uses DateFormField, while TIME shares TextFormField.
        FieldType.DATE.value -> {
            DateFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        FieldType.TIME.value -> {
            TextFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        // BUTTON builds a ButtonFormField from the same arguments as the input fields.
        FieldType.BUTTON.value -> {
            ButtonFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        FieldType.SELECT.value -> {
            TextFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }

        else -> {
            // Any fieldType not listed above, including a new server-side type, is built as a
            // TextFormField.
            TextFormField(
                context,
                parentView,
                formElement,
                formField,
                formBuilderData
            )
        }
    }

}
