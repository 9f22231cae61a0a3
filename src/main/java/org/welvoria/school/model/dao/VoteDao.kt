/*
 * Records votes locally so a vote can be looked up by electionId and user id.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import org.welvoria.school.model.vote.VoteItem

@Dao
interface VoteDao {
    /**
     * The voteTag argument is matched against the userId column.
     */
    @Query("SELECT * FROM vote_items WHERE electionId =:electionId  AND userId=:voteTag ")
    suspend fun getVote(electionId: Int, voteTag: String): VoteItem?

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertVote(vote: VoteItem)
}
