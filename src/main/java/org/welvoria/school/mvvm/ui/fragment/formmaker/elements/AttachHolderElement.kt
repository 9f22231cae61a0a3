/*
 * Builds the attachment section of a generated form and keeps it in step with the view model's
 * attachment list. Init inflates a layout holding a label and a list, then puts that layout into
 * the parent container in place of its current children. It then registers an observer, which
 * passes each new list to initAdapter. A remove tap in the adapter copies the current list without
 * that item and posts the copy back, so the change reaches the screen through the same observer.
 * The label shows only while the list is non-empty, and validateField always returns true.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.controller.extention.setFont
import org.welvoria.school.model.enums.FontFamily
import org.welvoria.school.mvvm.other.enums.FormProperties
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilePickerData
import org.welvoria.school.mvvm.ui.fragment.filepicker.FilesToSendAdp
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementInterface

class AttachHolderElement(formElementInterface: FormElementInterface) :
    FormElement(formElementInterface) {

    var fontFamily = FontFamily.Default.value
    var fontColor = ContextCompat.getColor(formElementInterface.context, R.color.grey_800)
    var fontSize = 16
    var formElementInter = formElementInterface
    lateinit var attachInputLay: View
    lateinit var label: TextView
    lateinit var attachAdapter: FilesToSendAdp
    lateinit var rcAttach: RecyclerView

    init {
        attachInputLay = LayoutInflater.from(formElementInterface.context)
            .inflate(
                R.layout.attach_form_element_layout,
                formElementInterface.parentView as ViewGroup,
                false
            )

        // Read from the field's properties, falling back to the default family when the property
        // is absent.
        fontFamily =
            getProperty(FormProperties.FONT_FAMILY.value, FontFamily.Default.value)
        fontColor =
            ContextCompat.getColor(formElementInterface.context, R.color.grey_800)

        label = attachInputLay.findViewById(R.id.tv_form_label)
        // The label is two points smaller than fontSize, so 14 with the default of 16.
        label.setTextSize(fontSize - 2f)
        label.setFont(fontFamily)
        label.setTextColor(fontColor)
        label.setText(formElementInterface.formMakerFieldData.title)
        // Stays hidden until initAdapter receives a non-empty list.
        label.visibility = View.GONE

        // The adapter callback gives the tapped item and its position, and removeItem uses only
        // the item.
        attachAdapter = FilesToSendAdp({ data, pos ->
            removeItem(data, pos)
        })

        rcAttach = attachInputLay.findViewById(R.id.rc_attach_form_element)

        rcAttach.layoutManager = LinearLayoutManager(formElementInterface.context)
        rcAttach.adapter = attachAdapter


        // Clearing the container first makes this layout its only child.
        formElementInterface.parentView.removeAllViews()
        formElementInterface.parentView.addView(attachInputLay)
        formElementInterface.parentView.invalidate()
        formElementInterface.parentView.requestLayout()
        // Registered last because the observer uses label and attachAdapter, which are lateinit
        // and only set above.
        observeFormAttachList(formElementInterface)
    }

    private fun removeItem(data: FilePickerData, pos: Int) {
        // When the LiveData holds null, nothing is posted. Otherwise a copy has the first element
        // equal to data removed. postValue is asynchronous, so the list on screen changes only
        // when the observer fires.
        val attachList = formElementInter.formMakerViewModel.attachFilePickerList.value
        val pickerDataList: MutableList<FilePickerData> =
            mutableListOf()
        attachList?.let {
            pickerDataList.addAll(it)
            pickerDataList.remove(data)
            formElementInter.formMakerViewModel.attachFilePickerList.postValue(pickerDataList)
        }
    }

    override fun enableField() {

    }

    override fun disableField() {

    }

    override fun validateField(): Boolean {
        return true
    }

    /**
     * For a non-empty list the items are copied into a new MutableList, so the adapter gets a list
     * instance separate from the LiveData value. An empty list is submitted as it is and hides the
     * label.
     */
    fun initAdapter(filePickerDataList: List<FilePickerData>) {
        if(filePickerDataList.isNotEmpty()) {
            label.visibility = View.VISIBLE
            val pickerDataList: MutableList<FilePickerData> =
                mutableListOf()
            pickerDataList.addAll(filePickerDataList)
            attachAdapter.differ.submitList(pickerDataList)
        } else {
            attachAdapter.differ.submitList(filePickerDataList)
            label.visibility = View.GONE
        }

    }

    private fun observeFormAttachList(formElementInterface: FormElementInterface) {

        // The observation is tied to lifecycleOwner, so LiveData removes it when that owner is
        // destroyed.
        formElementInterface.formMakerViewModel.attachFilePickerList.observe(
            formElementInterface.lifecycleOwner,
            Observer {
                initAdapter(it)
            }
        )
    }
}
