/*
 * Persists the theme-builder model through Room and reads it back: templates, their rows, the
 * child elements of each row, and cached api results keyed by api address. The constructor builds
 * one insert adapter per entity and one reusable delete statement per table, and the methods share
 * these through the single RoomDatabase handle. Every suspend method wraps a Callable in
 * CoroutinesRoom.execute so the SQL runs off the caller's thread and resumes the continuation with
 * the result. Reads map cursor columns by name onto fresh model objects, and writes run inside a
 * transaction. The deleteAndUpdate methods hand their work to the interface's default bodies
 * inside Room's withTransaction, so those steps commit or roll back together.
 * getLiveTemplateResultById instead returns LiveData that re-queries whenever TemplateResult
 * changes.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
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

import org.welvoria.school.model.themeBuilder.DynamicApiResult;
import org.welvoria.school.model.themeBuilder.Template;
import org.welvoria.school.model.themeBuilder.TemplateChildes;
import org.welvoria.school.model.themeBuilder.TemplateRows;

/**
 * Reads and writes the theme-builder tables: Template, TemplateRows, TemplateChildes and the cached
 * api results in TemplateResult.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TemplateBuilderDao_Impl implements TemplateBuilderDao {
  // Database every query, adapter and statement in this object is bound to; the constructor's
  // argument and never replaced.
  private final RoomDatabase __db;

  // Writes Template rows with INSERT OR REPLACE, so an incoming row whose key collides with a
  // stored one deletes and replaces it.
  private final EntityInsertionAdapter<Template> __insertionAdapterOfTemplate;

  private final EntityInsertionAdapter<TemplateRows> __insertionAdapterOfTemplateRows;

  private final EntityInsertionAdapter<TemplateChildes> __insertionAdapterOfTemplateChildes;

  // Writes cached api results; apiAddress is bound as a plain value here, so the stored result for
  // an address is overwritten on re-insert if that column is the key.
  private final EntityInsertionAdapter<DynamicApiResult> __insertionAdapterOfDynamicApiResult;

  // Compiled once on first acquire and then reused by deleteAllTemplates; the other two delete
  // statements work the same way for their tables.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTemplates;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTemplateRows;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllTemplateChildes;

  // Builds all adapters and statements eagerly, but the SQL text they return is only compiled when
  // they are first used.
  public TemplateBuilderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTemplate = new EntityInsertionAdapter<Template>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound id of 0 into NULL, so an object that still has the default id
        // of 0 gets a NULL id, which SQLite fills with a fresh rowid when id is the integer
        // primary key, while a non-zero id targets that exact row.
        return "INSERT OR REPLACE INTO `Template` (`id`,`templateId`,`positionMode`,`scrollable`,`scrollMode`,`width`,`height`,`bg`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Template value) {
        // Bind indexes follow the column list in createQuery one to one; adding or reordering a
        // column means changing both together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTemplateId());
        stmt.bindLong(3, value.getPositionMode());
        // The boolean is stored as 1 or 0, and getTemplateById turns it back with != 0, so any
        // non-zero value stored by other code also reads as true.
        final int _tmp_3 = value.getScrollable() ? 1 : 0;
        stmt.bindLong(4, _tmp_3);
        stmt.bindLong(5, value.getScrollMode());
        stmt.bindLong(6, value.getWidth());
        stmt.bindLong(7, value.getHeight());
        // Nullable strings need bindNull, because bindString does not accept a null value.
        if (value.getBg() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getBg());
        }
      }
    };
    this.__insertionAdapterOfTemplateRows = new EntityInsertionAdapter<TemplateRows>(__db) {
      @Override
      public String createQuery() {
        // Same nullif rule as Template: an id of 0 is inserted as NULL so a new key can be
        // assigned.
        return "INSERT OR REPLACE INTO `TemplateRows` (`id`,`templateId`,`rowId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateRows value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTemplateId());
        stmt.bindLong(3, value.getRowId());
      }
    };
    this.__insertionAdapterOfTemplateChildes = new EntityInsertionAdapter<TemplateChildes>(__db) {
      @Override
      public String createQuery() {
        // Twenty-one placeholders, matched in order by the bind calls below; only the first goes
        // through nullif, so only id gets the 0-to-NULL treatment.
        return "INSERT OR REPLACE INTO `TemplateChildes` (`id`,`serverId`,`keyReference`,`templateData`,`rowId`,`name`,`value`,`isUnderBg`,`width`,`height`,`type`,`showMode`,`event`,`eventData`,`marginTop`,`marginLeft`,`fontSize`,`fontFamily`,`color`,`align`,`title`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TemplateChildes value) {
        // Every String field is checked for null before binding, while int and boolean fields are
        // bound directly since they cannot be null.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        if (value.getKeyReference() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getKeyReference());
        }
        if (value.getTemplateData() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplateData());
        }
        stmt.bindLong(5, value.getRowId());
        if (value.getName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getName());
        }
        if (value.getValue() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getValue());
        }
        // isUnderBg is stored as 1 or 0 at index 8, and getTemplateChildes restores it with != 0.
        final int _tmp_7 = value.isUnderBg() ? 1 : 0;
        stmt.bindLong(8, _tmp_7);
        stmt.bindLong(9, value.getWidth());
        stmt.bindLong(10, value.getHeight());
        stmt.bindLong(11, value.getType());
        stmt.bindLong(12, value.getShowMode());
        if (value.getEvent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getEvent());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getEventData());
        }
        stmt.bindLong(15, value.getMarginTop());
        stmt.bindLong(16, value.getMarginLeft());
        stmt.bindLong(17, value.getFontSize());
        if (value.getFontFamily() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getFontFamily());
        }
        if (value.getColor() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getColor());
        }
        stmt.bindLong(20, value.getAlign());
        if (value.getTitle() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfDynamicApiResult = new EntityInsertionAdapter<DynamicApiResult>(__db) {
      @Override
      public String createQuery() {
        // No nullif here: apiAddress is bound as given, and a null address is stored as SQL NULL.
        return "INSERT OR REPLACE INTO `TemplateResult` (`apiAddress`,`result`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicApiResult value) {
        // Null address and null result both become SQL NULL rather than empty strings.
        if (value.getApiAddress() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getApiAddress());
        }
        if (value.getResult() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getResult());
        }
      }
    };
    // Clears every Template row with no filter; the row and child tables are not touched and are
    // cleared by their own statements.
    this.__preparedStmtOfDeleteAllTemplates = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Template";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTemplateRows = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemplateRows";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllTemplateChildes = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM TemplateChildes";
        return _query;
      }
    };
  }

  // Suspends until the read finishes and resumes with the first Template whose templateId matches,
  // or null when none does. The argument is compared against templateId, not the id key.
  @Override
  public Object getTemplateById(final int id, Continuation<? super Template> $completion) {
    final String _sql = "SELECT * FROM Template WHERE templateId = ?";
    // Takes a pooled query object sized for one argument; it must be released after use, which the
    // finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means no transaction is opened around this read; the Callable runs on Room's query
    // dispatcher.
    return CoroutinesRoom.execute(__db, false, new Callable<Template>() {
      @Override
      public Template call() throws Exception {
        // The Callable runs after the statement is bound, so the argument is already fixed when
        // the query executes.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name, so the mapping keeps working if SELECT *
          // returns columns in another order; a missing column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfPositionMode = CursorUtil.getColumnIndexOrThrow(_cursor, "positionMode");
          final int _cursorIndexOfScrollable = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollable");
          final int _cursorIndexOfScrollMode = CursorUtil.getColumnIndexOrThrow(_cursor, "scrollMode");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfBg = CursorUtil.getColumnIndexOrThrow(_cursor, "bg");
          final Template _result;
          // Only the first row is read; if several rows share a templateId the rest are ignored,
          // and since the SQL has no ORDER BY, which one comes first is up to SQLite.
          if (_cursor.moveToFirst()) {
            _result = new Template();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpTemplateId;
            _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
            _result.setTemplateId(_tmpTemplateId);
            final int _tmpPositionMode;
            _tmpPositionMode = _cursor.getInt(_cursorIndexOfPositionMode);
            _result.setPositionMode(_tmpPositionMode);
            final boolean _tmpScrollable;
            final int _tmp_3;
            // Reads the stored integer and turns it into a boolean; for example a stored 1 gives
            // true and 0 gives false.
            _tmp_3 = _cursor.getInt(_cursorIndexOfScrollable);
            _tmpScrollable = _tmp_3 != 0;
            _result.setScrollable(_tmpScrollable);
            final int _tmpScrollMode;
            _tmpScrollMode = _cursor.getInt(_cursorIndexOfScrollMode);
            _result.setScrollMode(_tmpScrollMode);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _result.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _result.setHeight(_tmpHeight);
            final String _tmpBg;
            // Checks isNull first so a NULL bg stays null instead of being read through getString.
            if (_cursor.isNull(_cursorIndexOfBg)) {
              _tmpBg = null;
            } else {
              _tmpBg = _cursor.getString(_cursorIndexOfBg);
            }
            _result.setBg(_tmpBg);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Runs whether mapping succeeds or throws, so the cursor is always closed and the query
          // object is returned to the pool.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  // Suspends and resumes with every TemplateRows row whose templateId matches, in the order SQLite
  // returns them; no match gives an empty list, never null.
  @Override
  public Object getTemplateRows(final int id, Continuation<? super List<TemplateRows>> $completion) {
    final String _sql = "SELECT * FROM TemplateRows WHERE templateId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TemplateRows>>() {
      @Override
      public List<TemplateRows> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTemplateId = CursorUtil.getColumnIndexOrThrow(_cursor, "templateId");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          // Presized to the cursor's row count so adding items does not grow the list.
          final List<TemplateRows> _result = new ArrayList<TemplateRows>(_cursor.getCount());
          // moveToNext starts before the first row, so an empty result skips the loop and returns
          // the empty list.
          while (_cursor.moveToNext()) {
            final TemplateRows _item;
            _item = new TemplateRows();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTemplateId;
            _tmpTemplateId = _cursor.getInt(_cursorIndexOfTemplateId);
            _item.setTemplateId(_tmpTemplateId);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _item.setRowId(_tmpRowId);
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

  // Resumes with every TemplateChildes row whose serverId equals the argument; the same int is not
  // compared against rowId or templateData.
  @Override
  public Object getTemplateChildes(final int id, Continuation<? super List<TemplateChildes>> $completion) {
    // Filters on serverId only, so the result holds all children with that server id across every
    // row.
    final String _sql = "SELECT * FROM TemplateChildes WHERE serverId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<List<TemplateChildes>>() {
      @Override
      public List<TemplateChildes> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
          final int _cursorIndexOfKeyReference = CursorUtil.getColumnIndexOrThrow(_cursor, "keyReference");
          final int _cursorIndexOfTemplateData = CursorUtil.getColumnIndexOrThrow(_cursor, "templateData");
          final int _cursorIndexOfRowId = CursorUtil.getColumnIndexOrThrow(_cursor, "rowId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
          final int _cursorIndexOfIsUnderBg = CursorUtil.getColumnIndexOrThrow(_cursor, "isUnderBg");
          final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "width");
          final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "height");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfShowMode = CursorUtil.getColumnIndexOrThrow(_cursor, "showMode");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfMarginTop = CursorUtil.getColumnIndexOrThrow(_cursor, "marginTop");
          final int _cursorIndexOfMarginLeft = CursorUtil.getColumnIndexOrThrow(_cursor, "marginLeft");
          final int _cursorIndexOfFontSize = CursorUtil.getColumnIndexOrThrow(_cursor, "fontSize");
          final int _cursorIndexOfFontFamily = CursorUtil.getColumnIndexOrThrow(_cursor, "fontFamily");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfAlign = CursorUtil.getColumnIndexOrThrow(_cursor, "align");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          // Holds one TemplateChildes per cursor row; an empty cursor yields an empty list.
          final List<TemplateChildes> _result = new ArrayList<TemplateChildes>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final TemplateChildes _item;
            _item = new TemplateChildes();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpServerId;
            _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
            _item.setServerId(_tmpServerId);
            final String _tmpKeyReference;
            if (_cursor.isNull(_cursorIndexOfKeyReference)) {
              _tmpKeyReference = null;
            } else {
              _tmpKeyReference = _cursor.getString(_cursorIndexOfKeyReference);
            }
            _item.setKeyReference(_tmpKeyReference);
            final String _tmpTemplateData;
            if (_cursor.isNull(_cursorIndexOfTemplateData)) {
              _tmpTemplateData = null;
            } else {
              _tmpTemplateData = _cursor.getString(_cursorIndexOfTemplateData);
            }
            _item.setTemplateData(_tmpTemplateData);
            final int _tmpRowId;
            _tmpRowId = _cursor.getInt(_cursorIndexOfRowId);
            _item.setRowId(_tmpRowId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpValue;
            if (_cursor.isNull(_cursorIndexOfValue)) {
              _tmpValue = null;
            } else {
              _tmpValue = _cursor.getString(_cursorIndexOfValue);
            }
            _item.setValue(_tmpValue);
            final boolean _tmpIsUnderBg;
            final int _tmp_7;
            // Stored 1 or 0 is turned back into a boolean and set through setUnderBg.
            _tmp_7 = _cursor.getInt(_cursorIndexOfIsUnderBg);
            _tmpIsUnderBg = _tmp_7 != 0;
            _item.setUnderBg(_tmpIsUnderBg);
            final int _tmpWidth;
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth);
            _item.setWidth(_tmpWidth);
            final int _tmpHeight;
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight);
            _item.setHeight(_tmpHeight);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _item.setType(_tmpType);
            final int _tmpShowMode;
            _tmpShowMode = _cursor.getInt(_cursorIndexOfShowMode);
            _item.setShowMode(_tmpShowMode);
            final String _tmpEvent;
            if (_cursor.isNull(_cursorIndexOfEvent)) {
              _tmpEvent = null;
            } else {
              _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            }
            _item.setEvent(_tmpEvent);
            final String _tmpEventData;
            if (_cursor.isNull(_cursorIndexOfEventData)) {
              _tmpEventData = null;
            } else {
              _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            }
            _item.setEventData(_tmpEventData);
            final int _tmpMarginTop;
            _tmpMarginTop = _cursor.getInt(_cursorIndexOfMarginTop);
            _item.setMarginTop(_tmpMarginTop);
            final int _tmpMarginLeft;
            _tmpMarginLeft = _cursor.getInt(_cursorIndexOfMarginLeft);
            _item.setMarginLeft(_tmpMarginLeft);
            final int _tmpFontSize;
            _tmpFontSize = _cursor.getInt(_cursorIndexOfFontSize);
            _item.setFontSize(_tmpFontSize);
            final String _tmpFontFamily;
            if (_cursor.isNull(_cursorIndexOfFontFamily)) {
              _tmpFontFamily = null;
            } else {
              _tmpFontFamily = _cursor.getString(_cursorIndexOfFontFamily);
            }
            _item.setFontFamily(_tmpFontFamily);
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            _item.setColor(_tmpColor);
            final int _tmpAlign;
            _tmpAlign = _cursor.getInt(_cursorIndexOfAlign);
            _item.setAlign(_tmpAlign);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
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

  // Inserts or replaces the whole list in one transaction, so either every template is written or,
  // if any insert throws, none are.
  @Override
  public Object insertTemplates(final List<Template> templates, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Room's own transaction calls; a nested call within an outer transaction joins it instead
        // of committing on its own.
        __db.beginTransaction();
        try {
          // Inserts in list order; if two items in the list share an id, the later one replaces
          // the earlier through INSERT OR REPLACE.
          __insertionAdapterOfTemplate.insert(templates);
          // Marks success only after every insert returned, so a throw skips this and
          // endTransaction rolls back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // Always ends the transaction, committing only if success was marked above.
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional bulk insert as insertTemplates, applied to TemplateRows.
  @Override
  public Object insertRows(final List<TemplateRows> rows, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTemplateRows.insert(rows);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Same transactional bulk insert, applied to TemplateChildes.
  @Override
  public Object insertChildes(final List<TemplateChildes> childes, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTemplateChildes.insert(childes);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Writes one cached api result in its own transaction; an existing row with a conflicting key is
  // replaced. Observers of getLiveTemplateResultById for TemplateResult are invalidated and
  // re-query after the commit.
  @Override
  public Object insertResult(final DynamicApiResult result, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfDynamicApiResult.insert(result);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Empties the Template table inside a transaction and resumes once the delete commits.
  @Override
  public Object deleteAllTemplates(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the transaction starts and given back in the finally block, so the
        // reusable statement is freed even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTemplates.acquire();
        __db.beginTransaction();
        try {
          // Executes the unfiltered DELETE, so an empty table simply deletes nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction so the statement becomes available for the next call
          // only once this one is finished.
          __preparedStmtOfDeleteAllTemplates.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties TemplateRows the same way deleteAllTemplates empties Template.
  @Override
  public Object deleteAllTemplateRows(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTemplateRows.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTemplateRows.release(_stmt);
        }
      }
    }, $completion);
  }

  // Empties TemplateChildes the same way deleteAllTemplates empties Template.
  @Override
  public Object deleteAllTemplateChildes(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllTemplateChildes.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllTemplateChildes.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the interface's default deleteAndUpdateTemplates inside a single Room transaction, so all
  // the steps that default body performs commit together or roll back together if it throws.
  @Override
  public Object deleteAndUpdateTemplates(final List<Template> templates, Continuation<? super Unit> $completion) {
    // withTransaction suspends until the block finishes; the inner insert and delete calls join
    // this outer transaction rather than committing separately.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passes this object as the DAO so the default body calls back into the methods of this
        // class.
        return TemplateBuilderDao.DefaultImpls.deleteAndUpdateTemplates(TemplateBuilderDao_Impl.this, templates, __cont);
      }
    }, $completion);
  }

  // Same transactional wrapping around the default deleteAndUpdateTemplateRows.
  @Override
  public Object deleteAndUpdateTemplateRows(final List<TemplateRows> templateRows, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return TemplateBuilderDao.DefaultImpls.deleteAndUpdateTemplateRows(TemplateBuilderDao_Impl.this, templateRows, __cont);
      }
    }, $completion);
  }

  // Same transactional wrapping around the default deleteAndUpdateTemplateChildes.
  @Override
  public Object deleteAndUpdateTemplateChildes(final List<TemplateChildes> templateChildes, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return TemplateBuilderDao.DefaultImpls.deleteAndUpdateTemplateChildes(TemplateBuilderDao_Impl.this, templateChildes, __cont);
      }
    }, $completion);
  }

  // Suspends and resumes with the cached result for an exact apiAddress match, or null when
  // nothing is stored.
  @Override
  public Object getTemplateResultById(final String apiAddress, Continuation<? super DynamicApiResult> $completion) {
    final String _sql = "SELECT * FROM TemplateResult WHERE apiAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null address is bound as NULL, and since apiAddress = NULL is never true in SQL, such a
    // query finds no row and resumes with null.
    if (apiAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiAddress);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<DynamicApiResult>() {
      @Override
      public DynamicApiResult call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "apiAddress");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final DynamicApiResult _result;
          // Only the first match is mapped; no row gives null rather than an empty object.
          if (_cursor.moveToFirst()) {
            _result = new DynamicApiResult();
            final String _tmpApiAddress;
            if (_cursor.isNull(_cursorIndexOfApiAddress)) {
              _tmpApiAddress = null;
            } else {
              _tmpApiAddress = _cursor.getString(_cursorIndexOfApiAddress);
            }
            _result.setApiAddress(_tmpApiAddress);
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            _result.setResult(_tmpResult);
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

  // Returns LiveData instead of suspending; the query runs when the LiveData is observed and again
  // each time TemplateResult changes.
  @Override
  public LiveData<DynamicApiResult> getLiveTemplateResultById(final String apiAddress) {
    final String _sql = "SELECT * FROM TemplateResult WHERE apiAddress = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Same null handling as getTemplateResultById: a null address matches no row, so the LiveData
    // emits null.
    if (apiAddress == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, apiAddress);
    }
    // Watches only the TemplateResult table; false means each re-run is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"TemplateResult"}, false, new Callable<DynamicApiResult>() {
      @Override
      public DynamicApiResult call() throws Exception {
        // Called again on every invalidation, so the same bound statement is reused for each run.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfApiAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "apiAddress");
          final int _cursorIndexOfResult = CursorUtil.getColumnIndexOrThrow(_cursor, "result");
          final DynamicApiResult _result;
          if (_cursor.moveToFirst()) {
            _result = new DynamicApiResult();
            final String _tmpApiAddress;
            if (_cursor.isNull(_cursorIndexOfApiAddress)) {
              _tmpApiAddress = null;
            } else {
              _tmpApiAddress = _cursor.getString(_cursorIndexOfApiAddress);
            }
            _result.setApiAddress(_tmpApiAddress);
            final String _tmpResult;
            if (_cursor.isNull(_cursorIndexOfResult)) {
              _tmpResult = null;
            } else {
              _tmpResult = _cursor.getString(_cursorIndexOfResult);
            }
            _result.setResult(_tmpResult);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes only the cursor; the statement stays held because later re-runs still need it.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is given back only when this Callable is finalized, since releasing
        // it after each run would break later re-queries.
        _statement.release();
      }
    });
  }
}
