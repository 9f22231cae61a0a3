/*
 * Holds the top-level app data mapped from JSON (notifications, menus, score and settings) plus a
 * profile. It is Serializable, so it can be passed as one object. Profile carries no
 * @SerializedName or @Expose.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

/**
 * App Details
 *  -- used for the json
 *  -- This is the main object with sub objects
 */
class AppDetails(
    notificationList: List<Notification>?,
    drawerList: List<Drawer>?,
    settings: Settings?,
    profile: Profile?,
    score: Int?
) : Serializable {
    @SerializedName("Notifications")
    @Expose
    var notificationList: List<Notification>? = ArrayList()

    @SerializedName("Menus")
    @Expose
    var drawerList: List<Drawer>? = ArrayList()

    @SerializedName("Score")
    @Expose
    var score: Int? = 0

    @SerializedName("Settings")
    @Expose
    var settings: Settings? = null
    var profile: Profile? = null

    /**
     * The constructor arguments overwrite the property defaults, so passing null leaves a list
     * null rather than empty.
     */
    init {
        this.notificationList = notificationList
        this.drawerList = drawerList
        this.settings = settings
        this.profile = profile
        this.score = score
    }

}
