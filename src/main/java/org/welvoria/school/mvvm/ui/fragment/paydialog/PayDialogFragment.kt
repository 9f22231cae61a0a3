/*
 * Bottom sheet dialog with no content of its own: onCreateView only defers to the base class, so
 * any view must come from the base class.
 */
package org.welvoria.school.mvvm.ui.fragment.paydialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class PayDialogFragment : BottomSheetDialogFragment() {


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return super.onCreateView(inflater, container, savedInstanceState)

    }

}
