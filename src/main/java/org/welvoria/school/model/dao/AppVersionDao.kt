/*
 * Room data-access interface for a single AppVersion record. The suspend insert replaces any row
 * with the same primary key, and the read returns null when the table is empty.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.welvoria.school.model.AppVersionEntity

@Dao
interface AppVersionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAppVersion(appVersionEntity: AppVersionEntity?)

    @Query("SELECT * FROM AppVersion LIMIT 1")
    suspend fun getAppVersionFromDB(): AppVersionEntity?
}
