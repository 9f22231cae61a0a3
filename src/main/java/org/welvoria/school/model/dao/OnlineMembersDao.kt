/*
 * Tracks who is online per connection in online_members, each row tagged with a connection_id.
 * Screens observe one connection's members through LiveData, while updates arrive as single
 * upserts and deletes or as a full swap through updateListOfUser.
 */
package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers

@Dao
interface OnlineMembersDao {

    /**
     * REPLACE removes any row whose key clashes and inserts the new one, so members that are sent
     * again overwrite the stored ones.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertListOfMember(members: List<OnlineMembers>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertMember(member: OnlineMembers)

    @Query("DELETE FROM online_members WHERE connection_id=:cId AND user_id=:id")
    suspend fun deleteOnlineMemberByConnection(cId: String, id: String)

    @Query("DELETE FROM online_members WHERE connection_id=:cId ")
    suspend fun deleteAllOnlineMembers(cId: String)

    @Query("DELETE FROM online_members")
    fun deleteAllOnlineMembers()

    @Query("SELECT * FROM online_members WHERE connection_id=:cId")
    fun getAllOnlineMembers(cId: String): LiveData<List<OnlineMembers>>

    @Delete
    suspend fun deleteListOfMembers(members: OnlineMembers)

    @Delete
    suspend fun deleteMember(member: OnlineMembers)

    // Replaces all members of the given connection with the new list
    @Transaction
    suspend fun updateListOfUser(members: List<OnlineMembers>, cId: String) {
        // The delete and insert share one transaction, so observers never see the list empty
        // midway.
        deleteAllOnlineMembers(cId)
        upsertListOfMember(members)
    }
}
