/*
 * Holds a rating id, its value and an optional comment.
 */
package org.welvoria.school.mvvm.data.models.local.rate

data class Rate(
    var rateId: String = "",
    var rateValue: Float = 0f,
    var comment: String? = ""
)
