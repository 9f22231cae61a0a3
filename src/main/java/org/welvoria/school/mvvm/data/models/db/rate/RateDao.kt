package org.welvoria.school.mvvm.data.models.db.rate

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.welvoria.school.mvvm.data.models.local.rate.Rate

@Dao
interface RateDao {

    /**
     * update current rate in database if it exists or insert it
     * @param rate current rate selected by the user
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertRate(rate: Rate)

    /**
     * get current rate saved in database
     * @param rateId id of the rate
     * @return the saved rate as LiveData
     */
    @Query("select * from rate where id = :rateId")
    fun getRate(rateId: String): LiveData<Rate>
}
