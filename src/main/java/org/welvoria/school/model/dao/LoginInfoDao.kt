/*
 * Keeps at most one LoginInfo row in use: insertLoginInfo clears the table and inserts in one
 * transaction, and getLoginInfo reads the first row.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.LoginInfo

@Dao
interface LoginInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertLogin(loginInfo: LoginInfo)

    /**
     * Returns the first row, or null when no one has logged in.
     */
    @Query("SELECT * FROM 'LoginInfo' limit 0,1")
    suspend fun getLoginInfo(): LoginInfo?

    @Query("DELETE FROM 'LoginInfo'")
    suspend fun deleteLoginInfo()

    @Transaction
    suspend fun  insertLoginInfo(loginInfo: LoginInfo) {
        // Clearing first means a stored row with a different key cannot linger beside the new one.
        deleteLoginInfo()
        insertLogin(loginInfo)
    }

    /**
     * The UPDATE has no WHERE clause, so every stored row gets the status.
     */
    @Query("UPDATE 'LoginInfo' set IsActive=:status")
    fun changeUserState(status: String)
}
