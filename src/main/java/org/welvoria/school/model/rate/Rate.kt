/*
 * Pairs a rate value with its title, both stored as strings.
 */
package org.welvoria.school.model.rate

data class Rate(
    var rate: String = "",
    var title: String = ""
)
