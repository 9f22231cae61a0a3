/*
 * Stores RouletteItem rows through Room and reads them back either as lists or as a single item.
 * All calls suspend except the blocking delete and select. Items point to a parent through
 * parentId, and getRouletteImageItems returns the rows under one parent whose value column is set.
 * Writes reuse one compiled statement per kind, while each read builds and binds its own query,
 * runs it once on a Room background dispatcher and releases it. deleteAndInsertRouletteItems wraps
 * the interface's default body in a suspending transaction so its steps apply as one.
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.welvoria.school.model.roll.RouletteItem;

/**
 * Reads and writes the RouletteItem table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouletteItemDao_Impl implements RouletteItemDao {
  // Database that backs every statement here and supplies transactions.
  private final RoomDatabase __db;

  // Writes items one by one and stores their booleans as 1 or 0.
  private final EntityInsertionAdapter<RouletteItem> __insertionAdapterOfRouletteItem;

  // Shared DELETE reused by every call to deleteAllRouletteItems.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllRouletteItems;

  // Shared UPDATE that flags one item as selected; the id is bound on each call.
  private final SharedSQLiteStatement __preparedStmtOfSelectRouletteItem;

  public RouletteItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouletteItem = new EntityInsertionAdapter<RouletteItem>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL, so an item whose id is still 0 is not stored
        // under id 0. OR REPLACE makes an item whose id already exists overwrite that row.
        return "INSERT OR REPLACE INTO `RouletteItem` (`id`,`isItem`,`selected`,`title`,`value`,`parentId`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouletteItem value) {
        stmt.bindLong(1, value.getId());
        // Booleans are stored as 1 for true and 0 for false.
        final int _tmp_1 = value.isItem() ? 1 : 0;
        stmt.bindLong(2, _tmp_1);
        final int _tmp_2 = value.getSelected() ? 1 : 0;
        stmt.bindLong(3, _tmp_2);
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
        stmt.bindLong(6, value.getParentId());
      }
    };
    this.__preparedStmtOfDeleteAllRouletteItems = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row is removed whatever its parent.
        final String _query = "DELETE FROM RouletteItem";
        return _query;
      }
    };
    this.__preparedStmtOfSelectRouletteItem = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only sets the flag and never clears it elsewhere; selecting id 5 after id 3 leaves both
        // rows flagged.
        final String _query = "UPDATE RouletteItem SET selected = 1 WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object getAllRouletteItems(Continuation<? super List<RouletteItem>> $completion) {
    final String _sql = "SELECT * FROM RouletteItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // No transaction is opened; an empty table gives an empty list, never null.
    return CoroutinesRoom.execute(__db, false, new Callable<List<RouletteItem>>() {
      @Override
      public List<RouletteItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isItem");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final List<RouletteItem> _result = new ArrayList<RouletteItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RouletteItem _item;
            _item = new RouletteItem();
            final int _tmpId;
            // Read straight with getInt and no null check, because the field is a primitive int.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpIsItem;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsItem);
            // Any nonzero stored value reads as true, so stored values 1 and 2 both map to true.
            _tmpIsItem = _tmp_1 != 0;
            _item.setItem(_tmpIsItem);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _item.setSelected(_tmpSelected);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs only once, so it is released right after this run.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRouletteItems(final List<RouletteItem> items, Continuation<? super Unit> $completion) {
    // The whole list goes in under one transaction, so a failure part way rolls back the items
    // already written; an empty list commits with no change.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRouletteItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAllRouletteItems() {
    // Blocking call: this fails fast when made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllRouletteItems.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // The statement is released after endTransaction, even when the delete throws.
      __db.endTransaction();
      __preparedStmtOfDeleteAllRouletteItems.release(_stmt);
    }
  }

  @Override
  public Object deleteAndInsertRouletteItems(final List<RouletteItem> items, Continuation<? super Unit> $completion) {
    // The default body runs inside one suspending transaction, so its steps commit or roll back
    // together; passing RouletteItemDao_Impl.this makes it call back into this DAO.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return RouletteItemDao.DefaultImpls.deleteAndInsertRouletteItems(RouletteItemDao_Impl.this, items, __cont);
      }
    }, $completion);
  }

  @Override
  public void selectRouletteItem(final int id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSelectRouletteItem.acquire();
    int _argIndex = 1;
    // The id is bound before the transaction opens; an id that matches no row updates nothing and
    // raises no error.
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSelectRouletteItem.release(_stmt);
    }
  }

  @Override
  public Object getRouletteImageItems(final int id, Continuation<? super List<RouletteItem>> $completion) {
    // IS NOT, unlike !=, keeps rows whose value is NULL; only rows whose value equals the literal
    // are left out.
    final String _sql = "SELECT * FROM RouletteItem WHERE parentId = ? AND value IS NOT ''";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The parent id is bound on the caller's thread, before the query is handed to the dispatcher.
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<List<RouletteItem>>() {
      @Override
      public List<RouletteItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isItem");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final List<RouletteItem> _result = new ArrayList<RouletteItem>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RouletteItem _item;
            _item = new RouletteItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final boolean _tmpIsItem;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsItem);
            _tmpIsItem = _tmp_1 != 0;
            _item.setItem(_tmpIsItem);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _item.setSelected(_tmpSelected);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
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
  public Object getRouletteItems(final int id, Continuation<? super RouletteItem> $completion) {
    // Reads the rows whose id equals the argument; only the first of them is mapped.
    final String _sql = "SELECT * FROM RouletteItem WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<RouletteItem>() {
      @Override
      public RouletteItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfIsItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isItem");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final RouletteItem _result;
          // When no row has this id, moveToFirst fails and null is returned through the
          // continuation.
          if (_cursor.moveToFirst()) {
            _result = new RouletteItem();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final boolean _tmpIsItem;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsItem);
            _tmpIsItem = _tmp_1 != 0;
            _result.setItem(_tmpIsItem);
            final boolean _tmpSelected;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_2 != 0;
            _result.setSelected(_tmpSelected);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _result.setValue(_tmpValue);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after the single run, whether or not a row was found.
          _statement.release();
        }
      }
    }, $completion);
  }
}
