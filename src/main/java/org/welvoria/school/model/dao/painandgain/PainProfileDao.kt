/*
 * Room data access for the single pain_profile row: read, replace, delete, and a transactional
 * update that carries over stored fields.
 */
package org.welvoria.school.model.dao.painandgain

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.painandgain.PainProfile

@Dao
interface PainProfileDao {

    @Query("SELECT * FROM pain_profile LIMIT 1")
    suspend fun getPainProfile() : PainProfile

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertPainProfile(item: PainProfile)

    @Query("DELETE FROM pain_profile")
    suspend fun deletePainProfile()

    // Replaces the stored profile, keeping its id and birth date
    @Transaction
    suspend fun updateGenderPainProfile(profile: PainProfile) {

        // With several rows, LIMIT 1 without ORDER BY returns any one of them.
        val profileFromDB = getPainProfile()

        // Mutates the caller's object; the kept id makes REPLACE overwrite the stored row.
        profile.id = profileFromDB.id
        profile.birthDate = profileFromDB.birthDate
        insertPainProfile(profile)
    }
}
