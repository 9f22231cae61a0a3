/*
 * Holds integer form and element ids read by Gson, with each short JSON key mapped to a longer
 * property name; absent keys stay 0.
 */
package org.welvoria.school.mvvm.data.models.local.roulette

import com.google.gson.annotations.SerializedName

data class ConnectionInfo(
    @SerializedName("qsFormId")
    var questionApiFormId: Int = 0,
    @SerializedName("qsEl")
    var questionFormElement: Int = 0,
    @SerializedName("itemsFormId")
    var imagesApiFormId: Int = 0,
    @SerializedName("imageEl")
    var imageFormElement: Int = 0,
    @SerializedName("qsIdEl")
    var imageQuestionIdFormElement: Int = 0

)
