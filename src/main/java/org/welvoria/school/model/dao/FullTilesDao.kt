/*
 * Room DAO over the fulltiles table plus its bookmark and favorites tables. Tiles are read by
 * tileId, serverId or parentId, and their like, comment and view counts are written by serverId.
 * Replacing tiles takes one of three paths: insertAndUpdate deletes and reinserts a single tile,
 * upsertTiles deletes each incoming tile by id before a bulk insert, and insertsAndUpdates empties
 * the table first. Bookmarks and favorites are stored apart from tiles and only inserted, read or
 * deleted.
 */
package org.welvoria.school.model.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import org.welvoria.school.model.BookmarkTiles
import org.welvoria.school.model.FavTiles
import org.welvoria.school.model.FullTiles

@Dao
interface FullTilesDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTile(tile: FullTiles)

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateTile(tile: FullTiles)

    /**
     * Matches tileId and returns the first row, or null when none has that id.
     */
    @Query("SELECT * FROM fulltiles WHERE tileId = :id LIMIT 1")
    fun get(id: Int): FullTiles?

    @Query("SELECT * FROM fulltiles ORDER BY `index` ASC")
    fun findAll(): List<FullTiles>

    /**
     * Children come back in their `index` order; the backquotes are needed because INDEX is an SQL
     * keyword.
     */
    @Query("SELECT * FROM fulltiles WHERE parentId = :pId ORDER BY `index` ASC")
    fun findByParentId(pId: Int): List<FullTiles>

     /**
      * The LiveData emits null while no row has the serverId and updates as that row changes.
      */
     @Query("SELECT * FROM fulltiles WHERE serverId = :serverId LIMIT 1")
     fun getTileInfo(serverId: Int): LiveData<FullTiles?>

    /**
     * The EXISTS subquery checks the same serverId as the outer filter, so it adds no further
     * condition.
     */
    @Query("SELECT * FROM fullTiles where EXISTS (SELECT id FROM fullTiles WHERE serverId==:serverId) and serverId==:serverId limit 1")
    suspend fun getTile(serverId: Int): FullTiles

    /**
     * Deletes the row whose tileId equals id, the blocking twin of deleteTileById.
     */
    @Query("DELETE FROM fulltiles WHERE tileId = :id")
    fun deleteExpectShortcut(id: Int)

    @Delete
    fun deleteTile(tile: FullTiles)

    @Query("DELETE FROM fulltiles WHERE tileId = :id")
    suspend fun deleteTileById(id: Int)

    @Query("SELECT COUNT(*) FROM fulltiles")
    fun Count(): Int

   /**
    * Returns reserved tiles together with those whose Tag equals event.
    */
   @Query("SELECT * FROM fulltiles WHERE IsReserved=1 OR Tag= :event")
   suspend fun getTilesByEvent(event: String): List<FullTiles>

    @Query("select * From fulltiles where IsFavorite=1")
    suspend fun getFavoriteTiles(): List<FullTiles>

    @Query("select * From fulltiles where IsFavorite=1")
    fun getBookmarkTiles(): List<FullTiles>

    /**
     * Counts only rows with IsBookmark set.
     */
    @Query("select COUNT(*) From fulltiles where IsBookmark=1")
    fun getCount(): Int

    @Update
    suspend fun updateTileInfo(tile: FullTiles)

    /**
     * ISFavorite names the same column as IsFavorite, since SQLite column names ignore case.
     */
    @Query("UPDATE fulltiles set ISFavorite=:liked, Likes_count=:likeCount where serverId =:serverId")
    fun updateLikeInfo(liked: Boolean, likeCount: Int, serverId: Int)

    @Query("UPDATE fulltiles set ISFavorite=:liked, Likes_count=:likeCount, comment_count=:cmCount, view_count=:viewCount where serverId =:serverId")
    fun updateTileSocialInfo(liked: Boolean, likeCount: Int, cmCount: Int, viewCount: Int, serverId: Int)

    @Query("DELETE FROM fulltiles")
    fun deleteAll()

    /**
     * q is used as a LIKE pattern unchanged, so the caller adds wildcards, for example "%math%";
     * only tiles with price 0 match, newest tileId first, at most 200.
     */
    @Query("SELECT * FROM fulltiles where price=0 and title LIKE :q ORDER BY tileId DESC LIMIT 200")
    suspend fun filter(q: String):List<FullTiles>?

    @Transaction
    fun insertAndUpdate(tile: FullTiles) {
        // The delete matches on the entity's primary key, and the insert then writes the tile
        // again.
        deleteTile(tile)
        insertTile(tile)
    }

    @Transaction
    fun upsertTiles(tiles: List<FullTiles>) {
        for (tile in tiles) {
            // Each tile's serverId is passed to deleteExpectShortcut, which compares it with the
            // tileId column.
            deleteExpectShortcut(tile.serverId)
        }
        // REPLACE also overwrites any remaining row that clashes on a key.
        insertTiles(tiles)
    }

    /**
     * Tiles set to price 0 here become visible to filter.
     */
    @Query("update fulltiles set price=0 where serverId in (:ids)")
    fun updatePriceToZero(ids: List<Int>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTiles(tile: List<FullTiles>)

    @Transaction
    fun insertsAndUpdates(tiles: List<FullTiles>) {
        // The whole table is cleared first, so an empty list leaves no tiles at all.
        deleteAll()
        insertTiles(tiles)
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertBookmark(bookmark: BookmarkTiles)

    /**
     * Returns the first bookmark with that id, or null.
     */
    @Query("SELECT * FROM bookmark WHERE bookTileID=:bookTileID LIMIT 1")
    suspend fun getBookmarkByID(bookTileID: Int): BookmarkTiles?

    @Query("SELECT * FROM bookmark")
    suspend fun getAllBooks(): List<BookmarkTiles>

    @Delete
    suspend fun deleteBookmark(bookmark: BookmarkTiles)

    @Query("DELETE FROM bookmark")
    suspend fun deleteAllBookmarks()

    /**
     * Bookmarks that clash on a key are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAllBookmarks(bookmarks: List<BookmarkTiles>)

    //Favorites
    @Query("SELECT * FROM favorites")
    fun getFavoriteIDs(): List<FavTiles>

    @Query("DELETE FROM favorites")
    fun deleteAllFavoriteTiles()

    /**
     * Favorites that clash on a key are overwritten.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllFavorites(favorites: List<FavTiles>)

    @Query("update fulltiles set preRequisites=0 where serverId in (:ids)")
    fun updatePreRequestIdToZero(ids: List<Int>)

}
