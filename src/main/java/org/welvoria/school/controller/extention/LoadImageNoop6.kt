/*
 * Zero-argument lambda with an empty body, passed where a callback is required.
 */
package org.welvoria.school.controller.extention

val LoadImageNoop6: () -> Unit = {}
