package org.welvoria.school.controller.extention

import org.welvoria.school.controller.MApp

/** The installed app's version code, sent with each sync and compared with the server's update. */
fun getVersionCode(): Int = MApp.packageInfo!!.versionCode

@get:JvmName("versionCodeOf")
val versionCode: Int get() = getVersionCode()
