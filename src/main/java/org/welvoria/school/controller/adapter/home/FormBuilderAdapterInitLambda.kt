/*
 * Builds the adapter for the form builder list. Invoking it creates a MoreAdapter, hands it the
 * home view model and fragment under fixed keys, registers the form builder row layout with
 * FormBuilderHolder, and attaches it to the given RecyclerView.
 */
package org.welvoria.school.controller.adapter.home

import androidx.recyclerview.widget.RecyclerView
import org.welvoria.school.R
import org.welvoria.school.mvvm.other.moretype.com.werb.library.MoreAdapter
import org.welvoria.school.mvvm.other.moretype.com.werb.library.link.RegisterItem
import org.welvoria.school.mvvm.ui.fragment.home.HomeFragment
import org.welvoria.school.mvvm.ui.fragment.home.HomeViewModel

internal class FormBuilderAdapterInitLambda(
    private val vModel: HomeViewModel,
    private val homeFrag: HomeFragment,
    private val rc_view: RecyclerView
) :
    () -> MoreAdapter {
    override fun invoke(): MoreAdapter =
        MoreAdapter().also {
            it.injectValueInAllHolder(mapOf("viewModel" to vModel, "homeFragment" to homeFrag))
            it.register(
                RegisterItem(
                    R.layout.row_fb_holder,
                    HomeBaseAdp.FormBuilderHolder::class.java
                )
            )
            // Injection and registration happen before attaching, so the RecyclerView receives an
            // adapter that is already set up.
            it.attachTo(rc_view)
        }
}
