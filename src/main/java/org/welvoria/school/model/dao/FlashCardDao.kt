/*
 * Keeps flashcard_items as one replaceable set: deleteAndInsertFlashCardItems clears the table and
 * inserts the new list in a single transaction.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.flashCard.FlashCardItem

@Dao
interface FlashCardDao {

    @Query("DELETE FROM flashcard_items ")
    fun deleteAllFlashCards()

    @Query("SELECT * FROM flashcard_items ")
    suspend fun getAllFlashCardItems(): List<FlashCardItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFlashCardItems(items: List<FlashCardItem>)

    @Transaction
    suspend fun deleteAndInsertFlashCardItems(items: List<FlashCardItem>) {
        // Every row is removed first, so an empty list leaves the table empty.
        deleteAllFlashCards()
        insertFlashCardItems(items)
    }

}
