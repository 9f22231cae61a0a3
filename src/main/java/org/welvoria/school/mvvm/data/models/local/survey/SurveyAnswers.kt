/*
 * One answer option of a survey, whose JSON keys differ from its property names.
 */
package org.welvoria.school.mvvm.data.models.local.survey

import com.google.gson.annotations.SerializedName

/**
 * answerClicked is read from appUserCnt as a String, while answerPercentage is read as a Float.
 */
data class SurveyAnswers(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("itemtitle")
    var answerDescription: String = "",
    @SerializedName("appUserCnt")
    var answerClicked: String = "",
    @SerializedName("answersPercentage")
    var answerPercentage: Float = 0f,
    @SerializedName("isselected")
    var isSelected: Boolean = false
)
