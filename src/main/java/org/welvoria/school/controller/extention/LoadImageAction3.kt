/*
 * A no-argument function object whose invocation does nothing at all.
 */
package org.welvoria.school.controller.extention

internal object LoadImageAction3 : () -> Unit {
    override fun invoke() {

    }

}
