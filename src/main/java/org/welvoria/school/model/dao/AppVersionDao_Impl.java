/*
 * Keeps the stored app version in the AppVersionEntity table. insertAppVersion writes an entity
 * through an insert-or-replace adapter inside a transaction, and getAppVersionFromDB reads back at
 * most one row; both suspend through CoroutinesRoom.execute while Room runs them on its executors.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welvoria.school.model.AppVersionEntity;

/**
 * Reads and writes the AppVersionEntity table, which holds the last stored app version.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppVersionDao_Impl implements AppVersionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AppVersionEntity> __insertionAdapterOfAppVersionEntity;

  public AppVersionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAppVersionEntity = new EntityInsertionAdapter<AppVersionEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an entity that clashes on a unique key overwrite the stored row, so
        // saving again under the same key leaves one row rather than failing.
        return "INSERT OR REPLACE INTO `AppVersionEntity` (`id`,`appVersion`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AppVersionEntity value) {
        stmt.bindLong(1, value.getId());
        // A null appVersion is stored as SQL NULL and read back as null.
        if (value.getAppVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAppVersion());
        }
      }
    };
  }

  @Override
  public Object insertAppVersion(final AppVersionEntity appVersionEntity, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert commits only if setTransactionSuccessful runs; an exception leaves the table
        // as it was.
        __db.beginTransaction();
        try {
          __insertionAdapterOfAppVersionEntity.insert(appVersionEntity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAppVersionFromDB(Continuation<? super AppVersionEntity> $completion) {
    // LIMIT 1 with no ORDER BY returns whichever row SQLite reads first, so when several rows
    // exist the choice is not by id or age; an empty table yields null.
    final String _sql = "SELECT * FROM AppVersionEntity LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<AppVersionEntity>() {
      @Override
      public AppVersionEntity call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name and a missing one throws, so a schema change shows up here
          // rather than as a wrong value.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfAppVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "appVersion");
          final AppVersionEntity _result;
          if (_cursor.moveToFirst()) {
            _result = new AppVersionEntity();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpAppVersion;
            if (_cursor.isNull(_cursorIndexOfAppVersion)) {
              _tmpAppVersion = null;
            } else {
              _tmpAppVersion = _cursor.getString(_cursorIndexOfAppVersion);
            }
            _result.setAppVersion(_tmpAppVersion);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Cursor and pooled query are freed in finally even if mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }
}
