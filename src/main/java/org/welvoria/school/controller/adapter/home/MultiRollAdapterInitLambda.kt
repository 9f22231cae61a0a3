/*
 * Sets up the adapter for the multi roulette row. Invoking it creates a MoreAdapter, registers the
 * multi roulette row layout with MultiRollHolder, and attaches it to the RecyclerView. Unlike the
 * other home adapters, it also injects the roulette data next to the view model and fragment, so
 * the holders can reach the roulette being shown.
 */
package org.welvoria.school.controller.adapter.home

import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.mvvm.data.models.local.roulette.RouletteData
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel

internal class MultiRollAdapterInitLambda(
    private val vModel: HomeViewModel,
    private val homeFrag: HomeFragment,
    private val rouletteData: RouletteData,
    private val rc_view: RecyclerView
) :
    () -> MoreAdapter {
    /**
     * A new adapter is built on every call.
     */
    override fun invoke(): MoreAdapter =
        MoreAdapter().also {
            // The three values are injected under the string keys below.
            it.injectValueInAllHolder(
                mapOf(
                    "viewModel" to vModel,
                    "homeFragment" to homeFrag,
                    "rouletteData" to rouletteData
                )
            )
            it.register(
                RegisterItem(
                    R.layout.row_multi_roulette,
                    HomeBaseAdp.MultiRollHolder::class.java
                )
            )
            it.attachTo(rc_view)
        }
}
