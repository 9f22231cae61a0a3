/*
 * Room access to survey rows by cId: an observable read, a one-shot suspend read, and an update
 * that deletes then reinserts inside one transaction.
 */
package org.welvoria.school.mvvm.data.models.db.survey

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import org.welvoria.school.mvvm.data.models.local.survey.Survey

@Dao
interface SurveyDao {
    /**
     * The LiveData re-emits whenever the survey table changes, and limit 1 keeps a single row if
     * several share a cId.
     */
    @Query("select * from survey where cId=:cId limit 1")
    fun getSurvey(cId: Int): LiveData<Survey>

    @Query("select * from survey where cId=:cId limit 1")
    suspend fun getSurveyId(cId: Int): Survey

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertSurvey(survey: Survey)

    @Delete
    suspend fun deletetSurvey(survey: Survey)

    @Transaction
    suspend fun updateSurvey(survey: Survey) {
        deletetSurvey(survey)
        upsertSurvey(survey)
    }


}
