package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import org.welvoria.school.mvvm.data.models.local.commnet.Comments

@Dao
interface CommentsDao {
    @Upsert
    suspend fun upsertComment(comment : Comments)

    /**
     * With no rows for cId, min() is NULL, which reads as 0 here, so a first local save gets -1.
     * Unsent (negative) rows of every thread count, so a local id is never handed out twice.
     */
    @Query("SELECT min(id) from comments where comment_id LIKE :cId OR id < 0")
    fun getSmallestId(cId: String) : Int

    @Upsert
    suspend fun upsertListOfComments(comments : List<Comments>)

    @Delete
    suspend fun deleteListOfComments(comments : List<Comments>)

    @Query("SELECT * from comments ORDER BY comment_id DESC")
    fun getAllComments() : LiveData<List<Comments>>

    @Query("SELECT * from comments where comment_id =:cId order by serverDate DESC")
    fun getCurrentComments(cId:String) : LiveData<List<Comments>>

    @Query("SELECT * from comments where id =:cId LIMIT 1")
    fun getComment(cId:String) : Comments?

    @Query("UPDATE comments SET date=:date, id=:id WHERE id=:oldId")
    suspend fun updateLocalComment(id : Int, oldId : Int, date:String)

    /**
     * Deletes placeholder rows by matching this exact message text.
     */
    @Query("DELETE from comments where message='در مسیر ارسال'")
    fun deleteSystemMessage()

    // locally saved comments that are not submitted yet have negative ids
    @Query("SELECT * from comments where comment_id =:cId AND id < 0")
    fun getPendingMessages(cId: String): List<Comments>

    @Delete
    suspend fun deleteComment(comment : Comments)

    @Query("DELETE from comments where comment_id =:cId AND id =:id")
    suspend fun deleteCommentById(cId: String,id:Int)

    /**
     * Local ids count down from -1 (-1, -2, -3, ...) so they never collide with positive server
     * ids.
     */
    @Transaction
    suspend fun localUpsertComment(comment : Comments) : Int{
        // Example: if the smallest id is -2, the new comment gets id -3.
        val min = getSmallestId(comment.commentId)
        if(min >=0)// last saved comment id was zeroThis mean we have not localSaved comment before so we set id to -1
            comment.id = -1
        else
            comment.id = min-1 // last saved local comment exists so we decrement it by one
        upsertComment(comment)
        return comment.id
    }

    @Query("DELETE from comments where date is null")
    suspend fun deleteNotSyncedComments() : Void

    /**
     * With no submitted comments, max() is NULL, which reads as 0.
     */
    @Query("SELECT max(id) from comments WHERE id>0 AND comment_id LIKE :cId")
    fun getLastSubmittedId(cId:String) : Int

    /**
     * Looks up any row that already holds the server id and removes it, then renames the
     * pending row from oldId to id and sets its date.
     */
    @Transaction
    suspend fun deliveryComment(id:Int,oldId:Int,date: String){
        val oComment = getComment(id.toString())
        if(oComment != null)
            deleteComment(oComment)
        updateLocalComment(id,oldId,date)
    }
}
