/*
 * Room data access for the bmr table, with lookups by date, an update keyed on the linked bmi id,
 * and a bulk delete.
 */
package org.welvoria.school.model.dao.painandgain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.welvoria.school.model.painandgain.Bmr

@Dao
interface BmrDao {

    @Query("SELECT * FROM bmr ORDER BY id ASC")
    suspend fun getAllBmr() : List<Bmr>

    /**
     * Null when no row has that date.
     */
    @Query("SELECT * FROM bmr WHERE dom = :pDate limit 1")
    suspend fun getBmrByDate(pDate: String): Bmr?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBmr(item: Bmr)

    /**
     * Changes every row that shares the bmiId; if none match, nothing changes.
     */
    @Query("UPDATE bmr SET bmr = :calorie WHERE bmiId = :bmiId")
    suspend fun updateBmrByBmiId(calorie:String, bmiId:Int)
    @Query("DELETE FROM bmr")
    suspend fun deleteBmr()

}
