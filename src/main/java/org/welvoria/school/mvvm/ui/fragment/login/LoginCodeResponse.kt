/*
 * Login-code reply that Gson fills from JSON, holding the profile picture, names, intro entries,
 * description, reference id and numeric user and device ids on top of BaseResponses.
 */
package org.welvoria.school.mvvm.ui.fragment.login

import com.google.gson.annotations.SerializedName

import org.welvoria.school.model.Intro
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

/**
 * Property names differ from the JSON keys: firstName maps to fName, appuserId to userId and
 * deviceId to serverDeviceId.
 */
data class LoginCodeResponse (

        @SerializedName("pic")
        var pic: String="",

        @SerializedName("firstName")
        var fName: String = "",

        @SerializedName("lastName")
        var lName: String = "",

        @SerializedName("intro")
        var intro: List<Intro>,

        @SerializedName("desc")
        var desc: String = "",

        @SerializedName("refId")
        var refId: String = "",

        @SerializedName("appuserId")
        var userId: Int = 0,

        @SerializedName("deviceId")
        var serverDeviceId: Int = 0

) : BaseResponses()
