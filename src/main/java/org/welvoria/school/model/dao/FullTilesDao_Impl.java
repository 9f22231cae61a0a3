/*
 * Stores and reads tiles, favourite ids and bookmark ids in three SQLite tables through the Room
 * library. fullTiles rows are turned into FullTiles objects column by column, and FavTiles and
 * BookmarkTiles rows each carry a single server_Id. The constructor builds reusable insert, delete
 * and update adapters and shared statements once. Each DAO method then borrows one, binds its
 * arguments and runs it inside a transaction that commits only if no exception escapes. Methods
 * without a Continuation run on the caller's thread after a guard check, while those taking one
 * hand their work to CoroutinesRoom and suspend until it finishes. Favourite and bookmark lists
 * are produced by matching their server ids against fullTiles.serverId.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welvoria.school.model.BookmarkTiles;
import org.welvoria.school.model.FavTiles;
import org.welvoria.school.model.FullTiles;

/**
 * Holds one RoomDatabase plus every adapter and statement built from it. All of them are final and
 * assigned in the constructor, so any method can use them right away. Writes go through the
 * adapters or shared statements, and reads build a fresh RoomSQLiteQuery per call from a literal
 * SQL string.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FullTilesDao_Impl implements FullTilesDao {
  // The database that every adapter and statement below compiles against and opens transactions
  // on. Because they all share this instance, a write made inside an outer transaction on it, such
  // as the ones wrapping the DefaultImpls calls, joins that transaction and is not committed on
  // its own.
  private final RoomDatabase __db;

  // Inserts a FullTiles row with INSERT OR REPLACE. If a row already holds the same primary key or
  // another unique value, SQLite deletes that row and writes the new one, so re-inserting a tile
  // overwrites it instead of failing.
  private final EntityInsertionAdapter<FullTiles> __insertionAdapterOfFullTiles;

  // Inserts favourite server ids with INSERT OR IGNORE. A row that would break a uniqueness
  // constraint is skipped without an error, so adding the same favourite twice leaves one row and
  // raises nothing.
  private final EntityInsertionAdapter<FavTiles> __insertionAdapterOfFavTiles;

  // Inserts bookmark server ids with INSERT OR IGNORE, so an id that conflicts with an existing
  // row is dropped quietly instead of failing the batch or the transaction around it.
  private final EntityInsertionAdapter<BookmarkTiles> __insertionAdapterOfBookmarkTiles;

  // Deletes a fullTiles row matched only by its id column. Every other field of the tile passed in
  // is ignored, so a tile object whose id is 0 or stale deletes nothing or the wrong row.
  private final EntityDeletionOrUpdateAdapter<FullTiles> __deletionAdapterOfFullTiles;

  // Deletes BookmarkTiles rows whose server_Id equals the bookmark's server id. Any row with that
  // id is removed, not just the first.
  private final EntityDeletionOrUpdateAdapter<BookmarkTiles> __deletionAdapterOfBookmarkTiles;

  // Rewrites every column of the fullTiles row whose id matches the tile's id, using UPDATE OR
  // ABORT so a constraint failure stops the statement and throws.
  private final EntityDeletionOrUpdateAdapter<FullTiles> __updateAdapterOfFullTiles;

  // Reusable DELETE keyed on the local id. Only the suspending deleteTileById uses it, binding the
  // id fresh each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteTileById;

  // Reusable statement that empties fullTiles. It leaves FavTiles and BookmarkTiles as they are.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Reusable DELETE that drops one server id's tiles while keeping those whose description is
  // exactly 'Shortcut'.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpectShortcut;

  // Reusable statement that empties the FavTiles table. The tiles themselves stay in fullTiles.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFavoriteTiles;

  // Reusable statement that empties the BookmarkTiles table, leaving fullTiles untouched.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBookmarks;

  // Reusable UPDATE that overwrites liked, likeCount, cmCount and viewCount for every row with a
  // given serverId.
  private final SharedSQLiteStatement __preparedStmtOfUpdateTileSocialInfo;

  // Reusable UPDATE that overwrites only liked and likeCount for a serverId and leaves the comment
  // and view counts as they are.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLikeInfo;

  // Builds every adapter and shared statement up front as anonymous subclasses. Each one supplies
  // its SQL through createQuery, and the adapters also supply a bind method that copies an
  // entity's fields into numbered parameters. None of them touches the database here; Room
  // compiles each statement when it is first acquired.
  public FullTilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insert adapter for tiles: createQuery gives the SQL, and bind fills its 30 parameters from
    // one FullTiles in the same order as the column list.
    this.__insertionAdapterOfFullTiles = new EntityInsertionAdapter<FullTiles>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a new tile whose id was never set is
        // inserted without an id, and SQLite assigns a fresh one when id is an INTEGER PRIMARY KEY
        // column. For example, id 0 is stored under the next free key, while id 12 is stored as 12
        // and, through OR REPLACE, replaces any row already keyed 12.
        return "INSERT OR REPLACE INTO `fullTiles` (`id`,`serverId`,`masterId`,`parentId`,`order`,`title`,`description`,`coverUrl`,`bgCoverUrl`,`coverJson`,`tileImageWidth`,`tileImageHeight`,`backgroundImage`,`beforeVideo`,`barColor`,`barFontColor`,`price`,`priceActive`,`event`,`eventData`,`liked`,`comments`,`likeCount`,`share`,`preReqId`,`showBar`,`tags`,`percentWidth`,`cmCount`,`viewCount`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FullTiles value) {
        // Parameter positions follow the column order in createQuery exactly, from 1 for id to 30
        // for viewCount. Adding or moving a column means renumbering every later bind here and in
        // the update adapter, or values land in the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        stmt.bindLong(3, value.getMasterId());
        stmt.bindLong(4, value.getParentId());
        stmt.bindLong(5, value.getOrder());
        // Android's statement bindString does not take null, so each nullable text field is
        // checked first and bound as SQL NULL when absent. The same check repeats for every string
        // column below.
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverUrl());
        }
        if (value.getBgCoverUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBgCoverUrl());
        }
        if (value.getCoverJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverJson());
        }
        // Image width and height are plain ints and are bound directly with no null check, so an
        // unset size is stored as 0 rather than NULL.
        stmt.bindLong(11, value.getTileImageWidth());
        stmt.bindLong(12, value.getTileImageHeight());
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundImage());
        }
        if (value.getBeforeVideo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBeforeVideo());
        }
        if (value.getBarColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBarColor());
        }
        if (value.getBarFontColor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBarFontColor());
        }
        // Price is bound as a long, and the readers fetch it with getLong, so it keeps its full
        // 64-bit range while the other numeric columns are read as ints.
        stmt.bindLong(17, value.getPrice());
        // SQLite has no boolean type, so true is stored as 1 and false as 0. The readers turn any
        // nonzero value back into true.
        final int _tmp = value.getPriceActive() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        if (value.getEvent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEvent());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEventData());
        }
        // The liked flag is stored as 1 or 0 in the same way; position 21 must stay between
        // eventData and comments to match the column list.
        final int _tmp_1 = value.getLiked() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindLong(22, value.getComments());
        stmt.bindLong(23, value.getLikeCount());
        if (value.getShare() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getShare());
        }
        // preReqId is a plain int column. updatePreRequestIdToZero later clears it in bulk by
        // server id.
        stmt.bindLong(25, value.getPreReqId());
        // showBar is stored as 1 or 0 in position 26, following the same boolean encoding as
        // priceActive and liked.
        final int _tmp_2 = value.getShowBar() ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        if (value.getTags() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTags());
        }
        if (value.getPercentWidth() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPercentWidth());
        }
        // cmCount and viewCount fill the last two positions, 29 and 30. updateTileSocialInfo can
        // also overwrite them without rewriting the whole row.
        stmt.bindLong(29, value.getCmCount());
        stmt.bindLong(30, value.getViewCount());
      }
    };
    // Insert adapter for favourites. Its only parameter is the tile's server id, so a FavTiles row
    // is nothing more than a reference to a tile by serverId.
    this.__insertionAdapterOfFavTiles = new EntityInsertionAdapter<FavTiles>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means inserting a favourite id that conflicts with an existing row leaves the
        // old row and raises no error. Without a unique or primary key on server_Id, duplicates
        // would simply be inserted.
        return "INSERT OR IGNORE INTO `FavTiles` (`server_Id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavTiles value) {
        // server_Id is the only column written. Which tile it refers to is resolved later by
        // matching it against fullTiles.serverId in getFavoriteTiles.
        stmt.bindLong(1, value.getServer_Id());
      }
    };
    // Insert adapter for bookmarks, built the same way as the favourites one but writing to
    // BookmarkTiles.
    this.__insertionAdapterOfBookmarkTiles = new EntityInsertionAdapter<BookmarkTiles>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps insertAllBookmarks from failing when the list repeats an id already
        // bookmarked; the conflicting row is skipped and the rest are still inserted.
        return "INSERT OR IGNORE INTO `BookmarkTiles` (`server_Id`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkTiles value) {
        // Binds the bookmark's server id as the single parameter.
        stmt.bindLong(1, value.getServer_Id());
      }
    };
    // Delete adapter for tiles. Its handle call runs the DELETE once per entity and reports how
    // many rows went, which deleteTile discards.
    this.__deletionAdapterOfFullTiles = new EntityDeletionOrUpdateAdapter<FullTiles>(__db) {
      @Override
      public String createQuery() {
        // Matches on the local id, not serverId, so deleting a tile read from the database works,
        // while deleting a tile built from server data with id 0 removes nothing.
        return "DELETE FROM `fullTiles` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FullTiles value) {
        // Only the id is bound; the rest of the tile has no effect on which row is removed.
        stmt.bindLong(1, value.getId());
      }
    };
    // Delete adapter for bookmarks, keyed on the server id rather than any local key.
    this.__deletionAdapterOfBookmarkTiles = new EntityDeletionOrUpdateAdapter<BookmarkTiles>(__db) {
      @Override
      public String createQuery() {
        // Removes every BookmarkTiles row with this server_Id. The matching fullTiles row is
        // untouched and simply stops appearing in getBookmarkTiles.
        return "DELETE FROM `BookmarkTiles` WHERE `server_Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkTiles value) {
        // Binds the bookmark's server id into the WHERE clause.
        stmt.bindLong(1, value.getServer_Id());
      }
    };
    // Update adapter for tiles: bind fills 31 parameters, 30 for the SET list and one more for the
    // WHERE id.
    this.__updateAdapterOfFullTiles = new EntityDeletionOrUpdateAdapter<FullTiles>(__db) {
      @Override
      public String createQuery() {
        // Every column is rewritten, so fields left at defaults in the passed object overwrite
        // stored values. For a tile with id 7, the statement sets id = 7 and all other columns,
        // then matches WHERE id = 7; with no row 7 nothing changes and no error is raised. OR
        // ABORT makes a constraint failure undo this statement and throw.
        return "UPDATE OR ABORT `fullTiles` SET `id` = ?,`serverId` = ?,`masterId` = ?,`parentId` = ?,`order` = ?,`title` = ?,`description` = ?,`coverUrl` = ?,`bgCoverUrl` = ?,`coverJson` = ?,`tileImageWidth` = ?,`tileImageHeight` = ?,`backgroundImage` = ?,`beforeVideo` = ?,`barColor` = ?,`barFontColor` = ?,`price` = ?,`priceActive` = ?,`event` = ?,`eventData` = ?,`liked` = ?,`comments` = ?,`likeCount` = ?,`share` = ?,`preReqId` = ?,`showBar` = ?,`tags` = ?,`percentWidth` = ?,`cmCount` = ?,`viewCount` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FullTiles value) {
        // Positions 1 to 30 mirror the insert adapter exactly, so both must be renumbered together
        // if the column list changes.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        stmt.bindLong(3, value.getMasterId());
        stmt.bindLong(4, value.getParentId());
        stmt.bindLong(5, value.getOrder());
        if (value.getTitle() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getDescription());
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getCoverUrl());
        }
        if (value.getBgCoverUrl() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBgCoverUrl());
        }
        if (value.getCoverJson() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverJson());
        }
        stmt.bindLong(11, value.getTileImageWidth());
        stmt.bindLong(12, value.getTileImageHeight());
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBackgroundImage());
        }
        if (value.getBeforeVideo() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getBeforeVideo());
        }
        if (value.getBarColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getBarColor());
        }
        if (value.getBarFontColor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getBarFontColor());
        }
        stmt.bindLong(17, value.getPrice());
        final int _tmp = value.getPriceActive() ? 1 : 0;
        stmt.bindLong(18, _tmp);
        if (value.getEvent() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getEvent());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getEventData());
        }
        final int _tmp_1 = value.getLiked() ? 1 : 0;
        stmt.bindLong(21, _tmp_1);
        stmt.bindLong(22, value.getComments());
        stmt.bindLong(23, value.getLikeCount());
        if (value.getShare() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getShare());
        }
        stmt.bindLong(25, value.getPreReqId());
        final int _tmp_2 = value.getShowBar() ? 1 : 0;
        stmt.bindLong(26, _tmp_2);
        if (value.getTags() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getTags());
        }
        if (value.getPercentWidth() == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.getPercentWidth());
        }
        stmt.bindLong(29, value.getCmCount());
        stmt.bindLong(30, value.getViewCount());
        // Parameter 31 is the WHERE id and reuses the same getId value bound to SET id, so this
        // adapter can never change a row's id; it only rewrites the row that already carries it.
        stmt.bindLong(31, value.getId());
      }
    };
    // Shared DELETE by local id, acquired and released for each deleteTileById call.
    this.__preparedStmtOfDeleteTileById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so FullTiles here and fullTiles
        // elsewhere name the same table, and == is SQLite's equality operator, the same as =.
        final String _query = "DELETE FROM FullTiles where FullTiles.id==?";
        return _query;
      }
    };
    // Shared statement emptying the tile table, used by deleteAll.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only tile rows go. Favourite and bookmark ids stay and match nothing until tiles with
        // those server ids are inserted again.
        final String _query = "DELETE FROM FullTiles";
        return _query;
      }
    };
    // Shared DELETE scoped to one server id that spares shortcut tiles.
    this.__preparedStmtOfDeleteExpectShortcut = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row is deleted only when description is non-null and not exactly 'Shortcut'. Because
        // NULL != 'Shortcut' yields NULL, which WHERE treats as false, tiles with no description
        // are also kept. For serverId 5 holding descriptions 'Shortcut', 'Intro' and NULL, only
        // the 'Intro' row is removed. The comparison is case-sensitive, so 'shortcut' is deleted.
        final String _query = "DELETE FROM fullTiles WHERE serverId=? AND description != 'Shortcut'";
        return _query;
      }
    };
    // Shared statement that clears every favourite id in one go.
    this.__preparedStmtOfDeleteAllFavoriteTiles = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all favourite rows; the tiles they pointed at remain in fullTiles.
        final String _query = "DELETE FROM FavTiles";
        return _query;
      }
    };
    // Shared statement that clears every bookmark id.
    this.__preparedStmtOfDeleteAllBookmarks = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all bookmark rows; tile rows are untouched.
        final String _query = "DELETE FROM BookmarkTiles";
        return _query;
      }
    };
    // Shared UPDATE for the four social counters of tiles matching a serverId.
    this.__preparedStmtOfUpdateTileSocialInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameters 1 to 4 are the new values and 5 is the serverId. Every row with that serverId
        // is updated, so duplicated server ids all receive the same counts, and an unknown
        // serverId changes nothing without error.
        final String _query = "UPDATE fullTiles SET liked=?, likeCount=?, cmCount=?, viewCount=? WHERE serverId=?";
        return _query;
      }
    };
    // Shared UPDATE for the like state alone.
    this.__preparedStmtOfUpdateLikeInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Leaves cmCount and viewCount untouched, unlike the social-info update. Parameter 3 is
        // the serverId filter.
        final String _query = "UPDATE fullTiles SET liked=?, likeCount=? WHERE serverId=?";
        return _query;
      }
    };
  }

  // Writes one tile through the OR REPLACE adapter in its own transaction. The guard throws if
  // this thread is inside a suspending Room transaction. If the insert throws,
  // setTransactionSuccessful is skipped and endTransaction rolls back.
  @Override
  public void insertTile(final FullTiles tile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds the tile and executes the insert. Its returned row id is not used here.
      __insertionAdapterOfFullTiles.insert(tile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Inserts the whole list inside one transaction, reusing a single compiled statement for each
  // element. A failure on any element rolls back every tile inserted before it in this call. An
  // empty list commits an empty transaction.
  @Override
  public void insertTiles(final List<FullTiles> tiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFullTiles.insert(tiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds all favourite ids in one transaction through the OR IGNORE adapter, so ids that conflict
  // with stored rows are skipped instead of aborting the batch.
  @Override
  public void insertAllFavorites(final List<FavTiles> tiles) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavTiles.insert(tiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Adds one bookmark id in its own transaction. A conflicting id is ignored silently by the
  // adapter's OR IGNORE.
  @Override
  public void insertBookmark(final BookmarkTiles bookmarkTile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmarkTiles.insert(bookmarkTile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending batch insert of bookmarks. CoroutinesRoom.execute runs the callable on a Room
  // executor, with the true flag selecting the transaction executor, and resumes the caller with
  // Unit when the callable returns.
  @Override
  public Object insertAllBookmarks(final List<BookmarkTiles> bookmarks,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The explicit transaction makes the whole list commit together; an exception midway rolls
        // back the earlier rows and reaches the awaiting coroutine.
        __db.beginTransaction();
        try {
          __insertionAdapterOfBookmarkTiles.insert(bookmarks);
          __db.setTransactionSuccessful();
          // Unit.INSTANCE is the value a Kotlin suspend function returning Unit expects, handed
          // back through the Continuation.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Deletes the row whose id equals tile.getId() in its own transaction. A tile with no matching
  // row deletes nothing and raises no error.
  @Override
  public void deleteTile(final FullTiles tile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFullTiles.handle(tile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending removal of one bookmark by server id. It runs on Room's transaction executor and
  // resumes the caller once the delete has committed.
  @Override
  public Object deleteBookmark(final BookmarkTiles bookmarkTiles,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes every BookmarkTiles row with this server id; the row count that handle returns
          // is discarded.
          __deletionAdapterOfBookmarkTiles.handle(bookmarkTiles);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Blocking full-row update through the UPDATE OR ABORT adapter. Every column is overwritten from
  // the tile, so callers must pass a fully populated object read from or matching the stored row.
  @Override
  public void updateTile(final FullTiles tile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfFullTiles.handle(tile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending form of updateTile. It does the same full-row update on Room's transaction executor
  // and resumes with Unit once it has committed.
  @Override
  public Object updateTileInfo(final FullTiles tile, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfFullTiles.handle(tile);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Runs the interface's default insertAndUpdate body with this DAO as receiver, all inside one
  // outer transaction. Any insert or update it makes through this object joins that transaction,
  // so the whole sequence commits together or rolls back if an exception escapes.
  @Override
  public void insertAndUpdate(final FullTiles tile) {
    __db.beginTransaction();
    try {
      // The default body receives this instance, so its calls go through the transactional methods
      // above; their own begin and end calls nest inside the outer transaction rather than
      // committing separately.
      FullTilesDao.DefaultImpls.insertAndUpdate(this, tile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same wrapping for the list form: the default insertsAndUpdates body runs with this DAO inside
  // a single transaction, so a failure partway leaves no tile from this call written.
  @Override
  public void insertsAndUpdates(final List<FullTiles> tiles) {
    __db.beginTransaction();
    try {
      FullTilesDao.DefaultImpls.insertsAndUpdates(this, tiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Runs the default upsertTiles body inside one transaction, so whatever mix of inserts and
  // updates it performs on this DAO is applied as one unit.
  @Override
  public void upsertTiles(final List<FullTiles> tiles) {
    __db.beginTransaction();
    try {
      FullTilesDao.DefaultImpls.upsertTiles(this, tiles);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Suspending delete of the tile with this local id. The shared statement is acquired and bound
  // inside the callable, so the work happens on Room's transaction executor.
  @Override
  public Object deleteTileById(final int id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // acquire hands out the cached compiled statement, or a new one if it is already in use;
        // it must be returned by release, which the finally block does.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTileById.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // executeUpdateDelete reports how many rows were deleted; the count is not used, and an
          // id with no row deletes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // release comes after endTransaction in the same finally, so the statement returns to
          // the shared slot whether the delete committed or threw.
          __preparedStmtOfDeleteTileById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties fullTiles on the caller's thread in one transaction. The statement is acquired before
  // the transaction starts and released only after it ends.
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  // Deletes the non-shortcut tiles of one server id; see the query for how NULL descriptions are
  // kept. The id is bound before the transaction opens, and the statement is released after it
  // closes.
  @Override
  public void deleteExpectShortcut(final int serverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpectShortcut.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, serverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteExpectShortcut.release(_stmt);
    }
  }

  // Clears the favourites table in one blocking transaction; the tiles themselves are kept.
  @Override
  public void deleteAllFavoriteTiles() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFavoriteTiles.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllFavoriteTiles.release(_stmt);
    }
  }

  // Suspending clear of the bookmarks table, run on Room's transaction executor.
  @Override
  public Object deleteAllBookmarks(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBookmarks.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Returning the statement in finally keeps the shared slot usable for the next call even
          // if the delete threw.
          __preparedStmtOfDeleteAllBookmarks.release(_stmt);
        }
      }
    }, $completion);
  }

  // Overwrites the like flag and three counters on every tile with this serverId. No existing
  // value is read first, so the caller must pass final values, not increments.
  @Override
  public void updateTileSocialInfo(final boolean liked, final int likeCount, final int cmCount,
      final int viewCount, final int serverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateTileSocialInfo.acquire();
    int _argIndex = 1;
    // liked is turned into 1 or 0 before binding. For liked = true, likeCount 10, cmCount 2,
    // viewCount 40 and serverId 5, the parameters bound are 1, 10, 2, 40, 5 in that order,
    // matching the placeholders in the UPDATE.
    final int _tmp = liked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, likeCount);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, cmCount);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, viewCount);
    _argIndex = 5;
    // Position 5 is the WHERE serverId. Every row carrying it is updated, and if none does the
    // statement changes nothing.
    _stmt.bindLong(_argIndex, serverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateTileSocialInfo.release(_stmt);
    }
  }

  // Lighter update that changes only liked and likeCount for a serverId and leaves comment and
  // view counts as stored.
  @Override
  public void updateLikeInfo(final boolean liked, final int likeCount, final int serverId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLikeInfo.acquire();
    int _argIndex = 1;
    final int _tmp = liked ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, likeCount);
    _argIndex = 3;
    // Position 3 is the serverId filter. For liked = false, likeCount 3 and serverId 9, the bound
    // values are 0, 3, 9.
    _stmt.bindLong(_argIndex, serverId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateLikeInfo.release(_stmt);
    }
  }

  // Returns the number of rows in fullTiles, nulls included, since count(*) counts rows rather
  // than values.
  @Override
  public int Count() {
    final String _sql = "SELECT count(*) FROM fullTiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query always yields one row, so the 0 fallback is only a guard against an
      // empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing the cursor first and then releasing the pooled query returns both resources even
      // when reading throws.
      _statement.release();
    }
  }

  // Reads every tile into a new list on the caller's thread, in whatever order SQLite returns
  // them, since the query has no ORDER BY.
  @Override
  public List<FullTiles> findAll() {
    final String _sql = "SELECT * FROM fullTiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name before the loop. getColumnIndexOrThrow throws
      // if a column is missing from the result, so a schema without one of these 30 columns fails
      // here rather than reading wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
      final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
      final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
      final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
      final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
      final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
      final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
      final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      // The list is presized to the cursor's row count so adding each tile needs no growth.
      final List<FullTiles> _result = new ArrayList<FullTiles>(_cursor.getCount());
      // moveToNext starts before the first row, so an empty table skips the loop and returns an
      // empty list, never null.
      while(_cursor.moveToNext()) {
        final FullTiles _item;
        // Each row gets a fresh object filled through its setters, so the returned tiles share no
        // state with each other or with the cursor.
        _item = new FullTiles();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final int _tmpMasterId;
        _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
        _item.setMasterId(_tmpMasterId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpBgCoverUrl;
        _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
        _item.setBgCoverUrl(_tmpBgCoverUrl);
        final String _tmpCoverJson;
        _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
        _item.setCoverJson(_tmpCoverJson);
        final int _tmpTileImageWidth;
        _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
        _item.setTileImageWidth(_tmpTileImageWidth);
        final int _tmpTileImageHeight;
        _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
        _item.setTileImageHeight(_tmpTileImageHeight);
        final String _tmpBackgroundImage;
        _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        _item.setBackgroundImage(_tmpBackgroundImage);
        final String _tmpBeforeVideo;
        _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
        _item.setBeforeVideo(_tmpBeforeVideo);
        final String _tmpBarColor;
        _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
        _item.setBarColor(_tmpBarColor);
        final String _tmpBarFontColor;
        _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
        _item.setBarFontColor(_tmpBarFontColor);
        final long _tmpPrice;
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final boolean _tmpPriceActive;
        // Stored flags are read back as ints and any nonzero value means true. A 1 written by the
        // adapters reads as true, and a stray 2 would also read as true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
        _tmpPriceActive = _tmp != 0;
        _item.setPriceActive(_tmpPriceActive);
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        _item.setEvent(_tmpEvent);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
        _item.setEventData(_tmpEventData);
        final boolean _tmpLiked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_1 != 0;
        _item.setLiked(_tmpLiked);
        final int _tmpComments;
        _tmpComments = _cursor.getInt(_cursorIndexOfComments);
        _item.setComments(_tmpComments);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final String _tmpShare;
        _tmpShare = _cursor.getString(_cursorIndexOfShare);
        _item.setShare(_tmpShare);
        final int _tmpPreReqId;
        _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
        _item.setPreReqId(_tmpPreReqId);
        final boolean _tmpShowBar;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
        _tmpShowBar = _tmp_2 != 0;
        _item.setShowBar(_tmpShowBar);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final String _tmpPercentWidth;
        _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
        _item.setPercentWidth(_tmpPercentWidth);
        final int _tmpCmCount;
        _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
        _item.setCmCount(_tmpCmCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _item.setViewCount(_tmpViewCount);
        // The tile is added only after all 30 setters have run, so the list never holds a
        // half-filled object.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts rows whose id is not NULL, since Count(id) skips NULL values, unlike count(*) in Count.
  // With three rows where one id is NULL it would return 2 where Count returns 3.
  @Override
  public int getCount() {
    final String _sql = "SELECT Count(id) FROM fullTiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The aggregate gives one row; the 0 branch only covers an empty cursor.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the children of a parent id, sorted ascending by their order column. An unknown parent
  // yields an empty list, not null.
  @Override
  public List<FullTiles> findByParentId(final int id) {
    // order is an SQL keyword, so the column is quoted with backticks in the ORDER BY; rows with
    // equal order values come back in no defined order among themselves.
    final String _sql = "SELECT * FROM fullTiles where parentId==? order by `order`";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parent id is bound as parameter 1, so it is never spliced into the SQL text.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
      final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
      final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
      final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
      final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
      final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
      final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
      final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final List<FullTiles> _result = new ArrayList<FullTiles>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FullTiles _item;
        _item = new FullTiles();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final int _tmpMasterId;
        _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
        _item.setMasterId(_tmpMasterId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpBgCoverUrl;
        _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
        _item.setBgCoverUrl(_tmpBgCoverUrl);
        final String _tmpCoverJson;
        _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
        _item.setCoverJson(_tmpCoverJson);
        final int _tmpTileImageWidth;
        _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
        _item.setTileImageWidth(_tmpTileImageWidth);
        final int _tmpTileImageHeight;
        _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
        _item.setTileImageHeight(_tmpTileImageHeight);
        final String _tmpBackgroundImage;
        _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        _item.setBackgroundImage(_tmpBackgroundImage);
        final String _tmpBeforeVideo;
        _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
        _item.setBeforeVideo(_tmpBeforeVideo);
        final String _tmpBarColor;
        _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
        _item.setBarColor(_tmpBarColor);
        final String _tmpBarFontColor;
        _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
        _item.setBarFontColor(_tmpBarFontColor);
        final long _tmpPrice;
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final boolean _tmpPriceActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
        _tmpPriceActive = _tmp != 0;
        _item.setPriceActive(_tmpPriceActive);
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        _item.setEvent(_tmpEvent);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
        _item.setEventData(_tmpEventData);
        final boolean _tmpLiked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_1 != 0;
        _item.setLiked(_tmpLiked);
        final int _tmpComments;
        _tmpComments = _cursor.getInt(_cursorIndexOfComments);
        _item.setComments(_tmpComments);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final String _tmpShare;
        _tmpShare = _cursor.getString(_cursorIndexOfShare);
        _item.setShare(_tmpShare);
        final int _tmpPreReqId;
        _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
        _item.setPreReqId(_tmpPreReqId);
        final boolean _tmpShowBar;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
        _tmpShowBar = _tmp_2 != 0;
        _item.setShowBar(_tmpShowBar);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final String _tmpPercentWidth;
        _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
        _item.setPercentWidth(_tmpPercentWidth);
        final int _tmpCmCount;
        _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
        _item.setCmCount(_tmpCmCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _item.setViewCount(_tmpViewCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking lookup of one tile by server id, returning null when no row has it.
  @Override
  public FullTiles get(final int serverId) {
    // The EXISTS subquery and the outer filter test the same serverId, so a row is returned only
    // when some row has that serverId, and LIMIT 1 keeps at most one. If several rows share the
    // serverId, which one comes back is not fixed, as there is no ORDER BY.
    final String _sql = "SELECT * FROM fullTiles where EXISTS (SELECT id FROM fullTiles WHERE serverId==?) and serverId==? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // The same serverId is bound twice, once for the subquery and once for the outer filter,
    // because the SQL holds two separate placeholders.
    _statement.bindLong(_argIndex, serverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, serverId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
      final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
      final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
      final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
      final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
      final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
      final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
      final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final FullTiles _result;
      // Only the first row is read; if the cursor is empty the method returns null, so callers
      // must check for it.
      if (_cursor.moveToFirst()) {
        _result = new FullTiles();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final int _tmpMasterId;
        _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
        _result.setMasterId(_tmpMasterId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _result.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _result.setOrder(_tmpOrder);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _result.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _result.setDescription(_tmpDescription);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _result.setCoverUrl(_tmpCoverUrl);
        final String _tmpBgCoverUrl;
        _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
        _result.setBgCoverUrl(_tmpBgCoverUrl);
        final String _tmpCoverJson;
        _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
        _result.setCoverJson(_tmpCoverJson);
        final int _tmpTileImageWidth;
        _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
        _result.setTileImageWidth(_tmpTileImageWidth);
        final int _tmpTileImageHeight;
        _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
        _result.setTileImageHeight(_tmpTileImageHeight);
        final String _tmpBackgroundImage;
        _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        _result.setBackgroundImage(_tmpBackgroundImage);
        final String _tmpBeforeVideo;
        _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
        _result.setBeforeVideo(_tmpBeforeVideo);
        final String _tmpBarColor;
        _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
        _result.setBarColor(_tmpBarColor);
        final String _tmpBarFontColor;
        _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
        _result.setBarFontColor(_tmpBarFontColor);
        final long _tmpPrice;
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _result.setPrice(_tmpPrice);
        final boolean _tmpPriceActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
        _tmpPriceActive = _tmp != 0;
        _result.setPriceActive(_tmpPriceActive);
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        _result.setEvent(_tmpEvent);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
        _result.setEventData(_tmpEventData);
        final boolean _tmpLiked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_1 != 0;
        _result.setLiked(_tmpLiked);
        final int _tmpComments;
        _tmpComments = _cursor.getInt(_cursorIndexOfComments);
        _result.setComments(_tmpComments);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _result.setLikeCount(_tmpLikeCount);
        final String _tmpShare;
        _tmpShare = _cursor.getString(_cursorIndexOfShare);
        _result.setShare(_tmpShare);
        final int _tmpPreReqId;
        _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
        _result.setPreReqId(_tmpPreReqId);
        final boolean _tmpShowBar;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
        _tmpShowBar = _tmp_2 != 0;
        _result.setShowBar(_tmpShowBar);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _result.setTags(_tmpTags);
        final String _tmpPercentWidth;
        _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
        _result.setPercentWidth(_tmpPercentWidth);
        final int _tmpCmCount;
        _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
        _result.setCmCount(_tmpCmCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _result.setViewCount(_tmpViewCount);
      } else {
        // No matching row means null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending version of get. The query is built and bound on the calling thread, then read on
  // Room's query executor, and the caller resumes with the tile or null.
  @Override
  public Object getTile(final int serverId, Continuation<? super FullTiles> $completion) {
    final String _sql = "SELECT * FROM fullTiles where EXISTS (SELECT id FROM fullTiles WHERE serverId==?) and serverId==? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, serverId);
    // The false flag runs the read outside a transaction on Room's query executor.
    return CoroutinesRoom.execute(__db, false, new Callable<FullTiles>() {
      @Override
      public FullTiles call() throws Exception {
        // The bound query object is used here, after the caller has suspended, so it must not be
        // released until this callable finishes; its finally does that.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
          final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
          final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
          final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
          final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
          final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
          final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
          final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
          final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          final FullTiles _result;
          // Same single-row mapping as get: the first row becomes a tile, and no row gives null.
          if (_cursor.moveToFirst()) {
            _result = new FullTiles();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _result.setServerId(_tmpServerId);
            final int _tmpMasterId;
            _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
            _result.setMasterId(_tmpMasterId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            _result.setCoverUrl(_tmpCoverUrl);
            final String _tmpBgCoverUrl;
            _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
            _result.setBgCoverUrl(_tmpBgCoverUrl);
            final String _tmpCoverJson;
            _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
            _result.setCoverJson(_tmpCoverJson);
            final int _tmpTileImageWidth;
            _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
            _result.setTileImageWidth(_tmpTileImageWidth);
            final int _tmpTileImageHeight;
            _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
            _result.setTileImageHeight(_tmpTileImageHeight);
            final String _tmpBackgroundImage;
            _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            _result.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBeforeVideo;
            _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
            _result.setBeforeVideo(_tmpBeforeVideo);
            final String _tmpBarColor;
            _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
            _result.setBarColor(_tmpBarColor);
            final String _tmpBarFontColor;
            _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
            _result.setBarFontColor(_tmpBarFontColor);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final boolean _tmpPriceActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
            _tmpPriceActive = _tmp != 0;
            _result.setPriceActive(_tmpPriceActive);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _result.setEvent(_tmpEvent);
            final String _tmpEventData;
            _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            _result.setEventData(_tmpEventData);
            final boolean _tmpLiked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_1 != 0;
            _result.setLiked(_tmpLiked);
            final int _tmpComments;
            _tmpComments = _cursor.getInt(_cursorIndexOfComments);
            _result.setComments(_tmpComments);
            final int _tmpLikeCount;
            _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            _result.setLikeCount(_tmpLikeCount);
            final String _tmpShare;
            _tmpShare = _cursor.getString(_cursorIndexOfShare);
            _result.setShare(_tmpShare);
            final int _tmpPreReqId;
            _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
            _result.setPreReqId(_tmpPreReqId);
            final boolean _tmpShowBar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
            _tmpShowBar = _tmp_2 != 0;
            _result.setShowBar(_tmpShowBar);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _result.setTags(_tmpTags);
            final String _tmpPercentWidth;
            _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
            _result.setPercentWidth(_tmpPercentWidth);
            final int _tmpCmCount;
            _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
            _result.setCmCount(_tmpCmCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            _result.setViewCount(_tmpViewCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released only here, after the read has run, because it was created
          // before CoroutinesRoom dispatched this callable.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending search over title and description. The text is used as the LIKE pattern as given,
  // so callers add % or _ wildcards themselves. Searching for math matches only a title or
  // description equal to math, ignoring ASCII case, while %math% matches any that contain it.
  @Override
  public Object filter(final String text, Continuation<? super List<FullTiles>> $completion) {
    final String _sql = "SELECT * FROM fullTiles WHERE fullTiles.title LIKE ? OR fullTiles.description LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null text binds NULL to both patterns. LIKE NULL yields NULL, which the WHERE treats as
    // false, so a null search returns an empty list.
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    // The same text fills the second placeholder for the description test, so one pattern is
    // applied to both columns.
    _argIndex = 2;
    if (text == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, text);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<FullTiles>>() {
      @Override
      public List<FullTiles> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
          final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
          final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
          final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
          final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
          final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
          final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
          final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
          final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          // Every tile whose title or description matches is returned once, even if both match, in
          // no set order.
          final List<FullTiles> _result = new ArrayList<FullTiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FullTiles _item;
            _item = new FullTiles();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.setServerId(_tmpServerId);
            final int _tmpMasterId;
            _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
            _item.setMasterId(_tmpMasterId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            _item.setCoverUrl(_tmpCoverUrl);
            final String _tmpBgCoverUrl;
            _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
            _item.setBgCoverUrl(_tmpBgCoverUrl);
            final String _tmpCoverJson;
            _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
            _item.setCoverJson(_tmpCoverJson);
            final int _tmpTileImageWidth;
            _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
            _item.setTileImageWidth(_tmpTileImageWidth);
            final int _tmpTileImageHeight;
            _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
            _item.setTileImageHeight(_tmpTileImageHeight);
            final String _tmpBackgroundImage;
            _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            _item.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBeforeVideo;
            _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
            _item.setBeforeVideo(_tmpBeforeVideo);
            final String _tmpBarColor;
            _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
            _item.setBarColor(_tmpBarColor);
            final String _tmpBarFontColor;
            _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
            _item.setBarFontColor(_tmpBarFontColor);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final boolean _tmpPriceActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
            _tmpPriceActive = _tmp != 0;
            _item.setPriceActive(_tmpPriceActive);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _item.setEvent(_tmpEvent);
            final String _tmpEventData;
            _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            _item.setEventData(_tmpEventData);
            final boolean _tmpLiked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_1 != 0;
            _item.setLiked(_tmpLiked);
            final int _tmpComments;
            _tmpComments = _cursor.getInt(_cursorIndexOfComments);
            _item.setComments(_tmpComments);
            final int _tmpLikeCount;
            _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            _item.setLikeCount(_tmpLikeCount);
            final String _tmpShare;
            _tmpShare = _cursor.getString(_cursorIndexOfShare);
            _item.setShare(_tmpShare);
            final int _tmpPreReqId;
            _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
            _item.setPreReqId(_tmpPreReqId);
            final boolean _tmpShowBar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
            _tmpShowBar = _tmp_2 != 0;
            _item.setShowBar(_tmpShowBar);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            final String _tmpPercentWidth;
            _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
            _item.setPercentWidth(_tmpPercentWidth);
            final int _tmpCmCount;
            _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
            _item.setCmCount(_tmpCmCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            _item.setViewCount(_tmpViewCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending fetch of all tiles whose event column equals the given string exactly, case
  // included.
  @Override
  public Object getTilesByEvent(final String event,
      Continuation<? super List<FullTiles>> $completion) {
    final String _sql = "SELECT * FROM FullTiles WHERE FullTiles.event == ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null event binds NULL, and event == NULL is never true in SQL, so tiles with no event
    // cannot be fetched this way; null returns an empty list.
    if (event == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, event);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<FullTiles>>() {
      @Override
      public List<FullTiles> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
          final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
          final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
          final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
          final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
          final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
          final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
          final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
          final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          // Matching tiles are collected in cursor order, and no match gives an empty list.
          final List<FullTiles> _result = new ArrayList<FullTiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FullTiles _item;
            _item = new FullTiles();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.setServerId(_tmpServerId);
            final int _tmpMasterId;
            _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
            _item.setMasterId(_tmpMasterId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            _item.setCoverUrl(_tmpCoverUrl);
            final String _tmpBgCoverUrl;
            _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
            _item.setBgCoverUrl(_tmpBgCoverUrl);
            final String _tmpCoverJson;
            _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
            _item.setCoverJson(_tmpCoverJson);
            final int _tmpTileImageWidth;
            _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
            _item.setTileImageWidth(_tmpTileImageWidth);
            final int _tmpTileImageHeight;
            _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
            _item.setTileImageHeight(_tmpTileImageHeight);
            final String _tmpBackgroundImage;
            _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            _item.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBeforeVideo;
            _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
            _item.setBeforeVideo(_tmpBeforeVideo);
            final String _tmpBarColor;
            _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
            _item.setBarColor(_tmpBarColor);
            final String _tmpBarFontColor;
            _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
            _item.setBarFontColor(_tmpBarFontColor);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final boolean _tmpPriceActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
            _tmpPriceActive = _tmp != 0;
            _item.setPriceActive(_tmpPriceActive);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _item.setEvent(_tmpEvent);
            final String _tmpEventData;
            _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            _item.setEventData(_tmpEventData);
            final boolean _tmpLiked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_1 != 0;
            _item.setLiked(_tmpLiked);
            final int _tmpComments;
            _tmpComments = _cursor.getInt(_cursorIndexOfComments);
            _item.setComments(_tmpComments);
            final int _tmpLikeCount;
            _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            _item.setLikeCount(_tmpLikeCount);
            final String _tmpShare;
            _tmpShare = _cursor.getString(_cursorIndexOfShare);
            _item.setShare(_tmpShare);
            final int _tmpPreReqId;
            _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
            _item.setPreReqId(_tmpPreReqId);
            final boolean _tmpShowBar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
            _tmpShowBar = _tmp_2 != 0;
            _item.setShowBar(_tmpShowBar);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            final String _tmpPercentWidth;
            _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
            _item.setPercentWidth(_tmpPercentWidth);
            final int _tmpCmCount;
            _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
            _item.setCmCount(_tmpCmCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            _item.setViewCount(_tmpViewCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending fetch of favourite tiles, taking every tile whose serverId appears in FavTiles.
  @Override
  public Object getFavoriteTiles(Continuation<? super List<FullTiles>> $completion) {
    // IN tests membership, so a server id listed twice in FavTiles still returns its tile once,
    // while two tiles sharing a serverId are both returned. Favourite ids with no tile yet simply
    // match nothing.
    final String _sql = "SELECT * FROM fullTiles WHERE fullTiles.serverId IN (SELECT server_Id FROM FavTiles)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<FullTiles>>() {
      @Override
      public List<FullTiles> call() throws Exception {
        // The query has no parameters, yet it is still released in this callable's finally, once
        // the read has finished.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
          final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
          final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
          final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
          final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
          final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
          final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
          final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
          final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          final List<FullTiles> _result = new ArrayList<FullTiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FullTiles _item;
            _item = new FullTiles();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.setServerId(_tmpServerId);
            final int _tmpMasterId;
            _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
            _item.setMasterId(_tmpMasterId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _item.setDescription(_tmpDescription);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            _item.setCoverUrl(_tmpCoverUrl);
            final String _tmpBgCoverUrl;
            _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
            _item.setBgCoverUrl(_tmpBgCoverUrl);
            final String _tmpCoverJson;
            _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
            _item.setCoverJson(_tmpCoverJson);
            final int _tmpTileImageWidth;
            _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
            _item.setTileImageWidth(_tmpTileImageWidth);
            final int _tmpTileImageHeight;
            _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
            _item.setTileImageHeight(_tmpTileImageHeight);
            final String _tmpBackgroundImage;
            _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            _item.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBeforeVideo;
            _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
            _item.setBeforeVideo(_tmpBeforeVideo);
            final String _tmpBarColor;
            _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
            _item.setBarColor(_tmpBarColor);
            final String _tmpBarFontColor;
            _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
            _item.setBarFontColor(_tmpBarFontColor);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            _item.setPrice(_tmpPrice);
            final boolean _tmpPriceActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
            _tmpPriceActive = _tmp != 0;
            _item.setPriceActive(_tmpPriceActive);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _item.setEvent(_tmpEvent);
            final String _tmpEventData;
            _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            _item.setEventData(_tmpEventData);
            final boolean _tmpLiked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_1 != 0;
            _item.setLiked(_tmpLiked);
            final int _tmpComments;
            _tmpComments = _cursor.getInt(_cursorIndexOfComments);
            _item.setComments(_tmpComments);
            final int _tmpLikeCount;
            _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            _item.setLikeCount(_tmpLikeCount);
            final String _tmpShare;
            _tmpShare = _cursor.getString(_cursorIndexOfShare);
            _item.setShare(_tmpShare);
            final int _tmpPreReqId;
            _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
            _item.setPreReqId(_tmpPreReqId);
            final boolean _tmpShowBar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
            _tmpShowBar = _tmp_2 != 0;
            _item.setShowBar(_tmpShowBar);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _item.setTags(_tmpTags);
            final String _tmpPercentWidth;
            _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
            _item.setPercentWidth(_tmpPercentWidth);
            final int _tmpCmCount;
            _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
            _item.setCmCount(_tmpCmCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            _item.setViewCount(_tmpViewCount);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Blocking read of every stored favourite id, without looking up the tiles.
  @Override
  public List<FavTiles> getFavoriteIDs() {
    final String _sql = "SELECT * FROM FavTiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // server_Id is the only column read, so each row becomes one FavTiles built from its id
      // through the constructor.
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_Id");
      final List<FavTiles> _result = new ArrayList<FavTiles>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavTiles _item;
        final int _tmpServer_Id;
        _tmpServer_Id = _cursor.getInt(_cursorIndexOfServerId);
        // FavTiles is created through its constructor from the id, unlike tiles, which are filled
        // through setters.
        _item = new FavTiles(_tmpServer_Id);
        _result.add(_item);
      }
      // An empty favourites table gives an empty list, not null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Blocking fetch of bookmarked tiles by matching fullTiles.serverId against
  // BookmarkTiles.server_Id. It mirrors getFavoriteTiles but runs on the caller's thread after the
  // suspending-transaction guard.
  @Override
  public List<FullTiles> getBookmarkTiles() {
    // Bookmarks whose tile is not in fullTiles are silently absent from the result, so its size
    // can be smaller than getAllBooks.
    final String _sql = "SELECT * FROM fullTiles WHERE fullTiles.serverId IN (SELECT server_Id FROM BookmarkTiles)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
      final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
      final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
      final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
      final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
      final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
      final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
      final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
      final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
      final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
      final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
      final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final List<FullTiles> _result = new ArrayList<FullTiles>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FullTiles _item;
        _item = new FullTiles();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final int _tmpMasterId;
        _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
        _item.setMasterId(_tmpMasterId);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpCoverUrl;
        _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        _item.setCoverUrl(_tmpCoverUrl);
        final String _tmpBgCoverUrl;
        _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
        _item.setBgCoverUrl(_tmpBgCoverUrl);
        final String _tmpCoverJson;
        _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
        _item.setCoverJson(_tmpCoverJson);
        final int _tmpTileImageWidth;
        _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
        _item.setTileImageWidth(_tmpTileImageWidth);
        final int _tmpTileImageHeight;
        _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
        _item.setTileImageHeight(_tmpTileImageHeight);
        final String _tmpBackgroundImage;
        _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        _item.setBackgroundImage(_tmpBackgroundImage);
        final String _tmpBeforeVideo;
        _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
        _item.setBeforeVideo(_tmpBeforeVideo);
        final String _tmpBarColor;
        _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
        _item.setBarColor(_tmpBarColor);
        final String _tmpBarFontColor;
        _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
        _item.setBarFontColor(_tmpBarFontColor);
        final long _tmpPrice;
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final boolean _tmpPriceActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
        _tmpPriceActive = _tmp != 0;
        _item.setPriceActive(_tmpPriceActive);
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        _item.setEvent(_tmpEvent);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
        _item.setEventData(_tmpEventData);
        final boolean _tmpLiked;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_1 != 0;
        _item.setLiked(_tmpLiked);
        final int _tmpComments;
        _tmpComments = _cursor.getInt(_cursorIndexOfComments);
        _item.setComments(_tmpComments);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final String _tmpShare;
        _tmpShare = _cursor.getString(_cursorIndexOfShare);
        _item.setShare(_tmpShare);
        final int _tmpPreReqId;
        _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
        _item.setPreReqId(_tmpPreReqId);
        final boolean _tmpShowBar;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
        _tmpShowBar = _tmp_2 != 0;
        _item.setShowBar(_tmpShowBar);
        final String _tmpTags;
        _tmpTags = _cursor.getString(_cursorIndexOfTags);
        _item.setTags(_tmpTags);
        final String _tmpPercentWidth;
        _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
        _item.setPercentWidth(_tmpPercentWidth);
        final int _tmpCmCount;
        _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
        _item.setCmCount(_tmpCmCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _item.setViewCount(_tmpViewCount);
        _result.add(_item);
      }
      // The list holds one tile per matching fullTiles row, or is empty when nothing is
      // bookmarked.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending read of every bookmark id on Room's query executor; only the ids are returned, not
  // the tiles.
  @Override
  public Object getAllBooks(Continuation<? super List<BookmarkTiles>> $completion) {
    final String _sql = "SELECT * FROM BookmarkTiles";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<BookmarkTiles>>() {
      @Override
      public List<BookmarkTiles> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_Id");
          final List<BookmarkTiles> _result = new ArrayList<BookmarkTiles>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BookmarkTiles _item;
            final int _tmpServer_Id;
            _tmpServer_Id = _cursor.getInt(_cursorIndexOfServerId);
            // Each row becomes a BookmarkTiles built through its constructor from server_Id.
            _item = new BookmarkTiles(_tmpServer_Id);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspending lookup of a single bookmark by server id, resuming with null when it is not
  // bookmarked. Callers can use the null to tell whether a tile is bookmarked.
  @Override
  public Object getBookmarkByID(final int tileId,
      Continuation<? super BookmarkTiles> $completion) {
    // If several rows carry this server_Id, only the first one read is returned.
    final String _sql = "SELECT * FROM BookmarkTiles WHERE BookmarkTiles.server_Id == ? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tileId);
    return CoroutinesRoom.execute(__db, false, new Callable<BookmarkTiles>() {
      @Override
      public BookmarkTiles call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_Id");
          final BookmarkTiles _result;
          // An empty cursor gives null; otherwise one BookmarkTiles is built from the first row.
          if (_cursor.moveToFirst()) {
            final int _tmpServer_Id;
            _tmpServer_Id = _cursor.getInt(_cursorIndexOfServerId);
            _result = new BookmarkTiles(_tmpServer_Id);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Returns a LiveData that loads the tile with this serverId and reloads it whenever Room sees
  // fullTiles change. No query runs until the LiveData becomes active, and the value is null while
  // no row matches.
  @Override
  public LiveData<FullTiles> getTileInfo(final int serverId) {
    // LIMIT 1 keeps one row when several share the serverId; which one is not fixed.
    final String _sql = "SELECT * FROM fullTiles WHERE serverId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, serverId);
    // The table list names fullTiles, so any write to that table through this database invalidates
    // the LiveData and reruns the callable; writes to FavTiles or BookmarkTiles do not. The false
    // flag runs each load outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"fullTiles"}, false, new Callable<FullTiles>() {
      @Override
      public FullTiles call() throws Exception {
        // The same bound query object is reused on every rerun, which is why it is not released
        // after each read.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfMasterId = CursorUtil.getColumnIndexOrThrow(_cursor, "masterId");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
          final int _cursorIndexOfBgCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "bgCoverUrl");
          final int _cursorIndexOfCoverJson = CursorUtil.getColumnIndexOrThrow(_cursor, "coverJson");
          final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageWidth");
          final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "tileImageHeight");
          final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "backgroundImage");
          final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "beforeVideo");
          final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
          final int _cursorIndexOfBarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barFontColor");
          final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
          final int _cursorIndexOfPriceActive = CursorUtil.getColumnIndexOrThrow(_cursor, "priceActive");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "liked");
          final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "comments");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "share");
          final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "preReqId");
          final int _cursorIndexOfShowBar = CursorUtil.getColumnIndexOrThrow(_cursor, "showBar");
          final int _cursorIndexOfTags = CursorUtil.getColumnIndexOrThrow(_cursor, "tags");
          final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "percentWidth");
          final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
          final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
          final FullTiles _result;
          // Each load maps at most the first row, and no match delivers null to observers.
          if (_cursor.moveToFirst()) {
            _result = new FullTiles();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _result.setServerId(_tmpServerId);
            final int _tmpMasterId;
            _tmpMasterId = _cursor.getInt(_cursorIndexOfMasterId);
            _result.setMasterId(_tmpMasterId);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final int _tmpOrder;
            _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
            _result.setOrder(_tmpOrder);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            _result.setDescription(_tmpDescription);
            final String _tmpCoverUrl;
            _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
            _result.setCoverUrl(_tmpCoverUrl);
            final String _tmpBgCoverUrl;
            _tmpBgCoverUrl = _cursor.getString(_cursorIndexOfBgCoverUrl);
            _result.setBgCoverUrl(_tmpBgCoverUrl);
            final String _tmpCoverJson;
            _tmpCoverJson = _cursor.getString(_cursorIndexOfCoverJson);
            _result.setCoverJson(_tmpCoverJson);
            final int _tmpTileImageWidth;
            _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
            _result.setTileImageWidth(_tmpTileImageWidth);
            final int _tmpTileImageHeight;
            _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
            _result.setTileImageHeight(_tmpTileImageHeight);
            final String _tmpBackgroundImage;
            _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
            _result.setBackgroundImage(_tmpBackgroundImage);
            final String _tmpBeforeVideo;
            _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
            _result.setBeforeVideo(_tmpBeforeVideo);
            final String _tmpBarColor;
            _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
            _result.setBarColor(_tmpBarColor);
            final String _tmpBarFontColor;
            _tmpBarFontColor = _cursor.getString(_cursorIndexOfBarFontColor);
            _result.setBarFontColor(_tmpBarFontColor);
            final long _tmpPrice;
            _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
            _result.setPrice(_tmpPrice);
            final boolean _tmpPriceActive;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfPriceActive);
            _tmpPriceActive = _tmp != 0;
            _result.setPriceActive(_tmpPriceActive);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _result.setEvent(_tmpEvent);
            final String _tmpEventData;
            _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            _result.setEventData(_tmpEventData);
            final boolean _tmpLiked;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfLiked);
            _tmpLiked = _tmp_1 != 0;
            _result.setLiked(_tmpLiked);
            final int _tmpComments;
            _tmpComments = _cursor.getInt(_cursorIndexOfComments);
            _result.setComments(_tmpComments);
            final int _tmpLikeCount;
            _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            _result.setLikeCount(_tmpLikeCount);
            final String _tmpShare;
            _tmpShare = _cursor.getString(_cursorIndexOfShare);
            _result.setShare(_tmpShare);
            final int _tmpPreReqId;
            _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
            _result.setPreReqId(_tmpPreReqId);
            final boolean _tmpShowBar;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowBar);
            _tmpShowBar = _tmp_2 != 0;
            _result.setShowBar(_tmpShowBar);
            final String _tmpTags;
            _tmpTags = _cursor.getString(_cursorIndexOfTags);
            _result.setTags(_tmpTags);
            final String _tmpPercentWidth;
            _tmpPercentWidth = _cursor.getString(_cursorIndexOfPercentWidth);
            _result.setPercentWidth(_tmpPercentWidth);
            final int _tmpCmCount;
            _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
            _result.setCmCount(_tmpCmCount);
            final int _tmpViewCount;
            _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
            _result.setViewCount(_tmpViewCount);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each load, because the callable may run many more
          // times for this LiveData.
          _cursor.close();
        }
      }

      // The pooled query is returned only when the callable itself is finalized, since until then
      // any invalidation can run it again.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Sets price to 0 on every tile whose serverId is in the list, in one transaction. The SQL is
  // built per call because the number of placeholders depends on the list size.
  @Override
  public void updatePriceToZero(final List<Integer> serverIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE FullTiles SET price = 0 WHERE FullTiles.serverId IN (");
    final int _inputSize = serverIds.size();
    // appendPlaceholders writes one ? per id, separated by commas. For ids [4, 8, 15] the SQL ends
    // with IN (?,?,?) and the three values are bound in list order. An empty list yields IN (),
    // which SQLite accepts as matching nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh from the built string rather than taken from a shared slot,
    // since its text changes with the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Parameters are numbered from 1 in list order. A null entry binds NULL, which never satisfies
    // IN, so it matches no tile.
    for (Integer _item : serverIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The binds happen before the transaction opens, so only the single UPDATE runs inside it, and
    // it commits or rolls back as one statement.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Sets preReqId to 0 for every tile whose serverId is in the list, building one placeholder per
  // id as updatePriceToZero does.
  @Override
  public void updatePreRequestIdToZero(final List<Integer> serverIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE FullTiles SET preReqId = 0 WHERE FullTiles.serverId IN (");
    final int _inputSize = serverIds.size();
    // For a list of two ids the SQL ends with IN (?,?); with no ids it ends with IN () and updates
    // nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Each id fills the next parameter from 1 upward, and a null entry binds NULL, which matches
    // no row.
    for (Integer _item : serverIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // One transaction around the single UPDATE, so every listed tile has preReqId cleared or, if
    // the statement throws, none does.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
