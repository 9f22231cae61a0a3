package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Upsert
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments
import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs

@Dao
interface DiscussDao {

    @Upsert
    suspend fun upsertListOfComments(comments: List<DiscussComments>)

    @Upsert
    suspend fun upsertComment(comment: DiscussComments)

    @Delete
    suspend fun deleteComment(comment: DiscussComments)

    /**
     * Removes every comment that never got a positive server id, which covers the negative ids
     * handed out locally and any row left at zero.
     */
    @Query("DELETE FROM 'discussions_comments' WHERE id<=0")
    suspend fun deleteNotSyncedComments(): Void?

    @Query("SELECT * FROM 'discussions_comments'  WHERE serverId=:cId and id<0")
    fun getPendingMessages(cId: String):List<DiscussComments>

    @Query("SELECT * FROM 'discussions_comments'  WHERE id=:cId")
    suspend fun getComment(cId: String):DiscussComments?

    @Query("DELETE FROM 'discussions_comments' WHERE id=:cId and serverId=:id")
    suspend fun deleteCommentById(cId: String,  id: Int)

    @Delete
    suspend fun  deleteListOfComments(comments:List<DiscussComments>)

    /**
     * MIN over no rows gives SQL NULL; the result is taken as an Int, so a thread with no comments
     * feeds localUpsertComment a non-negative value and its first local id becomes -1. Unsent
     * (negative) rows of every thread count, so a local id is never handed out twice.
     */
    @Query("SELECT MIN(id) AS maxId FROM 'discussions_comments' WHERE serverId=:cId OR id < 0")
    fun getSmallestId(cId: String): Int

    @Query("SELECT * FROM 'discussions_comments' WHERE serverId=:cId order by id asc")
    fun getCurrentComments(cId: String): LiveData<List<DiscussComments>>

    /**
     * Only positive ids count here, so comments still waiting to be sent never move the last
     * submitted id.
     */
    @Query("SELECT MAX(id) AS maxId FROM 'discussions_comments' WHERE serverId=:cId and id>0")
    fun getLastSubmittedId(cId: String):Int

    @Query("SELECT COUNT(id) FROM 'discussions_comments' WHERE serverId=:cId")
    suspend fun getForumsCount(cId: String): Int

    // Unsent comments get negative ids, each one below the current smallest
    suspend fun localUpsertComment(comment: DiscussComments):Int {
        // The smallest id counts the thread's rows and every thread's unsent ones, so no two
        // threads hand out the same local id.
        val smallestId=getSmallestId(comment.commentId)
        // A smallest id of -3 gives -4, while a smallest id of 0 or above restarts at -1, so local
        // ids stay negative and below every unsent id.
        comment.id=if(smallestId<0){
            smallestId-1
        }else{
            -1
        }
        upsertComment(comment)
        return comment.id
    }

    @Query("UPDATE 'discussions_comments' SET id=:id, date=:date WHERE id=:oldId")
    suspend fun updateLocalComment(id: Int,oldId: Int,date: String)

    /**
     * Swaps a local negative id for the id the server assigned and stores the delivery date; an
     * unknown oldId changes nothing.
     */
    suspend fun deliveryComment(id: Int,oldId: Int,date: String){
        val comment= getComment(oldId.toString())
        if(comment!=null) {
            comment.id = id
            comment.date
            // The row is found by its old id alone, which no other thread's unsent comment holds.
            updateLocalComment(id,oldId,date)
        }
    }

    @Query("SELECT * FROM 'discussions_comments' ORDER BY id DESC ")
    fun getAllComments(): LiveData<List<DiscussComments>>

    /**
     * Rows with a non-null xon are treated as system messages and are cleared all at once.
     */
    @Query("DELETE FROM 'discussions_comments' WHERE xon is not null ")
    suspend fun deleteSystemMessage()


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertGroupChatId(groupChatIDs: GroupChatIDs)

    @Query("SELECT * FROM 'groupchatids' WHERE gNId=:gId limit 0, 1")
    suspend fun  getGroupChatId(gId: String): GroupChatIDs?
}
