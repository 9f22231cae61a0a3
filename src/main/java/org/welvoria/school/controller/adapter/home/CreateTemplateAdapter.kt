/*
 * Builds a MoreAdapter for the template list each time it is invoked. It injects the view model
 * and fragment into every holder under the keys "viewModel" and "homeFragment", registers the
 * template row layout with TemplateHolder, then attaches the adapter to the given RecyclerView and
 * returns it.
 */
package org.welvoria.school.controller.adapter.home

import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel

class CreateTemplateAdapter(
    private val vModel: HomeViewModel,
    private val homeFrag: HomeFragment,
    private val rcView: RecyclerView
) : () -> MoreAdapter {
    /**
     * Each call creates and attaches a new adapter rather than reusing one.
     */
    override fun invoke(): MoreAdapter {
        val moreAdapter = MoreAdapter()
        vModel.let { viewModel ->
            moreAdapter.injectValueInAllHolder(
                mapOf(
                    "viewModel" to viewModel,
                    "homeFragment" to homeFrag
                )
            )
        }
        moreAdapter.register(
            RegisterItem(
                R.layout.row_recycle_template,
                HomeBaseAdp.TemplateHolder::class.java,
                null
            )
        )
        moreAdapter.attachTo(rcView)
        return moreAdapter
    }
}
