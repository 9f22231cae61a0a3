/*
 * Holds the user's profile in profile_items, which these queries treat as a single row: every
 * UPDATE has no WHERE clause and changes all rows. insertAndUpdate swaps the stored profile in one
 * transaction, and the other updates patch fields in place.
 */
package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welvoria.school.model.Profile

@Dao
interface ProfileDao{

    @Query("SELECT * FROM profile_items ")
    fun getLiveProfileData(): LiveData<Profile>



    @Query("SELECT * FROM profile_items ")
    suspend fun getProfile(): Profile?

    @Query("SELECT * FROM profile_items ")
    fun findAll(): List<Profile>?



    @Query("DELETE FROM profile_items ")
    fun deleteAppDetails(profile: Profile)


    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDetails(profile: Profile)


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateAppDetails(profile: Profile)


    /**
     * Sets the names on every row, and the pic argument goes into the status column.
     */
    @Query("UPDATE profile_items SET firstName =:fname, lastName =:lname , status =:pic")
    suspend fun updateProfileInfo(fname: String, lname:String,pic:String)

    @Query("UPDATE profile_items SET totalScore =:score")
    suspend fun updateProfileScore(score:Int)

    /**
     * Writes the same id to both columns, so updateProfile(42) leaves serverId and appUserId both
     * at 42.
     */
    @Query("UPDATE profile_items SET serverId =:userId, appUserId =:userId")
    suspend fun updateProfile(userId:Int)

    @Query("UPDATE profile_items SET server_device_id =:serverDeviceId")
    suspend fun updateServerDevice(serverDeviceId:Int)

    @Query("UPDATE profile_items SET firstName =:fname, lastName =:lname")
    suspend fun updateProfileInfo(fname: String, lname:String)

    @Transaction
   suspend fun insertAndUpdate(profile: Profile) {
        // Clearing the table first means the IGNORE insert that follows cannot be skipped because
        // of a clashing row.
        deleteAppDetails(profile)
        insertDetails(profile)
    }
}
