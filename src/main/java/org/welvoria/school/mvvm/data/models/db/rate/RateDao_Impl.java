/*
 * Saves a user's rating and watches a single rating by its id. upsertRate writes one Rate through
 * the shared insertion adapter inside a transaction. getRate binds its id once and gives the
 * invalidation tracker a query it can run again. After any write to the Rate table, observers of
 * that LiveData get a fresh Rate, or null.
 */
package org.welvoria.school.mvvm.data.models.db.rate;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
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

import org.welvoria.school.mvvm.data.models.local.rate.Rate;

/**
 * Reads and writes the Rate table, the user's rating per rated item.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RateDao_Impl implements RateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Rate> __insertionAdapterOfRate;

  public RateDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRate = new EntityInsertionAdapter<Rate>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes on a key or unique constraint is deleted and the new
        // values are inserted, so a repeat upsert overwrites instead of failing.
        return "INSERT OR REPLACE INTO `Rate` (`rateId`,`rateValue`,`comment`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Rate value) {
        if (value.getRateId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getRateId());
        }
        // The value is bound as a double but read back with getFloat in getRate, so it is narrowed
        // to float on every read.
        stmt.bindDouble(2, value.getRateValue());
        if (value.getComment() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getComment());
        }
      }
    };
  }

  @Override
  public Object upsertRate(final Rate rate, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRate.insert(rate);
          // Reached only when insert returns normally; if insert throws, endTransaction rolls the
          // write back and the exception goes to the caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<Rate> getRate(final String rateId) {
    final String _sql = "SELECT * FROM Rate WHERE rateId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds SQL NULL, and rateId = NULL is never true, so the LiveData then always emits
    // null.
    if (rateId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rateId);
    }
    // The Callable runs again each time the Rate table is invalidated, so the bound statement must
    // outlive any single run.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Rate"}, false, new Callable<Rate>() {
      @Override
      public Rate call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfRateId = CursorUtil.getColumnIndexOrThrow(_cursor, "rateId");
          final int _cursorIndexOfRateValue = CursorUtil.getColumnIndexOrThrow(_cursor, "rateValue");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
          final Rate _result;
          // Only the first row is read; when there are no rows the result is null, not an empty
          // Rate.
          if (_cursor.moveToFirst()) {
            _result = new Rate();
            final String _tmpRateId;
            if (_cursor.isNull(_cursorIndexOfRateId)) {
              _tmpRateId = null;
            } else {
              _tmpRateId = _cursor.getString(_cursorIndexOfRateId);
            }
            _result.setRateId(_tmpRateId);
            final float _tmpRateValue;
            _tmpRateValue = _cursor.getFloat(_cursorIndexOfRateValue);
            _result.setRateValue(_tmpRateValue);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _result.setComment(_tmpComment);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Every run of call reuses the statement, so it is released only when the Callable itself
        // is garbage-collected.
        _statement.release();
      }
    });
  }
}
