/*
 * Backs PainProfileDao with Room. Each suspend method wraps its SQL in a Callable that
 * CoroutinesRoom.execute runs, and the caller's Continuation receives the result. The constructor
 * builds the insert adapter and the delete statement once, and later calls reuse them. The gender
 * update runs the interface's default body inside withTransaction, so any DAO calls made by that
 * body commit or roll back together.
 */
package org.welvoria.school.model.dao.painandgain;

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

import org.welvoria.school.model.painandgain.PainProfile;

/**
 * Reads and writes the single-row PainProfile table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PainProfileDao_Impl implements PainProfileDao {
  private final RoomDatabase __db;

  // The insert adapter and the delete statement both belong to this DAO's database and are reused
  // on every call.
  private final EntityInsertionAdapter<PainProfile> __insertionAdapterOfPainProfile;

  private final SharedSQLiteStatement __preparedStmtOfDeletePainProfile;

  public PainProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPainProfile = new EntityInsertionAdapter<PainProfile>(__db) {
      @Override
      public String createQuery() {
        // On a constraint conflict, SQLite's REPLACE deletes the clashing row and inserts this one
        // instead of failing.
        return "INSERT OR REPLACE INTO `PainProfile` (`id`,`gender`,`birthDate`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PainProfile value) {
        // Placeholders are 1-based and follow the column list: id, then gender, then birthDate.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getGender());
        // A null birth date goes in through bindNull, so the column is stored as NULL.
        if (value.getBirthDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBirthDate());
        }
      }
    };
    this.__preparedStmtOfDeletePainProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every row goes, not only the one getPainProfile returns.
        final String _query = "DELETE FROM PainProfile";
        return _query;
      }
    };
  }

  @Override
  public Object getPainProfile(Continuation<? super PainProfile> $completion) {
    // With no ORDER BY, if several rows exist, SQLite alone decides which one LIMIT 1 returns.
    final String _sql = "SELECT * FROM PainProfile LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<PainProfile>() {
      @Override
      public PainProfile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up by name, so a missing column throws before any row is
          // mapped.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfGender = CursorUtil.getColumnIndexOrThrow(_cursor, "gender");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final PainProfile _result;
          // An empty table returns null rather than throwing.
          if (_cursor.moveToFirst()) {
            _result = new PainProfile();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpGender;
            _tmpGender = _cursor.getInt(_cursorIndexOfGender);
            _result.setGender(_tmpGender);
            final String _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            }
            _result.setBirthDate(_tmpBirthDate);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the acquired query released even when the mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertPainProfile(final PainProfile item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfPainProfile.insert(item);
          // Without this mark, endTransaction rolls back, so a failed insert leaves the table
          // unchanged.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deletePainProfile(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired before the transaction begins. The finally block
        // releases it so the next delete can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePainProfile.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeletePainProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateGenderPainProfile(final PainProfile profile, Continuation<? super Unit> $completion) {
    // withTransaction suspends while holding one transaction. Any suspend DAO methods called by
    // the default body therefore share that transaction and succeed or fail as one.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return PainProfileDao.DefaultImpls.updateGenderPainProfile(PainProfileDao_Impl.this, profile, __cont);
      }
    }, $completion);
  }
}
