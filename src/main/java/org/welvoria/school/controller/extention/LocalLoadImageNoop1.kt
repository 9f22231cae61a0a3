/*
 * Zero-argument lambda that does nothing; callers can pass it where a callback is required.
 */
package org.welvoria.school.controller.extention

val LocalLoadImageNoop1: () -> Unit = {}
