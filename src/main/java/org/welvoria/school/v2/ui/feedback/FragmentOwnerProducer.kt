/*
 * Wraps a fragment as a function that returns that same fragment on every call.
 */
package org.welvoria.school.v2.ui.feedback

import androidx.fragment.app.Fragment

internal class FragmentOwnerProducer(private val fragment: Fragment) : () -> Fragment {
    override fun invoke() = fragment
}
