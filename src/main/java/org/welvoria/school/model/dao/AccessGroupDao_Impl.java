/*
 * Stores access groups in the AccessGroups table through Room. The constructor builds one
 * insert-or-replace adapter and one shared delete-all statement that the methods reuse. Every
 * method suspends through CoroutinesRoom.execute or withTransaction while Room does the work on
 * its own executors. Reads map each cursor row into a new AccessGroups by column name, and writes
 * run inside a transaction that commits only if setTransactionSuccessful is reached.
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

import org.welvoria.school.model.AccessGroups;

/**
 * Reads and writes the AccessGroups table.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AccessGroupDao_Impl implements AccessGroupDao {
  // Every query and transaction below runs on this database; it is set once in the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<AccessGroups> __insertionAdapterOfAccessGroups;

  // One compiled DELETE shared across calls; every acquire in deleteAccessGroups is paired with a
  // release in its finally block so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAccessGroups;

  public AccessGroupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAccessGroups = new EntityInsertionAdapter<AccessGroups>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes on a unique key overwrite the stored one instead of
        // failing the batch. The column order fixes the bind indexes used below: 1 accessId, 2
        // title, 3 parentId, 4 isSelected.
        return "INSERT OR REPLACE INTO `AccessGroups` (`accessId`,`title`,`parentId`,`isSelected`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, AccessGroups value) {
        stmt.bindLong(1, value.getAccessId());
        // A null title is bound as SQL NULL, and the readers turn NULL back into null.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getParentId());
        // isSelected is stored as a number; getSelectedAccess only matches the value 1, so a row
        // holding 2 is not picked there.
        stmt.bindLong(4, value.isSelected());
      }
    };
    this.__preparedStmtOfDeleteAccessGroups = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM AccessGroups";
        return _query;
      }
    };
  }

  @Override
  public Object getSelectedAccess(Continuation<? super AccessGroups> $completion) {
    // Chooses among selected rows at random: with three rows at isSelected = 1, successive calls
    // may return different ones; with none, the result is null.
    final String _sql = "SELECT * FROM AccessGroups WHERE isSelected = 1 ORDER BY RANDOM() LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false marks a read, so no transaction is opened; Room runs the Callable on its query
    // executor and resumes the caller with its result.
    return CoroutinesRoom.execute(__db, false, new Callable<AccessGroups>() {
      @Override
      public AccessGroups call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the mapping holds whatever order SELECT * yields; a
          // missing column throws instead of reading the wrong one.
          final int _cursorIndexOfAccessId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final AccessGroups _result;
          if (_cursor.moveToFirst()) {
            _result = new AccessGroups();
            final int _tmpAccessId;
            _tmpAccessId = _cursor.getInt(_cursorIndexOfAccessId);
            _result.setAccessId(_tmpAccessId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _result.setParentId(_tmpParentId);
            final int _tmpIsSelected;
            _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected);
            _result.setSelected(_tmpIsSelected);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the pooled query in finally frees both even when
          // mapping a row throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAccessGroups(final List<AccessGroups> items, Continuation<? super Unit> $completion) {
    // true marks a write; the whole list goes in one transaction, so if any row fails, no row of
    // the call stays inserted.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfAccessGroups.insert(items);
          // Only reaching this line lets endTransaction commit; an exception skips it and
          // endTransaction rolls the insert back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAccessGroups(Continuation<? super List<AccessGroups>> $completion) {
    // No ORDER BY, so row order is not defined; an empty table gives an empty list, never null.
    final String _sql = "SELECT * FROM AccessGroups";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<AccessGroups>>() {
      @Override
      public List<AccessGroups> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfAccessId = CursorUtil.getColumnIndexOrThrow(_cursor, "accessId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentId");
          final int _cursorIndexOfIsSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
          final List<AccessGroups> _result = new ArrayList<AccessGroups>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final AccessGroups _item;
            _item = new AccessGroups();
            final int _tmpAccessId;
            _tmpAccessId = _cursor.getInt(_cursorIndexOfAccessId);
            _item.setAccessId(_tmpAccessId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final int _tmpParentId;
            _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
            _item.setParentId(_tmpParentId);
            final int _tmpIsSelected;
            _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected);
            _item.setSelected(_tmpIsSelected);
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
  public Object deleteAccessGroups(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired outside the transaction and released after endTransaction, so
        // it returns to the pool whether the delete commits or fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAccessGroups.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAccessGroups.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAndInsertAccess(final List<AccessGroups> items, Continuation<? super Unit> $completion) {
    // withTransaction runs the whole default body of deleteAndInsertAccess that AccessGroupDao
    // declares in one transaction, so the DAO calls it makes commit together or are all rolled
    // back.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return AccessGroupDao.DefaultImpls.deleteAndInsertAccess(AccessGroupDao_Impl.this, items, __cont);
      }
    }, $completion);
  }

  @Override
  public Object insertAndCheckAccessGroup(final List<AccessGroups> items, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Same path as insertAccessGroups: the list goes through the insert-or-replace adapter
          // in a single transaction.
          __insertionAdapterOfAccessGroups.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
