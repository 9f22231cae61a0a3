/*
 * Renders a form as a list of field rows held in an AsyncListDiffer. On each bind it empties the
 * row's frame and builds a FormElementImp from the field, form id, view model, lifecycle owner,
 * fragment manager and navigation. FormElementFactory then adds the element that matches the
 * field's input type. The holder keeps no element, so every rebind builds the field anew.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker.elements

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.databinding.RowFormElementListBinding
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.other.enums.FormInputTypes
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementFactory
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormElementImp
import org.welvoria.school.mvvm.ui.fragment.formmaker.FormMakerViewModel

/**
 * One row per form field; each bind builds the field's element into the row's frame through
 * FormElementFactory, so values live in the view model and survive recycling.
 */
class FormMakerAdapter(
    private val formId: Int,
    private val viewModel: FormMakerViewModel,
    private val lifecycleOwner: LifecycleOwner,
    private val childFragmentManager: FragmentManager,
    private val fragmentNavigation: BaseFragment.FragmentNavigation,
    val adapterFilePicker: () -> Unit
) : RecyclerView.Adapter<FormMakerAdapter.FormElementHolder>() {

    private val differCallback = object : DiffUtil.ItemCallback<FormMakerFieldData>() {
        override fun areItemsTheSame(oldItem: FormMakerFieldData, newItem: FormMakerFieldData): Boolean {
            // Identity needs both name and input type, so a field whose type changes is removed
            // and inserted rather than rebound in place.
            return oldItem.fieldName == newItem.fieldName && oldItem.inputtype == newItem.inputtype
        }

        override fun areContentsTheSame(oldItem: FormMakerFieldData, newItem: FormMakerFieldData): Boolean {
            return oldItem == newItem
        }
    }

    val differ = AsyncListDiffer(this, differCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FormElementHolder {
        val binding = RowFormElementListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FormElementHolder(binding)
    }

    override fun getItemCount(): Int = differ.currentList.size

    override fun onBindViewHolder(holder: FormElementHolder, position: Int) {
        val fieldData = differ.currentList[position]
        // Clears the element built for the field this holder showed before, so a recycled row
        // never stacks two elements.
        holder.binding.flFormElement.removeAllViews()
        val formElementImp = FormElementImp(
            holder.binding.root.context,
            holder.binding.flFormElement,
            fieldData,
            formId,
            viewModel,
            lifecycleOwner,
            childFragmentManager,
            fragmentNavigation
        )
        // inputtype is mapped to a FormInputTypes value through findByValue before the factory
        // chooses which element to build.
        FormElementFactory(formElementImp).createElement(FormInputTypes.findByValue(fieldData.inputtype))
        // Applies the binding's pending changes now rather than on the next frame.
        holder.binding.executePendingBindings()
    }

    class FormElementHolder(val binding: RowFormElementListBinding) : RecyclerView.ViewHolder(binding.root)
}
