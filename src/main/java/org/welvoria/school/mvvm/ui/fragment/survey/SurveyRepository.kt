/*
 * Gives the survey screen one access point: vote info comes from the remote API, and survey rows
 * are read and written through the database's survey DAO.
 */
package org.welvoria.school.mvvm.ui.fragment.survey

import org.welvoria.school.controller.core.AppDatabase
import org.welvoria.school.mvvm.data.api.RetrofitInstance
import org.welvoria.school.mvvm.data.models.local.survey.Survey

class SurveyRepository(
    val db: AppDatabase
) {
    suspend fun getVoteInfo(id: Int) =
        RetrofitInstance.api.getVote(id)

    suspend fun upsertSurvey(survey: Survey) = db.getSurveyDao().upsertSurvey(survey)

    suspend fun updateSurvey(survey: Survey) = db.getSurveyDao().updateSurvey(survey)

    suspend fun deleteSurvey(survey: Survey) = db.getSurveyDao().deletetSurvey(survey)

    /**
     * Unlike its neighbours this is not suspend, and the fragment observes its result as LiveData.
     */
    fun getSurvey(id: Int) = db.getSurveyDao().getSurvey(id)
    suspend fun getSurveyId(cId: Int) = db.getSurveyDao().getSurveyId(cId)
}
