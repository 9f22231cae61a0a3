/*
 * Shows the stored invoices and opens one when it is tapped. onViewCreated builds the view model
 * on a repository over the shop database. It then observes the invoice list and hands each new
 * list to the adapter's differ. A row click reads the invoice bound to that row's binding and
 * pushes a detail fragment.
 */
package org.welvoria.school.mvvm.ui.fragment.shop.factors

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.databinding.FrgFactorsListBinding
import org.welvoria.school.databinding.RowFactorListBinding
import org.welvoria.school.mvvm.data.models.db.shop.ShopDatabase
import org.welvoria.school.mvvm.ui.base.BaseViewModelFactory

class ShoppingFactorsFragment : BaseFragment() {


    lateinit var factorsViewModel: ShoppingFactorsViewModel


    lateinit var mBinding: FrgFactorsListBinding


    /**
     * Created with the fragment, before any view exists. The click lambda receives the row view,
     * not a position.
     */
    var adapter = ShoppingFactorsAdapter {
        getFactorInfo(it)
    }

    /**
     * The clicked row's invoice opens in FactorInfoFragment.
     */
    private fun getFactorInfo(view: View) {
        // Either !! throws if the view has no RowFactorListBinding or if its factor is unset.
        mFragmentNavigation.pushFragment(FactorInfoFragment.newInstance(DataBindingUtil.findBinding<RowFactorListBinding>(view)!!.factor!!))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = FrgFactorsListBinding.inflate(inflater, container, false)

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val repo = ShoppingFactorsRepository(ShopDatabase.instance(requireContext()))
        factorsViewModel = BaseViewModelFactory(
            MApp.applicationContext() as Application,
            repo
        ).create(ShoppingFactorsViewModel::class.java)


        // The stored invoices; the list follows the database.
        factorsViewModel.getAllFactors().observe(viewLifecycleOwner) { adapter.differ.submitList(it) }


        // Bound after the observer is set. The adapter field outlives the view, so a recreated
        // view gets the same adapter with its last list.
        mBinding.factorsAdapter = adapter
    }


}
