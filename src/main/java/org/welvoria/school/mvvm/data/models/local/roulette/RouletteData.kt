/*
 * Top-level Gson model joining form and element ids, a list of question groups and an optional
 * connection block.
 */
package org.welvoria.school.mvvm.data.models.local.roulette

import com.google.gson.annotations.SerializedName

data class RouletteData(
    @SerializedName("formId")
    var formId: Int = 0,
    @SerializedName("appUserEl")
    var appUserFormElement: String = "",
    @SerializedName("imageEl")
    var imageFormElement: String = "",
    @SerializedName("sourceType")
    var sourceType: Int = 0,
    @SerializedName("titlePosition")
    var titlePosition: Int = RouletteTitlePosition.TOP.value,
    @SerializedName("questions")
    var questions: MutableList<RouletteQuestions> = mutableListOf(),
    @SerializedName("connection")
    var connection: ConnectionInfo? = null
)
