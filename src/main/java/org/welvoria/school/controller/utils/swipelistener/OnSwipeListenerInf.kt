/*
 * Receives at most one directional callback per fling from GestureListener.
 */
package org.welvoria.school.controller.utils.swipelistener

interface OnSwipeListenerInf {
    fun onSwipeRight()
    fun onSwipeLeft()
    fun onSwipeUp()
    fun onSwipeDown()
}
