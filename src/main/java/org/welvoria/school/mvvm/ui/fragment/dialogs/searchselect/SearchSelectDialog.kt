/*
 * Runs a search-as-you-type picker in a bottom sheet. newInstance puts the field name and the
 * field's title into the arguments and keeps the selection callback on the instance. onViewCreated
 * builds a SearchSelectViewModel, observes its searchSelectList and sends every edit of the search
 * box to searchQuery with the field name. Loading shows the progress bar, Success hides it and
 * submits the results to the adapter, and Error hides it and toasts the message. The adapter's tap
 * handler calls the callback, then dismisses the sheet.
 */
package org.welvoria.school.mvvm.ui.fragment.dialogs.searchselect

import android.app.Application
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.welvoria.school.controller.MApp
import org.welvoria.school.databinding.DialogSearchSelectBinding
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData
import org.welvoria.school.mvvm.data.models.local.formmaker.ItemValue
import org.welvoria.school.mvvm.data.repository.dialogs.searchselect.SearchSelectRepository
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory
import org.welvoria.school.mvvm.util.Resource

/**
 * Bottom sheet that searches the options of a select field on the server as the user types; a
 * picked item goes to the callback and closes the sheet.
 */
class SearchSelectDialog : BottomSheetDialogFragment() {

    companion object {
        fun newInstance(
            fieldName: String,
            formMakerFieldData: FormMakerFieldData,
            onItemSelected: (ItemValue) -> Unit
        ): SearchSelectDialog {
            val fragment = SearchSelectDialog()
            fragment.arguments = Bundle().apply {
                putString("fieldName", fieldName)
                putString("title", formMakerFieldData.title)
            }
            // The callback is kept in a plain field rather than in the arguments, because a
            // function cannot be put into a Bundle.
            fragment.onItemSelected = onItemSelected
            return fragment
        }
    }

    lateinit var mBinding: DialogSearchSelectBinding
    lateinit var viewModel: SearchSelectViewModel
    private var onItemSelected: ((ItemValue) -> Unit)? = null
    /**
     * Created with the fragment, before any view exists; the lambda reads onItemSelected only when
     * a row is tapped, so it sees the callback that newInstance set.
     */
    private val searchSelectAdapter = SearchSelectAdapter {
        onItemSelected?.invoke(it)
        dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogSearchSelectBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            SearchSelectRepository()
        ).create(SearchSelectViewModel::class.java)
        // Missing arguments fall back to empty strings, so the query then goes out with an empty
        // field name.
        val fieldName = requireArguments().getString("fieldName", "")
        mBinding.etSearchSelect.hint = requireArguments().getString("title", "")
        mBinding.searchSelectAdapter = searchSelectAdapter
        mBinding.executePendingBindings()

        viewModel.searchSelectList.observe(viewLifecycleOwner) { resource ->
            when (resource) {
                is Resource.Loading -> mBinding.pbSearchSelect.visibility = View.VISIBLE
                is Resource.Success -> {
                    mBinding.pbSearchSelect.visibility = View.GONE
                    // A null payload submits null, which the differ treats as an empty list,
                    // clearing the rows.
                    searchSelectAdapter.differ.submitList(resource.data?.searchSelectData?.toList())
                }
                is Resource.Error -> {
                    mBinding.pbSearchSelect.visibility = View.GONE
                    Toast.makeText(requireContext(), resource.message ?: "", Toast.LENGTH_SHORT).show()
                }
            }
        }
        mBinding.etSearchSelect.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Every change in the box, including deleting down to empty, sends a new query
                // with the whole current text.
                viewModel.searchQuery(fieldName, s.toString())
            }
        })
        // An empty query on open, so the list shows results before the user types anything.
        viewModel.searchQuery(fieldName, "")
    }
}
