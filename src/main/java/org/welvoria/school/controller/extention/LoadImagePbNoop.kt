/*
 * Empty zero-argument callback; calling it changes nothing and returns Unit.
 */
package org.welvoria.school.controller.extention

val LoadImagePbNoop: () -> Unit = {}
