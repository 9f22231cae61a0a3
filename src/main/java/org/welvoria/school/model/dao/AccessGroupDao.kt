/*
 * Room data-access interface for the access_group table, offering reads of selected or active
 * groups, REPLACE inserts, and a clear-and-refill run as one transaction so that a failing insert
 * also undoes the delete.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.AccessGroups

@Dao
interface AccessGroupDao {

    /**
     * When several rows are selected, ORDER BY RANDOM() returns an arbitrary one on each call.
     */
    @Query("SELECT * FROM access_group WHERE selected = 1 ORDER BY RANDOM() LIMIT 1")
    suspend fun getSelectedAccess(): AccessGroups

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAccessGroups(items: List<AccessGroups>)

    @Query("SELECT * FROM access_group WHERE active = 1")
    suspend fun getAccessGroups(): List<AccessGroups>

    @Query("DELETE FROM access_group")
    suspend fun deleteAccessGroups()

    @Transaction
    suspend fun deleteAndInsertAccess(items: List<AccessGroups>) {
        deleteAccessGroups()
        insertAccessGroups(items)
    }

    /**
     * Same REPLACE insert as insertAccessGroups but without the preceding delete, so existing rows
     * that are absent from items remain.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAndCheckAccessGroup(items: List<AccessGroups>)

}
