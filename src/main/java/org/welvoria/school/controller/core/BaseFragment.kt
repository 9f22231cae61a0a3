/*
 * Base fragment that binds mFragmentNavigation to a host implementing FragmentNavigation, as the
 * dialog base does. It also adds a snackbar helper and two back-press interfaces for subclasses or
 * hosts to implement. Navigation calls go through the host, so the fragment must be attached
 * first.
 */
package org.welvoria.school.controller.core

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions
import org.welvoria.school.R

open class BaseFragment : Fragment() {
    lateinit var mFragmentNavigation: FragmentNavigation
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
        }
    }

    /**
     * The property is set only here and only when the host implements FragmentNavigation. Using it
     * before attach, or under another host, throws UninitializedPropertyAccessException.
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
        fun pushFragment(fragment: Fragment)
        fun pushFragmentSaveCurrent(
            fragment: Fragment,
            fragNavTransactionOptions: FragNavTransactionOptions? = null
        )

        fun popFragment(fragNavTransactionOptions: FragNavTransactionOptions? = null)
    }

    /**
     * The context is used only to resolve the OK label. The action has an empty handler, so
     * tapping it just dismisses the bar, and with no duration given the bar stays for LENGTH_LONG.
     */
    fun showSnackBar(
        context: Context, view: View, message: String, duration: Int = Snackbar.LENGTH_LONG
    ) {
        Snackbar.make(view, message, duration)
            .setAction(context.getString(R.string.ok_btn)) { }
            .show()
    }

    interface CommonFunctions {
        fun customOnBackPress(): Boolean
    }

    interface HoldOnBackPress {
        fun holdOnBackPress()
    }

}
