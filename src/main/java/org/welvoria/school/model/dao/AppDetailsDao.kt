/*
 * Room data-access interface for the appDetails, drawer, transactions and notification tables.
 * Settings, drawers and notifications each get a delete-all followed by an insert inside
 * @Transaction. The table is therefore swapped as a whole, and a failed insert leaves the old rows
 * in place. Calls without suspend or LiveData run on the caller's thread, and by default Room
 * refuses to run them on the main thread.
 */
package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.Drawer
import org.welvoria.school.model.Notification
import org.welvoria.school.model.Settings
import org.welvoria.school.model.Transactions

@Dao
interface AppDetailsDao {

    //settings
    @Query("SELECT * FROM appDetails LIMIT 1")
    suspend fun getSettings(): Settings

    /**
     * Room emits again whenever appDetails changes, and it emits null while the table is empty.
     */
    @Query("SELECT * FROM appDetails LIMIT 1")
    fun getLiveSettings(): LiveData<Settings?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSetting(setting: Settings?)

    @Query("DELETE FROM appDetails")
    fun deleteSettings()

    @Transaction
    suspend fun deleteAndInsertSettings(setting:Settings){
        // Deleting first keeps appDetails at a single row, so the LIMIT 1 reads have only one row
        // to pick.
        deleteSettings()
        insertSetting(setting)
    }

    //drawer
    @Query("SELECT * FROM drawer ORDER BY `order` ")
    fun getLiveDrawersData(): LiveData<List<Drawer>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDrawers(drawers: List<Drawer>?)

    /**
     * Returns only rows with actType 2, in no set order. getLiveDrawersData returns all rows
     * sorted by order, a column name that needs backticks because ORDER is an SQL keyword.
     */
    @Query("SELECT * FROM drawer where actType =2")
    suspend fun getDrawers(): List<Drawer>

    @Query("DELETE FROM drawer")
    fun deleteDrawers()

    @Transaction
    suspend fun deleteAndInsertDrawers(drawers: List<Drawer>) {
        deleteDrawers()
        insertDrawers(drawers)
    }


    //transaction
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTransaction(app: List<Transactions>?)

    @Delete
    fun deleteTransaction(app:List<Transactions>)

    @Query("SELECT * FROM transactions")
    fun findAllTransaction(): List<Transactions?>?

    @Transaction
    fun insertAndUpdateTranaction(app: List<Transactions>) {
        deleteTransaction(app)
        insertTransaction(app)
    }


    //notifications
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertNotifications(notificationList: List<Notification>?)

    @Query("SELECT * FROM notification")
    suspend fun getNotifications(): List<Notification>

    @Query("DELETE FROM notification")
    fun deleteNotifications()

    @Transaction
    fun deleteAndInsertNotifications(notifications:List<Notification>){
        deleteNotifications()
        insertNotifications(notifications)
    }

}
