/*
 * Keeps a per-date calorie value as text, optionally tied to a Bmi row through the nullable bmiId.
 * Reads bind their parameter on the calling thread, run through CoroutinesRoom.execute and fill
 * Bmr objects through setters. Writes use one insertion adapter and two shared statements, each
 * wrapped in a transaction. updateBmrByBmiId rewrites the calories of every row linked to a given
 * Bmi id, so bmiId must be set at insert time for that update to reach a row.
 */
package org.welvoria.school.model.dao.painandgain;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welvoria.school.model.painandgain.Bmr;

/**
 * Reads and writes the Bmr table, the allowed calories of each day; one row per date.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BmrDao_Impl implements BmrDao {
  private final RoomDatabase __db;

  // Compiled once and reused by insertBmr. nullif(?, 0) lets an id of 0 take a generated id, while
  // an existing nonzero id is overwritten by OR REPLACE.
  private final EntityInsertionAdapter<Bmr> __insertionAdapterOfBmr;

  // Takes two parameters, calorie then bmiId, which updateBmrByBmiId binds in that order.
  private final SharedSQLiteStatement __preparedStmtOfUpdateBmrByBmiId;

  private final SharedSQLiteStatement __preparedStmtOfDeleteBmr;

  public BmrDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBmr = new EntityInsertionAdapter<Bmr>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Bmr` (`id`,`calorie`,`date`,`bmiId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bmr value) {
        stmt.bindLong(1, value.getId());
        if (value.getCalorie() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCalorie());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        // getBmiId returns an Integer, so an unlinked Bmr stores NULL here. Passing that null
        // straight to bindLong would fail when unboxed, which is why it is checked first.
        if (value.getBmiId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getBmiId());
        }
      }
    };
    this.__preparedStmtOfUpdateBmrByBmiId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Bmr SET calorie = ? WHERE bmiId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteBmr = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Bmr";
        return _query;
      }
    };
  }

  @Override
  public Object getAllBmr(Continuation<? super List<Bmr>> $completion) {
    // Rows come back in ascending id order. An empty table yields an empty list.
    final String _sql = "SELECT * FROM Bmr ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Bmr>>() {
      @Override
      public List<Bmr> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBmiId = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiId");
          final List<Bmr> _result = new ArrayList<Bmr>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Bmr _item;
            _item = new Bmr();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCalorie;
            if (_cursor.isNull(_cursorIndexOfCalorie)) {
              _tmpCalorie = null;
            } else {
              _tmpCalorie = _cursor.getString(_cursorIndexOfCalorie);
            }
            _item.setCalorie(_tmpCalorie);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            // bmiId is read as an Integer behind an isNull check, so a missing link comes back as
            // null instead of being read as a number.
            final Integer _tmpBmiId;
            if (_cursor.isNull(_cursorIndexOfBmiId)) {
              _tmpBmiId = null;
            } else {
              _tmpBmiId = _cursor.getInt(_cursorIndexOfBmiId);
            }
            _item.setBmiId(_tmpBmiId);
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

  @Override
  public Object getBmrByDate(final String pDate, Continuation<? super Bmr> $completion) {
    // Exact text match on date, first row only. No match, or a null pDate, gives null.
    final String _sql = "SELECT * FROM Bmr WHERE date = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pDate);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Bmr>() {
      @Override
      public Bmr call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfBmiId = CursorUtil.getColumnIndexOrThrow(_cursor, "bmiId");
          final Bmr _result;
          if (_cursor.moveToFirst()) {
            _result = new Bmr();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpCalorie;
            if (_cursor.isNull(_cursorIndexOfCalorie)) {
              _tmpCalorie = null;
            } else {
              _tmpCalorie = _cursor.getString(_cursorIndexOfCalorie);
            }
            _result.setCalorie(_tmpCalorie);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _result.setDate(_tmpDate);
            final Integer _tmpBmiId;
            if (_cursor.isNull(_cursorIndexOfBmiId)) {
              _tmpBmiId = null;
            } else {
              _tmpBmiId = _cursor.getInt(_cursorIndexOfBmiId);
            }
            _result.setBmiId(_tmpBmiId);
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
  public Object insertBmr(final Bmr item, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBmr.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateBmrByBmiId(final String calorie, final int bmiId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Parameters are bound before the transaction begins. A null calorie writes SQL NULL.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBmrByBmiId.acquire();
        int _argIndex = 1;
        if (calorie == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, calorie);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, bmiId);
        __db.beginTransaction();
        try {
          // Every row whose bmiId equals the argument is updated. If none match, nothing changes
          // and no error is raised. Example: rows 2 and 3, both linked to bmiId 9, both take the
          // new calorie.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateBmrByBmiId.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteBmr(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Clears the whole table. Releasing the statement in the finally keeps the shared
        // statement reusable after a failure.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBmr.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBmr.release(_stmt);
        }
      }
    }, $completion);
  }
}
