package org.welvoria.school.mvvm.ui.fragment.survey

import com.google.gson.annotations.SerializedName

import org.welvoria.school.mvvm.data.models.local.survey.Survey
import org.welvoria.school.mvvm.data.models.remote.response.base.BaseResponses

/**
 * The JSON "data" object is the vote; null means the key was missing.
 */
data class VoteResponse(
    @SerializedName("data")
    var vote: Survey?
) : BaseResponses()
