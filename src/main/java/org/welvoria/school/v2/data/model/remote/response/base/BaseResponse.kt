/*
 * Gson fills both fields from the reply's JSON keys, and an absent key leaves its field null.
 */
package org.welvoria.school.v2.data.model.remote.response.base

import com.google.gson.annotations.SerializedName

/**
 * Fields every v2 ApiService reply carries: result ("1" or more is success) and msg.
 */
open class BaseResponse {
    @SerializedName("result")
    var result: String? = null

    @SerializedName("msg")
    var msg: String? = null
}
