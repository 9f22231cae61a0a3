/*
 * Turns a server path into an address on the file host, adding a slash when the path lacks one.
 * For example, "a/b.png" gives ApiService.file + "/a/b.png", and null gives ApiService.file + "/".
 */
package org.welvoria.school.controller.extention

import org.welvoria.school.controller.api.ApiService

/** A server file path made absolute on the file host; a full address stays as it is. */
fun String?.getFullUrl(): String =
    if (this != null && (startsWith("http://") || startsWith("https://"))) this
    else ApiService.file + (if (this.orEmpty().startsWith("/")) "" else "/") + this.orEmpty()

@JvmName("getFullUrlOf")
fun getFullUrl(path: String?): String = path.getFullUrl()
