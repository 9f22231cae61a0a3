/*
 * Room DAO for ExFileInfo rows looked up by file link or id, with one observable read and several
 * blocking ones. insertOrUpdate checks for a row with the argument's link inside one transaction,
 * then either rewrites only the four count fields of that row or inserts the whole object.
 */
package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welvoria.school.model.exfile.ExFileInfo

@Dao
interface ExFileInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertExFileInfo(exFileInfo: ExFileInfo)

    @Query("SELECT * FROM ExFileInfo WHERE fileLink = :link")
    fun findFileInfo(link: String): LiveData<ExFileInfo>

    @Query("SELECT * FROM ExFileInfo WHERE fileLink = :link")
    fun getExFileInfoByLink(link: String): ExFileInfo?

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateExFileInfo(exFileInfo: ExFileInfo)

    /**
     * Matches on fileId and changes only the comment, view and like counts and the liked flag;
     * every other column keeps its stored value.
     */
    @Query("UPDATE ExFileInfo SET commentCount = :commentCount, viewedCount = :viewedCount, likeCount = :likeCount, isLiked = :isLiked WHERE fileId = :fileId")
    fun updateExFileInfo(fileId: Int, commentCount: Int, viewedCount: Int, likeCount: Int, isLiked: Boolean)

    /**
     * The lookup is on the tileId column, not on fileId.
     */
    @Query("SELECT * FROM ExFileInfo WHERE tileId = :id")
    fun getExFileInfoById(id: Int): ExFileInfo?

    @Query("UPDATE ExFileInfo SET commentCount = :commentCount, viewedCount = :viewedCount, likeCount = :likeCount, isLiked = :isLiked WHERE fileLink = :fileLink")
    fun updateExFileInfoByLink(commentCount: Int, viewedCount: Int, likeCount: Int, isLiked: Boolean, fileLink: String)



    /**
     * Runs the same query as getExFileInfoByLink; a null result means no row has this link.
     */
    @Query("SELECT * FROM ExFileInfo WHERE fileLink = :link")
    fun checkFileInfoExist(link: String): ExFileInfo?

    @Transaction
    fun insertOrUpdate(exFileInfo: ExFileInfo) {
        val newExFileInfo = checkFileInfoExist(exFileInfo.fileLink)
        // When a row exists, fields outside the four counts in the argument are not written, so a
        // changed title or other detail is kept as stored.
        if (newExFileInfo != null) {
            // The counts are taken from the argument, and the row is matched on its link.
            // Any of those count fields being null throws here.
            updateExFileInfoByLink(
                exFileInfo.commentCount!!,
                exFileInfo.viewedCount!!,
                exFileInfo.likeCount!!,
                exFileInfo.isLiked!!,
                exFileInfo.fileLink
            )
        } else{
            // A row with no matching link is inserted whole, and REPLACE overwrites any row that
            // clashes on a key.
            insertExFileInfo(exFileInfo)
        }
    }
}
