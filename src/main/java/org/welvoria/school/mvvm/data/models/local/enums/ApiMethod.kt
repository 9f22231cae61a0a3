/*
 * Pairs each request method with the string label kept in RequestEventData.apiMethod.
 */
package org.welvoria.school.mvvm.data.models.local.enums

enum class ApiMethod(val value: String) {
    POST("Post"), GET("Get")
}
