/*
 * Stores SurveyAnswers lists as JSON text and reads them back with Gson.
 */
package org.welvoria.school.mvvm.data.models.local.survey

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

open class SurveyAnsConverter {
    open fun toDataBase(ans: List<SurveyAnswers>): String {
        return Gson().toJson(ans)
    }

    open fun fromDataBase(ans: String): List<SurveyAnswers> {
        // TypeToken keeps the generic element type, so Gson builds SurveyAnswers objects rather
        // than maps.
        val type = object : TypeToken<List<SurveyAnswers?>?>() {}.type
        return Gson().fromJson(ans, type)
    }

}
