/*
 * Base that reply classes extend. Gson fills result and msg, which stay null when a reply omits
 * them.
 */
package org.welvoria.school.mvvm.data.models.remote.response.base

import com.google.gson.annotations.SerializedName

/**
 * Fields every AppOnAPI reply carries: result ("1" or more is success) and msg.
 */
open class BaseResponses {
    @SerializedName("result")
    var result: String? = null

    @SerializedName("msg")
    var msg: String? = null
}
