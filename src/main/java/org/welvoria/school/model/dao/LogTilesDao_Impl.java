/*
 * Maps LogTiles objects to rows of the LogTiles table on the given RoomDatabase. The constructor
 * builds three statement adapters that hold the insert, update and delete SQL and bind an object's
 * fields to their placeholders. Each write method wraps one adapter call in a transaction that
 * commits only if the call returns. findAll copies every row into a new LogTiles in ascending Id
 * order. insertAndUpdate runs the interface's default body inside one transaction, so the body's
 * own calls on this object commit or roll back together.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.welvoria.school.model.LogTiles;

/**
 * Reads and writes the LogTiles table. Blocking methods must be called off the main thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LogTilesDao_Impl implements LogTilesDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LogTiles> __insertionAdapterOfLogTiles;

  private final EntityDeletionOrUpdateAdapter<LogTiles> __updateAdapterOfLogTiles;

  private final EntityDeletionOrUpdateAdapter<LogTiles> __deletionAdapterOfLogTiles;

  public LogTilesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLogTiles = new EntityInsertionAdapter<LogTiles>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL in place of an Id of 0. OR REPLACE makes a row that clashes with
        // an existing key overwrite that row rather than fail.
        return "INSERT OR REPLACE INTO `LogTiles` (`Id`,`Type`,`TileId`,`logPosition`,`description`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTiles value) {
        // Positions 1 to 5 follow the column list in the query. The nullable fields get bindNull,
        // because bindString needs a value and unboxing a null logPosition for bindLong would
        // throw.
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getTileId());
        if (value.getLogPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLogPosition());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
      }
    };
    this.__updateAdapterOfLogTiles = new EntityDeletionOrUpdateAdapter<LogTiles>(__db) {
      @Override
      public String createQuery() {
        // The sixth placeholder is the WHERE key and is bound to the same Id as column 1, so the
        // row keeps its Id. An object whose Id matches no row updates nothing.
        return "UPDATE OR REPLACE `LogTiles` SET `Id` = ?,`Type` = ?,`TileId` = ?,`logPosition` = ?,`description` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTiles value) {
        stmt.bindLong(1, value.getId());
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        stmt.bindLong(3, value.getTileId());
        if (value.getLogPosition() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getLogPosition());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        stmt.bindLong(6, value.getId());
      }
    };
    this.__deletionAdapterOfLogTiles = new EntityDeletionOrUpdateAdapter<LogTiles>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `LogTiles` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LogTiles value) {
        // Only the Id is bound, so the object's other fields have no bearing on which row is
        // deleted.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public void inserDetails(final LogTiles app) {
    // Fails fast when a suspending transaction is active, because this method blocks its thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLogTiles.insert(app);
      // Marking success before endTransaction is what makes the write commit. If insert throws,
      // the finally block ends the transaction unmarked and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LogTiles> findAll() {
    // Ascending Id order: rows stored with Id 7, 2 and 5 come back as 2, 5, 7.
    final String _sql = "SELECT * FROM LogTiles ORDER BY Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name and throw if a column is missing, so renaming a
      // column must be matched here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "Type");
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "TileId");
      final int _cursorIndexOfLogPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "logPosition");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      // An empty table yields an empty list, never null.
      final List<LogTiles> _result = new ArrayList<LogTiles>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LogTiles _item;
        _item = new LogTiles();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.setType(_tmpType);
        final int _tmpTileId;
        _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        _item.setTileId(_tmpTileId);
        final Integer _tmpLogPosition;
        // logPosition is nullable, so a NULL column stays null instead of being read as a number.
        if (_cursor.isNull(_cursorIndexOfLogPosition)) {
          _tmpLogPosition = null;
        } else {
          _tmpLogPosition = _cursor.getInt(_cursorIndexOfLogPosition);
        }
        _item.setLogPosition(_tmpLogPosition);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws. The released query goes back to Room's pool and must not be
      // used afterward.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void updateAppDetails(final LogTiles app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfLogTiles.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAppDetails(final LogTiles app) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfLogTiles.handle(app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAndUpdate(final LogTiles app) {
    // Any write the default body makes through this object nests inside this transaction, so all
    // of them commit together or none does.
    __db.beginTransaction();
    try {
      LogTilesDao.DefaultImpls.insertAndUpdate(LogTilesDao_Impl.this, app);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
