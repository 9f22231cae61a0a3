/*
 * Stores and reads FormFieldData rows, each keyed by a form id and a field name, through a Room
 * database. The single-statement writes run through CoroutinesRoom.execute inside their own
 * transaction. The three composite writes wrap the interface's default bodies in withTransaction,
 * so the several calls each body makes commit or roll back together. The constructor builds one
 * insert adapter and two reusable statements, for delete and update; each call acquires a
 * statement, binds it and releases it. getFormFieldsByFieldNames is the one method that blocks its
 * caller, and it refuses to run inside a suspending transaction.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.welvoria.school.model.formBuilder.FormFieldData;

/**
 * Reads and writes the FormFieldData table, the values entered in form-builder fields.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FormBuilderDao_Impl implements FormBuilderDao {
  // The database that every query, statement and transaction here runs on.
  private final RoomDatabase __db;

  // Writes with INSERT OR REPLACE, so a row that clashes with a stored one on a key or unique
  // constraint replaces it instead of failing the insert.
  private final EntityInsertionAdapter<FormFieldData> __insertionAdapterOfFormFieldData;

  // One compiled DELETE shared across calls. acquire hands it out and release returns it, so every
  // use must release it in a finally block.
  private final SharedSQLiteStatement __preparedStmtOfDeleteFormElement;

  // One compiled UPDATE shared across calls, with the same acquire and release rule as the delete
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateFormElement;

  public FormBuilderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFormFieldData = new EntityInsertionAdapter<FormFieldData>(__db) {
      @Override
      public String createQuery() {
        // The column order here sets bind indexes 1 to 4 in bind below.
        return "INSERT OR REPLACE INTO `FormFieldData` (`formId`,`fieldName`,`fieldValue`,`tempFieldValue`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FormFieldData value) {
        // formId is bound as a number on every row. The three string columns are bound as SQL NULL
        // when their getter returns null, because bindString does not take null.
        stmt.bindLong(1, value.getFormId());
        if (value.getFieldName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFieldName());
        }
        if (value.getFieldValue() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFieldValue());
        }
        if (value.getTempFieldValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTempFieldValue());
        }
      }
    };
    this.__preparedStmtOfDeleteFormElement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both keys must match. A null fieldName binds NULL, and "fieldName = NULL" is never true
        // in SQL, so such a call deletes nothing.
        final String _query = "DELETE FROM FormFieldData WHERE formId = ? AND fieldName = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateFormElement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only fieldValue changes; tempFieldValue keeps what is stored. As with delete, a null
        // name matches no row.
        final String _query = "UPDATE FormFieldData SET fieldValue = ? WHERE formId = ? AND fieldName = ?";
        return _query;
      }
    };
  }

  @Override
  public Object insertFormElement(final FormFieldData formFieldData, Continuation<? super Unit> $completion) {
    // The true flag runs the callable on Room's transaction dispatcher. The caller suspends and
    // does not block while it runs.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfFormFieldData.insert(formFieldData);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getFormElement(final int formId, final String fieldName, Continuation<? super FormFieldData> $completion) {
    // LIMIT 0, 1 returns at most the first match. With no ORDER BY, the query does not fix which
    // row comes back when several share formId and fieldName.
    final String _sql = "SELECT * FROM FormFieldData WHERE formId = ? AND fieldName = ? LIMIT 0, 1";
    // The query comes from Room's pool with room for 2 arguments. It is bound now and released in
    // the finally block once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, formId);
    _argIndex = 2;
    if (fieldName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fieldName);
    }
    // The false flag makes this a plain read, not one run on the transaction dispatcher.
    return CoroutinesRoom.execute(__db, false, new Callable<FormFieldData>() {
      @Override
      public FormFieldData call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if the table lacks a column, so a schema mismatch fails
          // here instead of reading the wrong data.
          final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
          final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldName");
          final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldValue");
          final int _cursorIndexOfTempFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tempFieldValue");
          final FormFieldData _result;
          // With no matching row the result is null, so callers must handle a null FormFieldData.
          if (_cursor.moveToFirst()) {
            _result = new FormFieldData();
            final int _tmpFormId;
            _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
            _result.setFormId(_tmpFormId);
            final String _tmpFieldName;
            if (_cursor.isNull(_cursorIndexOfFieldName)) {
              _tmpFieldName = null;
            } else {
              _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
            }
            _result.setFieldName(_tmpFieldName);
            final String _tmpFieldValue;
            if (_cursor.isNull(_cursorIndexOfFieldValue)) {
              _tmpFieldValue = null;
            } else {
              _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
            }
            _result.setFieldValue(_tmpFieldValue);
            final String _tmpTempFieldValue;
            if (_cursor.isNull(_cursorIndexOfTempFieldValue)) {
              _tmpTempFieldValue = null;
            } else {
              _tmpTempFieldValue = _cursor.getString(_cursorIndexOfTempFieldValue);
            }
            _result.setTempFieldValue(_tmpTempFieldValue);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query returned to the pool even when reading throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteFormElement(final int formId, final String fieldName, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is bound inside the callable, on the database thread, right before
        // it runs.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFormElement.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, formId);
        _argIndex = 2;
        if (fieldName == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fieldName);
        }
        __db.beginTransaction();
        try {
          // The affected-row count is discarded, so callers cannot tell whether any row matched.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // The statement is released after the transaction ends, which frees it for the next
          // delete.
          __preparedStmtOfDeleteFormElement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateFormElement(final String value, final int formId, final String name, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFormElement.acquire();
        int _argIndex = 1;
        if (value == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, value);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, formId);
        _argIndex = 3;
        if (name == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, name);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFormElement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAndUpdateFormElement(final FormFieldData formFieldData, Continuation<? super Unit> $completion) {
    // withTransaction opens one suspending transaction, and the default body runs inside it. The
    // DAO calls that body makes join that transaction, so a failure part-way undoes every write it
    // made.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // The default body is given this instance, so its calls reach the overrides in this class.
        return FormBuilderDao.DefaultImpls.insertAndUpdateFormElement(FormBuilderDao_Impl.this, formFieldData, __cont);
      }
    }, $completion);
  }

  @Override
  public List<FormFieldData> getFormFieldsByFieldNames(final List<String> names, final int formId) {
    // The IN list is built per call with one placeholder per name. For example, names ["a","b"]
    // give "IN (?,?)" and 3 arguments: formId at 1, then "a" at 2 and "b" at 3. An empty list
    // gives "IN ()", which SQLite accepts and which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM FormFieldData WHERE formId = ? AND fieldName IN (");
    final int _inputSize = names.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    _statement.bindLong(1, formId);
    int _argIndex = 2;
    for (String _item : names) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Throws if called inside a withTransaction block, because this query blocks its thread
    // instead of suspending.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfFormId = CursorUtil.getColumnIndexOrThrow(_cursor, "formId");
      final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldName");
      final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "fieldValue");
      final int _cursorIndexOfTempFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "tempFieldValue");
      // The list is sized from the row count. A name listed twice still returns its row only once,
      // since IN only tests membership.
      final List<FormFieldData> _result = new ArrayList<FormFieldData>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final FormFieldData _item;
        _item = new FormFieldData();
        final int _tmpFormId;
        _tmpFormId = _cursor.getInt(_cursorIndexOfFormId);
        _item.setFormId(_tmpFormId);
        final String _tmpFieldName;
        if (_cursor.isNull(_cursorIndexOfFieldName)) {
          _tmpFieldName = null;
        } else {
          _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
        }
        _item.setFieldName(_tmpFieldName);
        final String _tmpFieldValue;
        if (_cursor.isNull(_cursorIndexOfFieldValue)) {
          _tmpFieldValue = null;
        } else {
          _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
        }
        _item.setFieldValue(_tmpFieldValue);
        final String _tmpTempFieldValue;
        if (_cursor.isNull(_cursorIndexOfTempFieldValue)) {
          _tmpTempFieldValue = null;
        } else {
          _tmpTempFieldValue = _cursor.getString(_cursorIndexOfTempFieldValue);
        }
        _item.setTempFieldValue(_tmpTempFieldValue);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object insertIfNotExist(final FormFieldData formFieldData, Continuation<? super Unit> $completion) {
    // Runs the default insertIfNotExist body as one transaction, so its lookup and any insert it
    // makes are atomic.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return FormBuilderDao.DefaultImpls.insertIfNotExist(FormBuilderDao_Impl.this, formFieldData, __cont);
      }
    }, $completion);
  }

  @Override
  public Object insertOrUpdate(final FormFieldData formFieldData, Continuation<? super Unit> $completion) {
    // Runs the default insertOrUpdate body as one transaction, so no other write lands between its
    // read and its write.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return FormBuilderDao.DefaultImpls.insertOrUpdate(FormBuilderDao_Impl.this, formFieldData, __cont);
      }
    }, $completion);
  }
}
