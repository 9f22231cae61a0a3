/*
 * Holds update information parsed by Gson: force-upgrade and database-update flags, a version
 * code, app name, change log and download URL. Absent keys default to false, 0 or empty.
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Update : Serializable {
    @Expose
    @SerializedName("forceUpgrade")
    var forceUpgrade: Boolean = false

    @Expose
    @SerializedName("dbUpdate")
    var DbUpdate: Boolean = false

    @Expose
    @SerializedName("versionCode")
    var versionCode: Int = 0

    @Expose
    @SerializedName("appName")
    var appName: String = ""

    @Expose
    @SerializedName("changeLog")
    var changeLog: String = ""

    @Expose
    @SerializedName("apkUrl")
    var apkUrl: String = ""

}
