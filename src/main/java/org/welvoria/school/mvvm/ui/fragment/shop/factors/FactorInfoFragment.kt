package org.welvoria.school.mvvm.ui.fragment.shop.factors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.welvoria.school.R
import org.welvoria.school.controller.MApp
import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.mvvm.data.repository.shop.ShoppingCartRepository

/**
 * An invoice's lines: the products kept in the shop database.
 */
class FactorInfoFragment : BaseFragment() {

    val adapter = FactorsInfoAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.frg_factor_info, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.rc_factor_info).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@FactorInfoFragment.adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val products = withContext(Dispatchers.IO) { ShoppingCartRepository(MApp.shopDb!!).getShoppingList() }
            adapter.differ.submitList(products)
        }
    }
}
