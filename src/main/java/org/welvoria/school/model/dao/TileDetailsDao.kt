/*
 * Stores tile detail rows in detailsnews and serves them sorted by the sort column, either all of
 * them or those under one parent id.
 */
package org.welvoria.school.model.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import org.welvoria.school.model.TileDetails
import org.welvoria.school.model.Tiles

@Dao
interface TileDetailsDao {

    @Query("SELECT * FROM detailsnews ORDER BY sort ")
    fun findAll(): List<TileDetails>


    @Query("SELECT * FROM detailsnews WHERE parentId = :pId ORDER BY sort")
    fun findByParentId(pId: Int): List<Tiles>


    /**
     * Empties detailsnews entirely, as deleteLogTiles below also does.
     */
    @Query("DELETE FROM detailsnews ")
    fun DeleteAll(logs: List<TileDetails>)

    @Query("DELETE FROM detailsnews ")
    fun deleteLogTiles(app: TileDetails)

    @Query("SELECT * FROM detailsnews WHERE serverId = :server_Id")
    fun get(server_Id: Int): TileDetails


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun inserDetails(app: TileDetails)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun inserAllDetails(app: List<TileDetails>)


    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateTileDetails(app: TileDetails)

    /**
     * Inserts Tiles rows, replacing any whose key clashes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAndUpdate(app: List<Tiles>)
}
