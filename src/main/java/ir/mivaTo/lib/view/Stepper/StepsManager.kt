/*
 * Implemented by the activity given to FragmentStepper, which calls getStep as pages are needed.
 */
package ir.mivaTo.lib.view.Stepper

import androidx.fragment.app.Fragment

/**
 * Supplies the steps of a FragmentStepper: how many there are and the fragment of each.
 */
interface StepsManager {
    fun getCount(): Int
    fun getStep(position: Int): Fragment
}
