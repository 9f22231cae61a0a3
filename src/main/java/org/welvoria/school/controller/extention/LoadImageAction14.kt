/*
 * A two-Int function object that ignores both arguments and does nothing.
 */
package org.welvoria.school.controller.extention

internal object LoadImageAction14 : (Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int) {

    }
}
