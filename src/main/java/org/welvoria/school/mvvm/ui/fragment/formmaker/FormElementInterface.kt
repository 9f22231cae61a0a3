/*
 * Declares what each form element is given: an Android context and a parent FrameLayout to draw
 * into, a lifecycle owner, a child fragment manager, navigation, the field data, the form id and
 * the shared view model, all mutable.
 */
package org.welvoria.school.mvvm.ui.fragment.formmaker

import android.content.Context
import android.widget.FrameLayout

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

import org.welvoria.school.controller.core.BaseFragment
import org.welvoria.school.mvvm.data.models.local.formmaker.FormMakerFieldData

interface FormElementInterface {
    var context: Context
    var parentView: FrameLayout
    var formId: Int
    var lifecycleOwner: LifecycleOwner
    var childFragmentManager: FragmentManager
    var fragmentNavigation: BaseFragment.FragmentNavigation
    var formMakerFieldData: FormMakerFieldData
    var formMakerViewModel: FormMakerViewModel
}
