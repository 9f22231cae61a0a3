/*
 * Keeps the LoginInfo row holding a mobile number and a status. Most methods are suspend
 * functions: each passes a Callable to CoroutinesRoom.execute, which runs it and resumes the
 * caller with its result. changeUserState instead blocks the calling thread. Two shared statements
 * are built once and acquired and released around each use: one clears the table and one sets the
 * status on every row. insertLoginInfo runs the interface's default body in withTransaction, so
 * the calls it makes on this object share one transaction.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.welvoria.school.model.LoginInfo;

/**
 * Reads and writes the LoginInfo table; at most one row is kept by insertLoginInfo.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LoginInfoDao_Impl implements LoginInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LoginInfo> __insertionAdapterOfLoginInfo;

  // Reused across calls: acquire hands out the compiled statement, and each acquire must be
  // followed by release so the next call can have it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteLoginInfo;

  private final SharedSQLiteStatement __preparedStmtOfChangeUserState;

  public LoginInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLoginInfo = new EntityInsertionAdapter<LoginInfo>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL for an id of 0. OR REPLACE overwrites any row that clashes on the key
        // instead of failing.
        return "INSERT OR REPLACE INTO `LoginInfo` (`id`,`mobile`,`status`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LoginInfo value) {
        stmt.bindLong(1, value.getId());
        if (value.getMobile() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMobile());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfDeleteLoginInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM LoginInfo";
        return _query;
      }
    };
    this.__preparedStmtOfChangeUserState = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE LoginInfo SET status = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertLogin(final LoginInfo loginInfo, Continuation<? super Unit> $completion) {
    // true asks execute to run the Callable in a transaction context; the begin and end calls
    // inside then nest within it.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfLoginInfo.insert(loginInfo);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLoginInfo(Continuation<? super LoginInfo> $completion) {
    // LIMIT 0,1 skips no rows and returns one. With no ORDER BY, which row that is is not defined
    // when the table holds more than one.
    final String _sql = "SELECT * FROM LoginInfo LIMIT 0,1";
    // Acquired once per getLoginInfo call and released in the Callable's finally block, so that
    // Callable must run exactly once.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<LoginInfo>() {
      @Override
      public LoginInfo call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfMobile = CursorUtil.getColumnIndexOrThrow(_cursor, "mobile");
          final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
          final LoginInfo _result;
          // On an empty table moveToFirst is false and the result is null, so callers must handle
          // null.
          if (_cursor.moveToFirst()) {
            _result = new LoginInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpMobile;
            if (_cursor.isNull(_cursorIndexOfMobile)) {
              _tmpMobile = null;
            } else {
              _tmpMobile = _cursor.getString(_cursorIndexOfMobile);
            }
            _result.setMobile(_tmpMobile);
            final String _tmpStatus;
            if (_cursor.isNull(_cursorIndexOfStatus)) {
              _tmpStatus = null;
            } else {
              _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
            }
            _result.setStatus(_tmpStatus);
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

  @Override
  public Object deleteLoginInfo(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction begins and released only after it ends, in finally, so
        // the statement is returned even if the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteLoginInfo.acquire();
        __db.beginTransaction();
        try {
          // There is no WHERE clause, so every LoginInfo row is removed.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteLoginInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertLoginInfo(final LoginInfo loginInfo, Continuation<? super Unit> $completion) {
    // withTransaction suspends until the default body finishes and then commits. If the body
    // throws, everything it wrote is rolled back.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return LoginInfoDao.DefaultImpls.insertLoginInfo(LoginInfoDao_Impl.this, loginInfo, __cont);
      }
    }, $completion);
  }

  @Override
  public void changeUserState(final String status) {
    // This call blocks, so it fails fast if a suspending transaction is active.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfChangeUserState.acquire();
    int _argIndex = 1;
    // A null status is bound as NULL, which sets every row's status to NULL.
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    __db.beginTransaction();
    try {
      // Updates every row. On an empty table nothing changes and no error results.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfChangeUserState.release(_stmt);
    }
  }
}
