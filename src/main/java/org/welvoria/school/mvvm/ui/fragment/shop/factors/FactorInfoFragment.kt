/*
 * Shows a single Factors record passed in through the fragment's arguments, bound into the same
 * row layout the invoices list uses.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.factors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.databinding.RowFactorListBinding
import org.welvoria.school.mvvm.data.models.local.shop.Factors

/**
 * One invoice of the invoices list: its number, amount and date.
 */
class FactorInfoFragment : BaseFragment() {

    companion object {
        fun newInstance(factor: Factors) = FactorInfoFragment().apply {
            arguments = Bundle().apply { putParcelable("factor", factor) }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RowFactorListBinding.inflate(inflater, container, false).apply {
            // requireArguments throws when the fragment was made without newInstance. The key here
            // must match the one newInstance writes.
            factor = requireArguments().getParcelable("factor")
            executePendingBindings()
        }.root
}
