/*
 * javaClass is the runtime class, so each subclass gets its own tag, and findFragmentByTag with
 * that subclass's simple name finds a shown sheet.
 */
package org.welvoria.school.v2.ui.base

import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet base of the v2 screens; show(manager) tags the sheet with its class name.
 */
open class MyBottomSheetDialogFragment : BottomSheetDialogFragment() {

    fun show(manager: FragmentManager) {
        show(manager, javaClass.simpleName)
    }
}
