/*
 * Room DAO for LogTiles entries, read in StartTime order; insertAndUpdate deletes an entry by its
 * key and inserts it again inside one transaction.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welvoria.school.model.LogTiles

@Dao
interface LogTilesDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun inserDetails(app: LogTiles)


    @Query("Select * FROM LogTiles ORDER BY StartTime ASC")
    fun findAll(): List<LogTiles>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAppDetails(app: LogTiles)

    @Delete()
    fun deleteAppDetails(app: LogTiles)


    @Transaction
    fun insertAndUpdate(app: LogTiles){
        // The delete matches the entity's primary key, so a missing row is simply skipped before
        // the insert.
        deleteAppDetails(app)
        inserDetails(app)
    }
}
