/*
 * Holds app-wide appearance and sharing settings parsed from JSON: which toolbar icons show,
 * colour strings for bars and menus, coin conversion numbers and share texts. Several property
 * names differ from their JSON keys, so a search by key must go through the @SerializedName
 * values.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class Settings : Serializable {

    @SerializedName(value = "id")
    @Expose
    var id: Int? = 0

    @SerializedName(value = "shareType")
    @Expose
    var shareType: Int = 0

    /**
     * The four Boolean flags read the short sh-prefixed keys and default to false, so each item
     * stays hidden when its key is missing.
     */
    @SerializedName(value = "shBookIcon")
    @Expose
    var showBookIcon: Boolean = false

    @SerializedName(value = "shSearchIcon")
    @Expose
    var showSearchIcon: Boolean = false

    @SerializedName(value = "shMessageIcon")
    @Expose
    var showMessageIcon: Boolean = false

    @SerializedName(value = "shSignal")
    @Expose
    var showSignalStatus: Boolean = false

    @SerializedName(value = "firstPageBgImg")
    @Expose
    var firstPageBgImg: String? = ""

    @SerializedName(value = "menuBgColor")
    @Expose
    var menuBgColor: String? = ""

    @SerializedName(value = "menuFontColor")
    @Expose
    var menuFontColor: String? = ""

    @SerializedName(value = "menuFooterBgColor")
    @Expose
    var menuFooterBgColor: String? = ""

    @SerializedName(value = "barColor")
    @Expose
    var barColor: String? = ""

    @SerializedName(value = "fontBarColor")
    @Expose
    var toolbarFontColor: String? = ""

    @SerializedName(value = "coinName")
    @Expose
    var coinName: String? = ""

    @SerializedName(value = "scoreEquivalent")
    @Expose
    var scoreEquivalent: Int? = 0

    /**
     * Read from the coinEquivalent key, not from a key named after this property.
     */
    @SerializedName(value = "coinEquivalent")
    @Expose
    var scorePlusValue: Int? = 0

    @SerializedName(value = "inviteText")
    @Expose
    var inviteText: String? = ""

    @SerializedName(value = "shareText")
    @Expose
    var shareText: String? = ""

    @SerializedName(value = "shareLink")
    @Expose
    var shareLink: String? = ""

}
