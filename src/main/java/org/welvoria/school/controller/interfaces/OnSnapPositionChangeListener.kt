package org.welvoria.school.controller.interfaces

/**
 * Interface to obtain new snap position when snap occurs.
 */
interface OnSnapPositionChangeListener {

    /**
     * This method is the snap position of the Recycler View item on the screen
     *
     * @param position Position of the item which is snapped
     */
    fun onSnapPositionChange(position: Int)
}
