package org.welvoria.school

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import ir.mivaTo.lib.StackFragment.FragNavTransactionOptions
import org.welvoria.school.controller.core.BaseFragment

/** A plain host for one screen in a test; the screens it is asked to open are kept in [pushed]. */
class NavHostActivity : FragmentActivity(), BaseFragment.FragmentNavigation {
    val pushed = mutableListOf<Fragment>()

    fun show(fragment: Fragment) =
        supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

    override fun pushFragment(fragment: Fragment) { pushed.add(fragment) }

    override fun pushFragmentSaveCurrent(fragment: Fragment, fragNavTransactionOptions: FragNavTransactionOptions?) {
        pushed.add(fragment)
    }

    override fun popFragment(fragNavTransactionOptions: FragNavTransactionOptions?) {}
}
