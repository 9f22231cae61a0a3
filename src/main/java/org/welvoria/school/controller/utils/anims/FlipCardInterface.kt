/*
 * Callbacks that FlipCard fires when a flip starts and ends.
 */
package org.welvoria.school.controller.utils.anims

interface FlipCardInterface {
    fun animationStart()
    fun animationEnd()
}
