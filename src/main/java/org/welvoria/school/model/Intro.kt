/*
 * Maps one intro screen entry with Gson: its order, title and image URLs, all nullable and all
 * defaulting to 0 or "".
 */
package org.welvoria.school.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every parameter has a default, so Kotlin also emits a no-arg constructor and Gson keeps these
 * defaults for missing keys.
 */
class Intro(
    @SerializedName("order")
    @Expose
    var order: Int? = 0,
    @SerializedName("image")
    @Expose
    var image: String? = "",
    @SerializedName("title")
    @Expose
    var title: String? = "",
    @SerializedName("backgroundImage")
    @Expose
    var backgroundImage: String? = "",
    @SerializedName("contentImage")
    @Expose
    var contentImage: String? = "",
    @SerializedName("buttonImage")
    @Expose
    var buttonImage: String? = "",
) : Serializable
