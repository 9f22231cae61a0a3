/*
 * Maps a form input type to a concrete FormElement and passes it to the caller through a callback
 * instead of returning it. Each new element receives the one FormElementInterface the factory was
 * built with. Unmapped types fall to else and yield null, so the callback is skipped. Each call
 * builds a fresh element, and the factory keeps no state besides that interface.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker

import org.welvoria.school.mvvm.other.enums.FormInputTypes
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.AttachHolderElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.DateInputElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.EmailInputElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.EmptyElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FileInputElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.FormElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.MobileInputElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.SelectInputElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.TextAreaInputElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.TextInputElement
import org.welvoria.school.mvvm.ui.fragment.formmaker.elements.TimeInputElement

/**
 * Every element built here gets the same FormElementInterface reference, so all of them share its
 * context, parent view, view model and field data.
 */
class FormElementFactory(private var formElementInterface: FormElementInterface) {
    /**
     * A null type creates nothing. The returnElement callback receives each element that is
     * created.
     */
    fun createElement(
        formInputType: FormInputTypes?,
        returnElement: ((FormElement) -> Unit)? = null
    ) {
        // BUTTON, PASSWORD, CHECKBOX and LABEL have no element and create nothing.
        if (formInputType != null) {
            // The when is typed FormElement? because the else branch gives null, and several input
            // types map to one element class.
            val element = when (formInputType) {
                FormInputTypes.TEXT -> {
                    TextInputElement(formElementInterface)
                }
                FormInputTypes.EMAIL -> {
                    EmailInputElement(formElementInterface)
                }
                FormInputTypes.TEL -> {
                    MobileInputElement(formElementInterface)
                }
                FormInputTypes.TEXT_AREA -> {
                    TextAreaInputElement(formElementInterface)
                }
                FormInputTypes.NUMBER -> {
                    // NUMBER reuses TextInputElement, so this factory builds no element of its own
                    // for numbers.
                    TextInputElement(formElementInterface)

                }
                FormInputTypes.TIME -> {
                    TimeInputElement(formElementInterface)

                }
                FormInputTypes.DATE -> {
                    DateInputElement(formElementInterface)
                }
                FormInputTypes.SELECT -> {
                    // SELECT and each SELECT_* type below build the same SelectInputElement, and
                    // this when does not tell them apart.
                    SelectInputElement(formElementInterface)
                }
                FormInputTypes.SELECT_ACCESS_GROUP -> {
                    SelectInputElement(formElementInterface)

                }
                FormInputTypes.SELECT_APP_USER -> {
                    SelectInputElement(formElementInterface)

                }
                FormInputTypes.SELECT_EXAM -> {
                    SelectInputElement(formElementInterface)

                }
                FormInputTypes.SELECT_OPERATOR -> {
                    SelectInputElement(formElementInterface)

                }
                FormInputTypes.SELECT_PRACTICE -> {
                    SelectInputElement(formElementInterface)

                }
                FormInputTypes.SELECT_PROVINCE -> {
                    SelectInputElement(formElementInterface)
                }
                FormInputTypes.SELECT_TILE -> {
                    SelectInputElement(formElementInterface)
                }
                FormInputTypes.FILE -> {
                    FileInputElement(formElementInterface)
                }

                FormInputTypes.ATTACH_FILE -> {
                    // ATTACH_FILE gets AttachHolderElement, a different class from the
                    // FileInputElement built for FILE.
                    AttachHolderElement(formElementInterface)
                }
                FormInputTypes.EMPTY_VIEW -> {
                    // EMPTY_VIEW still produces an element, so the callback fires, unlike the else
                    // branch.
                    EmptyElement(formElementInterface)
                }
                else -> null
            }
            // The is check also smart-casts away the null from else. For an unmapped type, element
            // is null, so nothing happens; with no callback passed, the created element is simply
            // dropped.
            if (element is FormElement) returnElement?.invoke(element)
        }
    }
}
