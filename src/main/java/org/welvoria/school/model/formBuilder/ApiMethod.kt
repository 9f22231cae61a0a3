/*
 * Maps the API method labels "Post" and "Get" to constants.
 */
package org.welvoria.school.model.formBuilder

enum class ApiMethod(val value: String) {
    POST("Post"),
    GET("Get");

    companion object {
        /**
         * The match is exact and case-sensitive, so "post" yields null.
         */
        fun valueOf(value: String): ApiMethod? =
            values().firstOrNull { it.value == value }
    }
}
