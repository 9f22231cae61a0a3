/*
 * Holds a user profile read from JSON, mapping keys such as FirstName and WalletCash onto shorter
 * property names. The keys "id" and "Id" differ in case, so they fill id and userId separately.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Profile : Serializable {

    @SerializedName(value = "id")
    @Expose
    var id: Int? = 0

    @SerializedName(value = "FirstName")
    @Expose
    var fname: String? = ""

    @SerializedName(value = "LastName")
    @Expose
    var lname: String? = ""

    @SerializedName(value = "Pic")
    @Expose
    var pic: String? = ""

    @SerializedName(value = "Id")
    @Expose
    var userId: Int? = 0

    @SerializedName(value = "Score")
    @Expose
    var score: Int? = 0

    @SerializedName(value = "WalletCash")
    @Expose
    var walletCash: String? = ""

    @Expose
    var appUserId: Int? = 0
    var serverDeviceId: Int? = 0

    constructor() {}

    constructor(
        fName: String?,
        lName: String?,
        pic: String?,
        score: Int?,
        walletCash: String?
    ) {

        this.fname = fName
        this.lname = lName
        this.pic = pic
        this.score = score
        this.walletCash = walletCash

    }

    /**
     * A call with exactly five arguments goes to the five-parameter constructor, because Kotlin
     * prefers the overload that needs no defaults. Either way, appUserId and serverDeviceId stay 0
     * unless passed.
     */
    constructor(
        fName: String?,
        lName: String?,
        pic: String?,
        score: Int?,
        walletCash: String?,
        appUserId: Int? = 0,
        serverDeviceId: Int? = 0
    ) {

        this.fname = fName
        this.lname = lName
        this.pic = pic
        this.score = score
        this.walletCash = walletCash
        this.appUserId = appUserId
        this.serverDeviceId = serverDeviceId

    }
}
