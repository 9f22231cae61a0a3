/*
 * Maps ExFileInfo objects (a tileId, like, comment and view counts, a liked flag and a file link)
 * to and from the ExFileInfo SQLite table through Room. Writes go through two entity adapters, one
 * for insert-or-replace and one for an update keyed by tileId. Two reusable UPDATE statements
 * change only the counters and the flag, matching rows by tileId or by fileLink. Reads fetch at
 * most one row by tileId or by fileLink and build a new ExFileInfo from it, either once on the
 * calling thread or as LiveData that queries again when the table changes. Every write runs in its
 * own transaction, which is committed only if the statement finishes without throwing.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import org.welvoria.school.model.exfile.ExFileInfo;

public final class ExFileInfoDao_Impl implements ExFileInfoDao {
  /**
   * Database that every adapter and statement below is bound to; it is also used to open
   * transactions and run queries.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole row with INSERT OR REPLACE, so an ExFileInfo that clashes with a stored row on
   * a unique key replaces that row instead of failing.
   */
  private final EntityInsertionAdapter<ExFileInfo> __insertionAdapterOfExFileInfo;

  /**
   * Rewrites every column of the row whose tileId equals the object's tileId; UPDATE OR ABORT
   * makes a constraint violation abort the statement.
   */
  private final EntityDeletionOrUpdateAdapter<ExFileInfo> __updateAdapterOfExFileInfo;

  /**
   * Compiled once and reused by every call: changes only the three counters and the liked flag of
   * the row with a given tileId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExFileInfo;

  /**
   * Same column changes as the statement above, but it selects the target rows by fileLink instead
   * of tileId.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateExFileInfoByLink;

  public ExFileInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfExFileInfo = new EntityInsertionAdapter<ExFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ExFileInfo` (`tileId`,`likeCount`,`commentCount`,`viewedCount`,`isLiked`,`fileLink`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExFileInfo value) {
        // Each nullable getter maps null to SQL NULL; otherwise the value is bound at its column's
        // position, which must match the order of the column list in createQuery.
        if (value.getTileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTileId());
        }
        if (value.getLikeCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLikeCount());
        }
        if (value.getCommentCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCommentCount());
        }
        if (value.getViewedCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getViewedCount());
        }
        // The Boolean liked flag is stored as an integer: true becomes 1, false becomes 0, and
        // null stays NULL.
        final Integer _tmp;
        if (value.isLiked() == null) {
          _tmp = null;
        } else {
          _tmp = value.isLiked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getFileLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileLink());
        }
      }
    };
    this.__updateAdapterOfExFileInfo = new EntityDeletionOrUpdateAdapter<ExFileInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `ExFileInfo` SET `tileId` = ?,`likeCount` = ?,`commentCount` = ?,`viewedCount` = ?,`isLiked` = ?,`fileLink` = ? WHERE `tileId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExFileInfo value) {
        if (value.getTileId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getTileId());
        }
        if (value.getLikeCount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getLikeCount());
        }
        if (value.getCommentCount() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getCommentCount());
        }
        if (value.getViewedCount() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getViewedCount());
        }
        final Integer _tmp;
        if (value.isLiked() == null) {
          _tmp = null;
        } else {
          _tmp = value.isLiked() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        if (value.getFileLink() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFileLink());
        }
        // Slot 7 is the WHERE key, the object's own tileId again, so the row is found by the same
        // id that slot 1 writes back. A null tileId binds NULL here, and tileId = NULL matches no
        // row, so nothing is updated.
        if (value.getTileId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.getTileId());
        }
      }
    };
    this.__preparedStmtOfUpdateExFileInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ExFileInfo SET commentCount=?, viewedCount=?, likeCount=?, isLiked=? WHERE tileId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateExFileInfoByLink = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ExFileInfo SET commentCount=?, viewedCount=?, likeCount=?, isLiked=? WHERE fileLink=?";
        return _query;
      }
    };
  }

  /**
   * Inserts one row in a transaction; the finally block always ends it, so a throwing insert is
   * rolled back because setTransactionSuccessful was never reached.
   */
  @Override
  public void insertExFileInfo(final ExFileInfo exFileInfo) {
    // Fails at once if called from a coroutine context inherited from a suspending Room
    // transaction, where blocking DAO calls are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExFileInfo.insert(exFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Updates the row whose tileId matches the object's; if no row matches, nothing changes and no
   * error is raised.
   */
  @Override
  public void updateExFileInfo(final ExFileInfo exFileInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfExFileInfo.handle(exFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default insertOrUpdate body, with this DAO as receiver, inside one
   * transaction, so the DAO calls it makes commit or roll back together.
   */
  @Override
  public void insertOrUpdate(final ExFileInfo exFileInfo) {
    __db.beginTransaction();
    try {
      ExFileInfoDao.DefaultImpls.insertOrUpdate(this, exFileInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Sets the three counters and the liked flag of the row whose tileId is id. The parameters come
   * in a different order from the placeholders, since id is bound last to slot 5: (7, 3, 10, 2,
   * true) writes commentCount 3, viewedCount 10, likeCount 2 and isLiked 1 where tileId is 7.
   */
  @Override
  public void updateExFileInfo(final int id, final int commentCount, final int viewedCount,
      final int likeCount, final boolean liked) {
    __db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement, which must be handed back with release; the outer
    // finally does this even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExFileInfo.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, commentCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, viewedCount);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, likeCount);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, liked ? 1 : 0);
    _argIndex = 5;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateExFileInfo.release(_stmt);
    }
  }

  @Override
  public void updateExFileInfoByLink(final int commentCount, final int viewedCount,
      final int likeCount, final boolean liked, final String link) {
    __db.assertNotSuspendingTransaction();
    // Borrows its own shared statement, so the two counter updates never contend for the same
    // compiled SQL.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateExFileInfoByLink.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, commentCount);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, viewedCount);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, likeCount);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, liked ? 1 : 0);
    _argIndex = 5;
    // A null link binds NULL, and fileLink = NULL is never true in SQL, so the update then affects
    // no rows. A non-null link updates every row that has it, not just one.
    if (link == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, link);
    }
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfUpdateExFileInfoByLink.release(_stmt);
    }
  }

  /**
   * Returns LiveData that runs the lookup off the calling thread while observed, and again each
   * time a write invalidates the ExFileInfo table. It emits null whenever no row has that link.
   */
  @Override
  public LiveData<ExFileInfo> findFileInfo(final String fileLink) {
    final String _sql = "SELECT * FROM ExFileInfo WHERE fileLink=? LIMIT 1";
    // The query is taken from Room's pool here but released only in finalize below, because the
    // callable reuses the same bound statement on every run for as long as the LiveData lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileLink);
    }
    // The false argument means the runs are not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"ExFileInfo"}, false, new Callable<ExFileInfo>() {
      @Override
      public ExFileInfo call() throws Exception {
        // Each run opens a fresh cursor and closes it in finally, while the bound statement is
        // kept for the next run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions for SELECT * are looked up by name, and a missing column throws
          // rather than reading the wrong field.
          final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
          final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
          final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
          final int _cursorIndexOfViewedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedCount");
          final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
          final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLink");
          final ExFileInfo _result;
          // LIMIT 1 leaves at most one row; with none, moveToFirst returns false and the result is
          // null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpTileId;
            // Counts are read into nullable Integers, so a NULL in the table stays null rather
            // than becoming 0.
            if (_cursor.isNull(_cursorIndexOfTileId)) {
              _tmpTileId = null;
            } else {
              _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
            }
            final Integer _tmpLikeCount;
            if (_cursor.isNull(_cursorIndexOfLikeCount)) {
              _tmpLikeCount = null;
            } else {
              _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
            }
            final Integer _tmpCommentCount;
            if (_cursor.isNull(_cursorIndexOfCommentCount)) {
              _tmpCommentCount = null;
            } else {
              _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
            }
            final Integer _tmpViewedCount;
            if (_cursor.isNull(_cursorIndexOfViewedCount)) {
              _tmpViewedCount = null;
            } else {
              _tmpViewedCount = _cursor.getInt(_cursorIndexOfViewedCount);
            }
            final Boolean _tmpIsLiked;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsLiked)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
            }
            if (_tmp == null) {
              _tmpIsLiked = null;
            } else {
              // Any non-zero stored value reads as true, so 1 and 2 both give true, 0 gives false
              // and NULL gives null.
              _tmpIsLiked = _tmp != 0;
            }
            final String _tmpFileLink;
            _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
            _result = new ExFileInfo(_tmpTileId,_tmpLikeCount,_tmpCommentCount,_tmpViewedCount,_tmpIsLiked,_tmpFileLink);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Returns the pooled query once the callable is garbage-collected, because nothing in the
      // LiveData's life marks its last run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Runs the same single-row lookup by fileLink synchronously and returns the row itself, or null
   * when none exists or fileLink is null.
   */
  @Override
  public ExFileInfo checkFileInfoExist(final String fileLink) {
    final String _sql = "SELECT * FROM ExFileInfo WHERE fileLink=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileLink);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
      final int _cursorIndexOfViewedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLink");
      final ExFileInfo _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpTileId;
        if (_cursor.isNull(_cursorIndexOfTileId)) {
          _tmpTileId = null;
        } else {
          _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        }
        final Integer _tmpLikeCount;
        if (_cursor.isNull(_cursorIndexOfLikeCount)) {
          _tmpLikeCount = null;
        } else {
          _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        }
        final Integer _tmpCommentCount;
        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
          _tmpCommentCount = null;
        } else {
          _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        }
        final Integer _tmpViewedCount;
        if (_cursor.isNull(_cursorIndexOfViewedCount)) {
          _tmpViewedCount = null;
        } else {
          _tmpViewedCount = _cursor.getInt(_cursorIndexOfViewedCount);
        }
        final Boolean _tmpIsLiked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        if (_tmp == null) {
          _tmpIsLiked = null;
        } else {
          _tmpIsLiked = _tmp != 0;
        }
        final String _tmpFileLink;
        _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        _result = new ExFileInfo(_tmpTileId,_tmpLikeCount,_tmpCommentCount,_tmpViewedCount,_tmpIsLiked,_tmpFileLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are both released here, because this statement is used
      // only once.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Synchronous lookup of the one row whose tileId is id; returns null when there is none.
   */
  @Override
  public ExFileInfo getExFileInfoById(final int id) {
    final String _sql = "SELECT * FROM ExFileInfo WHERE tileId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is bound as a long, so no NULL case arises here, unlike the fileLink lookups.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
      final int _cursorIndexOfViewedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLink");
      final ExFileInfo _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpTileId;
        if (_cursor.isNull(_cursorIndexOfTileId)) {
          _tmpTileId = null;
        } else {
          _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        }
        final Integer _tmpLikeCount;
        if (_cursor.isNull(_cursorIndexOfLikeCount)) {
          _tmpLikeCount = null;
        } else {
          _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        }
        final Integer _tmpCommentCount;
        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
          _tmpCommentCount = null;
        } else {
          _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        }
        final Integer _tmpViewedCount;
        if (_cursor.isNull(_cursorIndexOfViewedCount)) {
          _tmpViewedCount = null;
        } else {
          _tmpViewedCount = _cursor.getInt(_cursorIndexOfViewedCount);
        }
        final Boolean _tmpIsLiked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        if (_tmp == null) {
          _tmpIsLiked = null;
        } else {
          _tmpIsLiked = _tmp != 0;
        }
        final String _tmpFileLink;
        _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        _result = new ExFileInfo(_tmpTileId,_tmpLikeCount,_tmpCommentCount,_tmpViewedCount,_tmpIsLiked,_tmpFileLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same query and row mapping as checkFileInfoExist: one row by fileLink, or null.
   */
  @Override
  public ExFileInfo getExFileInfoByLink(final String fileLink) {
    final String _sql = "SELECT * FROM ExFileInfo WHERE fileLink=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (fileLink == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fileLink);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfCommentCount = CursorUtil.getColumnIndexOrThrow(_cursor, "commentCount");
      final int _cursorIndexOfViewedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewedCount");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final int _cursorIndexOfFileLink = CursorUtil.getColumnIndexOrThrow(_cursor, "fileLink");
      final ExFileInfo _result;
      if(_cursor.moveToFirst()) {
        final Integer _tmpTileId;
        if (_cursor.isNull(_cursorIndexOfTileId)) {
          _tmpTileId = null;
        } else {
          _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        }
        final Integer _tmpLikeCount;
        if (_cursor.isNull(_cursorIndexOfLikeCount)) {
          _tmpLikeCount = null;
        } else {
          _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        }
        final Integer _tmpCommentCount;
        if (_cursor.isNull(_cursorIndexOfCommentCount)) {
          _tmpCommentCount = null;
        } else {
          _tmpCommentCount = _cursor.getInt(_cursorIndexOfCommentCount);
        }
        final Integer _tmpViewedCount;
        if (_cursor.isNull(_cursorIndexOfViewedCount)) {
          _tmpViewedCount = null;
        } else {
          _tmpViewedCount = _cursor.getInt(_cursorIndexOfViewedCount);
        }
        final Boolean _tmpIsLiked;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsLiked)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        }
        if (_tmp == null) {
          _tmpIsLiked = null;
        } else {
          _tmpIsLiked = _tmp != 0;
        }
        final String _tmpFileLink;
        _tmpFileLink = _cursor.getString(_cursorIndexOfFileLink);
        // Constructor arguments follow the table's column order: tileId, likeCount, commentCount,
        // viewedCount, isLiked, fileLink.
        _result = new ExFileInfo(_tmpTileId,_tmpLikeCount,_tmpCommentCount,_tmpViewedCount,_tmpIsLiked,_tmpFileLink);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
