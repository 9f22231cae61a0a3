/*
 * Room data access for the bmi table: it reads rows in id order, by date, or the newest one,
 * writes through replace-on-conflict inserts, and can wipe the table or seed today's row.
 */
package org.welvoria.school.model.dao.painandgain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.welvoria.school.model.painandgain.Bmi

@Dao
interface BmiDao {

    @Query("SELECT * FROM bmi ORDER BY id ASC")
    suspend fun getAllBmi() : List<Bmi>

    @Query("SELECT * FROM bmi WHERE dom = :pDate limit 1")
    suspend fun getBmiByDate(pDate: String): Bmi

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertBmi(item: Bmi)

    /**
     * The highest id counts as the latest entry, and the result is null when the table is empty.
     */
    @Query("SELECT * FROM bmi order by id desc limit 1")
    suspend fun getLastBmi(): Bmi?

    @Query("DELETE FROM bmi")
    suspend fun deleteBmi()

    // Adds an empty row for today only when none exists yet
    @Query("INSERT INTO bmi (bmi) SELECT 0 " +
            "WHERE (SELECT * FROM bmi WHERE dom = date('now'))IS NULL")
    suspend fun insertNewBmi()

}
