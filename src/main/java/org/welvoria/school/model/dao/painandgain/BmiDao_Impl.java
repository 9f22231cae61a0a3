/*
 * Persists dated body measurements as text columns (weight, height, bmi, birthDate, date) keyed by
 * an integer id. Reads bind their parameters on the calling thread, run the query through
 * CoroutinesRoom.execute and map each cursor row into a Bmi with its six-argument constructor.
 * Writes go through one insertion adapter and two shared statements, each wrapped in its own
 * transaction. insertNewBmi seeds a blank row for the current date only when none exists yet, and
 * getBmiByDate or getLastBmi can then read it back. All members share the one RoomDatabase handed
 * to the constructor.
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

import org.welvoria.school.model.painandgain.Bmi;

/**
 * Reads and writes the Bmi table; one row per date.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BmiDao_Impl implements BmiDao {
  private final RoomDatabase __db;

  // Compiled once and reused by insertBmi. nullif(?, 0) turns an id of 0 into NULL, so a Bmi built
  // with id 0 gets a fresh id from SQLite, while a nonzero id that already exists is replaced by
  // OR REPLACE. Example: inserting id 0 when the largest id is 4 normally yields id 5, whereas
  // inserting id 4 again rewrites row 4.
  private final EntityInsertionAdapter<Bmi> __insertionAdapterOfBmi;

  // Shared statement with no parameters. Every acquire must be paired with a release, as deleteBmi
  // does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteBmi;

  // The INSERT ... SELECT ... WHERE form makes the insert conditional inside one statement. The
  // subquery looks for a row dated date('now'), and only when it yields NULL does the SELECT
  // produce the single blank row. SQLite's date('now') is the current UTC date as YYYY-MM-DD, so
  // getBmiByDate must be given a date in that form for the seeded row to match.
  private final SharedSQLiteStatement __preparedStmtOfInsertNewBmi;

  public BmiDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBmi = new EntityInsertionAdapter<Bmi>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Bmi` (`id`,`weight`,`height`,`bmi`,`birthDate`,`date`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bmi value) {
        // Bound as a long. The SQL maps 0 to NULL so that SQLite assigns the id.
        stmt.bindLong(1, value.getId());
        // Each nullable text field binds SQL NULL instead of a string. This keeps placeholders 2
        // to 6 lined up with the column list.
        if (value.getWeight() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getWeight());
        }
        if (value.getHeight() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getHeight());
        }
        if (value.getBmi() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBmi());
        }
        if (value.getBirthDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getBirthDate());
        }
        if (value.getDate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDate());
        }
      }
    };
    this.__preparedStmtOfDeleteBmi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Bmi";
        return _query;
      }
    };
    this.__preparedStmtOfInsertNewBmi = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Seeds empty strings for weight, height and birthDate and the text '0' for bmi, so
        // readers of a fresh day's row get non-null strings.
        final String _query = "INSERT INTO Bmi (weight, height, bmi, birthDate, date) SELECT '', '', '0', '', date('now') WHERE (SELECT id FROM Bmi WHERE date = date('now')) IS NULL";
        return _query;
      }
    };
  }

  @Override
  public Object getAllBmi(Continuation<? super List<Bmi>> $completion) {
    // Ascending id follows the order in which generated ids were handed out. An empty table
    // returns an empty list, never null.
    final String _sql = "SELECT * FROM Bmi ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Bmi>>() {
      @Override
      public List<Bmi> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          // getCount sizes the list up front. moveToNext then walks every row, starting from
          // before the first.
          final List<Bmi> _result = new ArrayList<Bmi>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Bmi _item;
            final int _tmpId;
            // id is read with getInt. The text columns check isNull first, so SQL NULL becomes
            // Java null rather than a string.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            }
            final String _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            }
            final String _tmpBmi;
            if (_cursor.isNull(_cursorIndexOfBmi)) {
              _tmpBmi = null;
            } else {
              _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
            }
            final String _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            // Constructor arguments follow the order id, weight, height, bmi, birthDate, date.
            // Swapping two string arguments would still compile but would put values in the wrong
            // fields.
            _item = new Bmi(_tmpId,_tmpWeight,_tmpHeight,_tmpBmi,_tmpBirthDate,_tmpDate);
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
  public Object getBmiByDate(final String pDate, Continuation<? super Bmi> $completion) {
    // Matching is an exact text comparison on date. LIMIT 1 without ORDER BY means that when
    // several rows share a date, which one comes back is not fixed. A null pDate binds NULL and so
    // matches nothing.
    final String _sql = "SELECT * FROM Bmi WHERE date = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pDate);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Bmi>() {
      @Override
      public Bmi call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final Bmi _result;
          // moveToFirst returns false on an empty result, and the method then yields null.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            }
            final String _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            }
            final String _tmpBmi;
            if (_cursor.isNull(_cursorIndexOfBmi)) {
              _tmpBmi = null;
            } else {
              _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
            }
            final String _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _result = new Bmi(_tmpId,_tmpWeight,_tmpHeight,_tmpBmi,_tmpBirthDate,_tmpDate);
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
  public Object insertBmi(final Bmi item, Continuation<? super Unit> $completion) {
    // true sends the work through Room's transaction path. The explicit begin/end pair makes the
    // insert commit or roll back as one unit.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfBmi.insert(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getLastBmi(Continuation<? super Bmi> $completion) {
    // The highest id is taken as the latest entry. On an empty table the result is null.
    final String _sql = "SELECT * FROM Bmi ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Bmi>() {
      @Override
      public Bmi call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfWeight = CursorUtil.getColumnIndexOrThrow(_cursor, "weight");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfBmi = CursorUtil.getColumnIndexOrThrow(_cursor, "bmi");
          final int _cursorIndexOfBirthDate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthDate");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final Bmi _result;
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpWeight;
            if (_cursor.isNull(_cursorIndexOfWeight)) {
              _tmpWeight = null;
            } else {
              _tmpWeight = _cursor.getString(_cursorIndexOfWeight);
            }
            final String _tmpHeight;
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null;
            } else {
              _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
            }
            final String _tmpBmi;
            if (_cursor.isNull(_cursorIndexOfBmi)) {
              _tmpBmi = null;
            } else {
              _tmpBmi = _cursor.getString(_cursorIndexOfBmi);
            }
            final String _tmpBirthDate;
            if (_cursor.isNull(_cursorIndexOfBirthDate)) {
              _tmpBirthDate = null;
            } else {
              _tmpBirthDate = _cursor.getString(_cursorIndexOfBirthDate);
            }
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _result = new Bmi(_tmpId,_tmpWeight,_tmpHeight,_tmpBmi,_tmpBirthDate,_tmpDate);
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
  public Object deleteBmi(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the finally after it
        // ends, so the shared statement is handed back even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBmi.acquire();
        __db.beginTransaction();
        try {
          // Removes every row. An empty table is left as it is, without error.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteBmi.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertNewBmi(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfInsertNewBmi.acquire();
        __db.beginTransaction();
        try {
          // executeUpdateDelete runs the conditional INSERT, which affects zero rows when today's
          // row already exists. Example: calling insertNewBmi twice on one day leaves a single row
          // for that date.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfInsertNewBmi.release(_stmt);
        }
      }
    }, $completion);
  }
}
