/*
 * Pairs a string key with any nullable payload, with a generated equals and copy.
 */
package org.welvoria.school.model

data class KeyData(var key: String = "", var data: Any? = null)
