/*
 * Parses the "status" member of a reply into Status with Gson, and the static overload lets Java
 * pass the object as an argument.
 */
package org.welvoria.school.controller.extention

import com.google.gson.Gson
import com.google.gson.JsonObject
import org.welvoria.school.model.Status

/** The "status" object (result, msg) of a legacy API reply. */
fun JsonObject.getStatus(): Status = Gson().fromJson(get("status"), Status::class.java)

@JvmName("getStatusOf")
fun getStatus(json: JsonObject): Status = json.getStatus()
