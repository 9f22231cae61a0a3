/*
 * Caches roulette items in roulette_item, refreshing the whole set at once and marking picks by
 * id.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import org.welvoria.school.model.roll.RouletteItem

@Dao
interface RouletteItemDao {

    @Query("SELECT * FROM roulette_item")
    suspend fun getAllRouletteItems(): List<RouletteItem>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertRouletteItems(items: List<RouletteItem>)

    @Query("DELETE FROM roulette_item ")
    fun deleteAllRouletteItems()

    @Transaction
    suspend fun deleteAndInsertRouletteItems(items: List<RouletteItem>) {
        // The clear and insert share one transaction, so if the insert fails the old items are
        // restored rather than left deleted.
        deleteAllRouletteItems()
        insertRouletteItems(items)
    }

    /**
     * Only sets the flag on this id, and other rows keep their is_selected value.
     */
    @Query("UPDATE roulette_item SET is_selected = 1 WHERE id =:id")
    fun selectRouletteItem(id:Int)


    /**
     * IS NOT also lets rows whose image_url is NULL through.
     */
    @Query("SELECT * FROM roulette_item WHERE image_url is not  '' ")
    suspend fun getRouletteImageItems(id:Int): List<RouletteItem>


    @Query("SELECT * FROM roulette_item WHERE id =:id ")
    suspend fun getRouletteItems(id:Int): RouletteItem
}
