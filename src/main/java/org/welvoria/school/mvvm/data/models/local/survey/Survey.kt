/*
 * Survey question read by Gson, mapping the JSON key title to question and items to ansList.
 */
package org.welvoria.school.mvvm.data.models.local.survey

import com.google.gson.annotations.SerializedName

/**
 * isDone has no serialized name, so Gson matches it by its field name.
 */
data class Survey(
    @SerializedName("id")
    var id:Int= 0,
    @SerializedName("title")
    var question:String = "",
    @SerializedName("items")
    var ansList:List<SurveyAnswers> = arrayListOf(),
    @SerializedName("typeVote")
    var typeVote:Int = 0,
    var isDone:Boolean = false
)
