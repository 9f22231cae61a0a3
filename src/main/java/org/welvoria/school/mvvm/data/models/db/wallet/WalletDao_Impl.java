/*
 * Stores and reads WalletHistory rows through Room. Writes are suspend calls:
 * CoroutinesRoom.execute runs each one off the caller's thread inside an explicit transaction,
 * then resumes the caller with Unit. Inserts replace any row with the same id, and deletes match
 * on the id alone. The two list queries return LiveData that rerun their query whenever the
 * WalletHistory table changes, while getCurrentFee runs once per call. The two adapters built in
 * the constructor hold the SQL and the binding that every write shares.
 */
package org.welvoria.school.mvvm.data.models.db.wallet;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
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

import org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory;

/**
 * Reads and writes the WalletHistory table, the wallet transactions.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class WalletDao_Impl implements WalletDao {
  // Database that every query, transaction and invalidation observer goes through.
  private final RoomDatabase __db;

  // Used for both single and list inserts. INSERT OR REPLACE turns a unique-key clash, such as an
  // id already stored, into replacing the old row instead of raising an error.
  private final EntityInsertionAdapter<WalletHistory> __insertionAdapterOfWalletHistory;

  // Builds and binds the delete by id, so only the id of the passed object matters.
  private final EntityDeletionOrUpdateAdapter<WalletHistory> __deletionAdapterOfWalletHistory;

  public WalletDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWalletHistory = new EntityInsertionAdapter<WalletHistory>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes bind indexes 1 to 6 in bind below.
        return "INSERT OR REPLACE INTO `WalletHistory` (`id`,`title`,`time`,`date`,`amount`,`state`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletHistory value) {
        stmt.bindLong(1, value.getId());
        // A null string becomes SQL NULL; time, date and amount at indexes 3 to 5 follow the same
        // rule.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getTime() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTime());
        }
        if (value.getDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDate());
        }
        if (value.getAmount() == null) {
          stmt.bindNull(5);
        } else {
          // amount is stored as text, and getCurrentFee reads this column back as a number.
          stmt.bindString(5, value.getAmount());
        }
        // SQLite has no boolean type, so state is stored as 1 or 0.
        final int _tmp_5 = value.getState() ? 1 : 0;
        stmt.bindLong(6, _tmp_5);
      }
    };
    this.__deletionAdapterOfWalletHistory = new EntityDeletionOrUpdateAdapter<WalletHistory>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `WalletHistory` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WalletHistory value) {
        // Binds the single placeholder of the DELETE.
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public LiveData<List<WalletHistory>> getAllWalletTransaction() {
    // Newest first: the highest id comes first, and date, compared as text, only orders rows that
    // share an id.
    final String _sql = "SELECT * FROM WalletHistory ORDER BY id DESC, date DESC";
    // The query takes no arguments. The statement is reused on every rerun and released only in
    // finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query reruns on Room's background executor each time WalletHistory is written while the
    // LiveData has active observers; false means the read is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WalletHistory"}, false, new Callable<List<WalletHistory>>() {
      @Override
      public List<WalletHistory> call() throws Exception {
        // The cursor is read directly, without a copy and with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name on each run, so a missing column throws instead
          // of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          // Sized to the row count so the list does not grow while it fills.
          final List<WalletHistory> _result = new ArrayList<WalletHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WalletHistory _item;
            _item = new WalletHistory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            // A NULL column gives a null field rather than a string; time, date and amount below
            // follow the same rule.
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
            }
            _item.setAmount(_tmpAmount);
            final boolean _tmpState;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfState);
            // Any nonzero stored value reads as true: 1 gives true and 0 gives false.
            _tmpState = _tmp_5 != 0;
            _item.setState(_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed even when mapping a row throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Released only when the Callable is collected, because the LiveData may run it many
        // times.
        _statement.release();
      }
    });
  }

  @Override
  public Object upsertWalletTransaction(final WalletHistory walletHistory, Continuation<? super Unit> $completion) {
    // true runs the block on Room's transaction executor, and the caller suspends until it
    // finishes.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfWalletHistory.insert(walletHistory);
          // If insert throws, this line is skipped and endTransaction rolls the write back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertListOfWalletTransaction(final List<WalletHistory> walletHistory, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // All rows go in one transaction. Either every row is stored or, on an exception, none
          // is, and an empty list writes nothing.
          __insertionAdapterOfWalletHistory.insert(walletHistory);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteWalletTransaction(final WalletHistory walletHistory, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Deletes the row with the same id; if no such row exists, nothing changes.
          __deletionAdapterOfWalletHistory.handle(walletHistory);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteListOfWalletTransaction(final List<WalletHistory> walletHistory, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Each row is deleted by its id within the same transaction.
          __deletionAdapterOfWalletHistory.handleMultiple(walletHistory);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getCurrentFee(Continuation<? super Long> $completion) {
    // Reads only the amount of the newest row, ordered as in getAllWalletTransaction.
    final String _sql = "SELECT amount FROM WalletHistory ORDER BY id DESC, date DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false: a single read, so no transaction is opened.
    return CoroutinesRoom.execute(__db, false, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Long _result;
          if (_cursor.moveToFirst()) {
            // The text amount is read as a long through SQLite's conversion, so a stored "150"
            // gives 150.
            _result = _cursor.getLong(0);
          } else {
            // An empty table gives 0 rather than null.
            _result = 0L;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released right after its one run, unlike the statements the LiveData queries keep.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<WalletHistory>> getAll() {
    // The list holds at most one row, and the query sets no order among rows.
    final String _sql = "SELECT * FROM WalletHistory LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Reruns on every WalletHistory change, like getAllWalletTransaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"WalletHistory"}, false, new Callable<List<WalletHistory>>() {
      @Override
      public List<WalletHistory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
          final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "amount");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final List<WalletHistory> _result = new ArrayList<WalletHistory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final WalletHistory _item;
            _item = new WalletHistory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpTime;
            if (_cursor.isNull(_cursorIndexOfTime)) {
              _tmpTime = null;
            } else {
              _tmpTime = _cursor.getString(_cursorIndexOfTime);
            }
            _item.setTime(_tmpTime);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpAmount;
            if (_cursor.isNull(_cursorIndexOfAmount)) {
              _tmpAmount = null;
            } else {
              _tmpAmount = _cursor.getString(_cursorIndexOfAmount);
            }
            _item.setAmount(_tmpAmount);
            final boolean _tmpState;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfState);
            // Same 1/0 conversion as in getAllWalletTransaction.
            _tmpState = _tmp_5 != 0;
            _item.setState(_tmpState);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Kept for the life of the LiveData, as above.
        _statement.release();
      }
    });
  }
}
