/*
 * Maps Factors objects to rows of the Factors table and back, using statements compiled against
 * one RoomDatabase. Writes go through adapters built once in the constructor. These are an insert,
 * an update keyed on factorSerial and a delete keyed on factorSerial, and the upsert adapter
 * chains the insert and the update. Each write is a suspending call wrapped in its own
 * transaction, which commits only when the statement returns without throwing. The two reads
 * return LiveData that re-run their query after writes to the Factors table, mapping each cursor
 * row to a fresh Factors whose payment flag is stored as 0 or 1.
 */
package org.welvoria.school.mvvm.data.models.db.shop.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welvoria.school.mvvm.data.models.local.shop.Factors;

/**
 * Reads and writes the Factors table, the invoices of the shop.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FactorsDao_Impl implements FactorsDao {
  // Database shared by every adapter and query in this class; all statements compile against it
  // and every transaction opens and ends on it.
  private final RoomDatabase __db;

  // Plain INSERT with no conflict clause, so a row whose key already exists makes the insert throw
  // instead of being skipped; the upsert adapter uses that failure to switch to an update.
  private final EntityInsertionAdapter<Factors> __insertionAdapterOfFactors;

  // Used only as the update half of the upsert adapter built below; no method here calls it
  // directly.
  private final EntityDeletionOrUpdateAdapter<Factors> __updateAdapterOfFactors;

  private final EntityUpsertionAdapter<Factors> __upsertionAdapterOfFactors;

  // Matches on factorSerial alone, so the fee, date and payment fields of the object passed to a
  // delete play no part in which row goes.
  private final EntityDeletionOrUpdateAdapter<Factors> __deletionAdapterOfFactors;

  public FactorsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFactors = new EntityInsertionAdapter<Factors>(__db) {
      @Override
      public String createQuery() {
        return "INSERT INTO `Factors` (`factorSerial`,`factorFee`,`factorDate`,`factorPaymentState`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Factors value) {
        if (value.getFactorSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFactorSerial());
        }
        if (value.getFactorFee() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFactorFee());
        }
        if (value.getFactorDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFactorDate());
        }
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // turn any non-zero value back into true.
        final int _tmp_3 = value.getFactorPaymentState() ? 1 : 0;
        stmt.bindLong(4, _tmp_3);
      }
    };
    this.__updateAdapterOfFactors = new EntityDeletionOrUpdateAdapter<Factors>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Factors` SET `factorSerial` = ?,`factorFee` = ?,`factorDate` = ?,`factorPaymentState` = ? WHERE `factorSerial` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Factors value) {
        if (value.getFactorSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFactorSerial());
        }
        if (value.getFactorFee() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFactorFee());
        }
        if (value.getFactorDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFactorDate());
        }
        final int _tmp_3 = value.getFactorPaymentState() ? 1 : 0;
        stmt.bindLong(4, _tmp_3);
        // The serial is both set and matched, so the row is found by its current serial and keeps
        // it; an object whose serial matches no row changes nothing and raises no error.
        if (value.getFactorSerial() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFactorSerial());
        }
      }
    };
    // Upsert runs the insert first and, if that fails on a key clash, runs the update with the
    // same object, so a stored serial is overwritten field by field rather than duplicated.
    this.__upsertionAdapterOfFactors = new EntityUpsertionAdapter<Factors>(__insertionAdapterOfFactors, __updateAdapterOfFactors);
    this.__deletionAdapterOfFactors = new EntityDeletionOrUpdateAdapter<Factors>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Factors` WHERE `factorSerial` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Factors value) {
        // A null serial binds NULL, and `factorSerial = NULL` is never true in SQL, so such an
        // object deletes nothing.
        if (value.getFactorSerial() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFactorSerial());
        }
      }
    };
  }

  @Override
  public Object upsertFactor(final Factors factors, Continuation<? super Unit> $completion) {
    // Passing true runs the block on Room's transaction executor as a suspending call; the caller
    // resumes through $completion once the commit or rollback is done.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfFactors.upsert(factors);
          // Marks the transaction for commit; if upsert throws before this line, endTransaction in
          // finally rolls the write back and the exception reaches the caller.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertFactors(final List<Factors> factors, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list shares one transaction, so if any element fails, the elements already
          // written are rolled back with it; an empty list commits nothing.
          __upsertionAdapterOfFactors.upsert(factors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<Factors>> getAllFactors() {
    // factorDate is text, so DESC sorts by string comparison; it follows calendar order only when
    // every stored date uses the same fixed-width layout.
    final String _sql = "SELECT * FROM Factors ORDER BY factorDate DESC";
    // Acquired once and reused by every re-run of the callable below; it goes back to Room's pool
    // only when the callable is finalized.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching the Factors table makes the LiveData run call() again after each write to that
    // table commits, such as the upserts and deletes above, so observers get a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Factors"}, false, new Callable<List<Factors>>() {
      @Override
      public List<Factors> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run; a missing column throws here
          // instead of reading the wrong field.
          final int _cursorIndexOfFactorSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "factorSerial");
          final int _cursorIndexOfFactorFee = CursorUtil.getColumnIndexOrThrow(_cursor, "factorFee");
          final int _cursorIndexOfFactorDate = CursorUtil.getColumnIndexOrThrow(_cursor, "factorDate");
          final int _cursorIndexOfFactorPaymentState = CursorUtil.getColumnIndexOrThrow(_cursor, "factorPaymentState");
          // Presized from the row count; an empty table gives an empty list, never null.
          final List<Factors> _result = new ArrayList<Factors>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Factors _item;
            _item = new Factors();
            final String _tmpFactorSerial;
            if (_cursor.isNull(_cursorIndexOfFactorSerial)) {
              _tmpFactorSerial = null;
            } else {
              _tmpFactorSerial = _cursor.getString(_cursorIndexOfFactorSerial);
            }
            _item.setFactorSerial(_tmpFactorSerial);
            final String _tmpFactorFee;
            if (_cursor.isNull(_cursorIndexOfFactorFee)) {
              _tmpFactorFee = null;
            } else {
              _tmpFactorFee = _cursor.getString(_cursorIndexOfFactorFee);
            }
            _item.setFactorFee(_tmpFactorFee);
            final String _tmpFactorDate;
            if (_cursor.isNull(_cursorIndexOfFactorDate)) {
              _tmpFactorDate = null;
            } else {
              _tmpFactorDate = _cursor.getString(_cursorIndexOfFactorDate);
            }
            _item.setFactorDate(_tmpFactorDate);
            final boolean _tmpFactorPaymentState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFactorPaymentState);
            // Any non-zero stored value reads as true, e.g. 1 or 2 become true and only 0 becomes
            // false.
            _tmpFactorPaymentState = _tmp_3 != 0;
            _item.setFactorPaymentState(_tmpFactorPaymentState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed on every path, including when a mapping step throws, so each re-run frees its
          // cursor.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteFactor(final Factors factors, Continuation<? super Unit> $completion) {
    // Deletes the row whose factorSerial equals that of the given object, inside its own
    // transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle returns the number of rows deleted, which is dropped here, so a serial with no
          // row still completes normally.
          __deletionAdapterOfFactors.handle(factors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteFactors(final Factors factors, Continuation<? super Unit> $completion) {
    // Runs the same serial-keyed delete as deleteFactor on the single object it is given.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfFactors.handle(factors);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<Factors>> getFilteredFactorsByDate(final String pDate) {
    // Prefix match: the bound text with '%' appended, e.g. "ab" matches "ab" and "abc" but not
    // "xab". Any '%' or '_' inside pDate also acts as a wildcard.
    final String _sql = "SELECT * FROM Factors WHERE factorDate LIKE ? || '%'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null pDate binds NULL; NULL || '%' is NULL and LIKE NULL is never true, so the LiveData
    // holds an empty list.
    if (pDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      // Bound once here; every later re-run reuses this value, so filtering on another date needs
      // a new call and a new LiveData.
      _statement.bindString(_argIndex, pDate);
    }
    // Same row mapping as getAllFactors, but no ORDER BY is given, so rows come in whatever order
    // SQLite returns them.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Factors"}, false, new Callable<List<Factors>>() {
      @Override
      public List<Factors> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfFactorSerial = CursorUtil.getColumnIndexOrThrow(_cursor, "factorSerial");
          final int _cursorIndexOfFactorFee = CursorUtil.getColumnIndexOrThrow(_cursor, "factorFee");
          final int _cursorIndexOfFactorDate = CursorUtil.getColumnIndexOrThrow(_cursor, "factorDate");
          final int _cursorIndexOfFactorPaymentState = CursorUtil.getColumnIndexOrThrow(_cursor, "factorPaymentState");
          final List<Factors> _result = new ArrayList<Factors>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Factors _item;
            _item = new Factors();
            final String _tmpFactorSerial;
            if (_cursor.isNull(_cursorIndexOfFactorSerial)) {
              _tmpFactorSerial = null;
            } else {
              _tmpFactorSerial = _cursor.getString(_cursorIndexOfFactorSerial);
            }
            _item.setFactorSerial(_tmpFactorSerial);
            final String _tmpFactorFee;
            if (_cursor.isNull(_cursorIndexOfFactorFee)) {
              _tmpFactorFee = null;
            } else {
              _tmpFactorFee = _cursor.getString(_cursorIndexOfFactorFee);
            }
            _item.setFactorFee(_tmpFactorFee);
            final String _tmpFactorDate;
            if (_cursor.isNull(_cursorIndexOfFactorDate)) {
              _tmpFactorDate = null;
            } else {
              _tmpFactorDate = _cursor.getString(_cursorIndexOfFactorDate);
            }
            _item.setFactorDate(_tmpFactorDate);
            final boolean _tmpFactorPaymentState;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfFactorPaymentState);
            _tmpFactorPaymentState = _tmp_3 != 0;
            _item.setFactorPaymentState(_tmpFactorPaymentState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
