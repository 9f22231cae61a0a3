/*
 * Builds the adapter for template tiles. Each invocation creates a new MoreAdapter, injects the
 * home view model and fragment, registers the tile template row layout with InnerTemplateHolder,
 * and then attaches it to the RecyclerView that was passed in.
 */
package org.welvoria.school.controller.adapter.home

import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel

internal class InnerTemplateAdapterInitLambda(
    private val vModel: HomeViewModel,
    private val homeFrag: HomeFragment,
    private val rc_view: RecyclerView
) :
    () -> MoreAdapter {
    /**
     * Because of also, the value returned is the same adapter that was just attached.
     */
    override fun invoke(): MoreAdapter =
        MoreAdapter().also {
            it.injectValueInAllHolder(mapOf("viewModel" to vModel, "homeFragment" to homeFrag))
            it.register(
                RegisterItem(
                    R.layout.row_tile_template,
                    HomeBaseAdp.InnerTemplateHolder::class.java
                )
            )
            it.attachTo(rc_view)
        }
}
