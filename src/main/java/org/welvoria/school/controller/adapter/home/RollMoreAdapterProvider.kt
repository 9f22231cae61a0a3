/*
 * Builds a MoreAdapter for rolling cards, wires it to the given RecyclerView and returns it.
 */
package org.welvoria.school.controller.adapter.home

import androidx.recyclerview.widget.RecyclerView

import org.welvoria.school.R
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel

internal class RollMoreAdapterProvider(
    private val vModel: HomeViewModel,
    private val homeFrag: HomeFragment,
    private val rcView: RecyclerView
) : (() -> MoreAdapter) {
    override fun invoke(): MoreAdapter {
        MoreAdapter().apply {
            // Every holder gets the view model and fragment under the keys "viewModel" and
            // "homeFragment", so holders reading them must use the same strings.
            this.injectValueInAllHolder(mapOf("viewModel" to vModel, "homeFragment" to homeFrag))
            // Rows are inflated from row_rolling_cards and bound by RollHolder.
            register(RegisterItem(R.layout.row_rolling_cards, HomeBaseAdp.RollHolder::class.java))
            // Each call builds a fresh adapter and attaches it, so calling twice attaches two
            // different adapters in turn.
            attachTo(rcView)
        }.let { rollAdapter ->
            return rollAdapter
        }
    }
}
