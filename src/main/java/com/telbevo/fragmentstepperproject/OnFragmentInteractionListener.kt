/*
 * Declares a single callback with no arguments or result that implementers receive when an
 * interaction is reported.
 */
package com.telbevo.fragmentstepperproject

interface OnFragmentInteractionListener {
    fun onFragmentInteraction()
}
