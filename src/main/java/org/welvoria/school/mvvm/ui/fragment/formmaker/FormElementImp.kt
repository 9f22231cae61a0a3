/*
 * Bundles the values a form element needs into one data class implementing FormElementInterface,
 * with all eight as constructor var properties, so equality, copy and toString are derived from
 * them.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker

import android.content.Context
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData

/**
 * Data-class equality compares all eight values, so two instances for the same field but different
 * parent views are unequal.
 */
data class FormElementImp(
    override var context: Context,
    override var parentView: FrameLayout,
    override var formMakerFieldData: FormMakerFieldData,
    override var formId: Int,
    override var formMakerViewModel: FormMakerViewModel,
    override var lifecycleOwner: LifecycleOwner,
    override var childFragmentManager: FragmentManager,
    override var fragmentNavigation: BaseFragment.FragmentNavigation,
): FormElementInterface
