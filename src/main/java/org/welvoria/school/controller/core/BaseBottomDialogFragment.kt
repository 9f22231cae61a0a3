/*
 * Base bottom sheet dialog that picks up its host's FragmentNavigation when attached, so
 * subclasses can push or pop fragments through the host's dialog navigation methods.
 */
package org.welvoria.school.controller.core

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseBottomDialogFragment : BottomSheetDialogFragment() {

    lateinit var mFragmentNavigation: FragmentNavigation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * Only a host that implements FragmentNavigation sets mFragmentNavigation. Under any other
     * host it stays uninitialized, and reading it throws UninitializedPropertyAccessException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is FragmentNavigation) {
            mFragmentNavigation = context as FragmentNavigation
        }
    }

    /**
     * FragNav controller communicator
     */
    interface FragmentNavigation {
        fun dialogPushFragment(fragment: Fragment)

        fun dialogPushFragmentSaveCurrent(fragment: Fragment)

        fun dialogPopFragment()
    }

}
