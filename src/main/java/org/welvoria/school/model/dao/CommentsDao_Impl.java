/*
 * Stores Comments entities in the Comments table and reads them back. On write, each field is
 * bound as a column, Own is stored as 1, 0 or NULL, and Reply is turned into text by the reply
 * converter. The constructor prepares reusable insert, update, delete and fixed-SQL statements.
 * Each write acquires one of them, runs it inside a begin, set-successful, end transaction, then
 * releases it. A negative Id marks a local row: the id queries read the Id range, and
 * updateLocalComment moves a row to a new Id with a date. Reads return either a one-off result or
 * LiveData that re-runs whenever the table changes.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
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

import org.welvoria.school.mvvm.data.models.local.commnet.Comments;
import org.welvoria.school.mvvm.data.models.local.commnet.CommentsReplyConverter;
import org.welvoria.school.mvvm.data.models.local.commnet.ReplyComments;

/**
 * Reads and writes the Comments table. Comments saved locally before the server accepts them have
 * negative ids; the suspending methods run on the database's coroutine executor.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CommentsDao_Impl implements CommentsDao {
  // Database that owns every adapter and shared statement below; they are all bound to it at
  // construction and reused by every later call.
  private final RoomDatabase __db;

  // Plain INSERT with no conflict clause, so inserting a row whose key already exists throws
  // instead of replacing it; the upsertion adapter depends on that failure to fall back to the
  // update.
  private final EntityInsertionAdapter<Comments> __insertionAdapterOfComments;

  // Rewrites all nine columns of the row whose Id equals the entity's Id; a call for an entity
  // with no matching row changes nothing.
  private final EntityDeletionOrUpdateAdapter<Comments> __updateAdapterOfComments;

  // Built from the two adapters above: Room's upsertion adapter tries the insert and, when the
  // insert fails with a unique-constraint error, runs the update for the same entity instead.
  private final EntityUpsertionAdapter<Comments> __upsertionAdapterOfComments;

  // Deletes by Id alone; every other field of the entity passed in is ignored.
  private final EntityDeletionOrUpdateAdapter<Comments> __deletionAdapterOfComments;

  // Each shared statement is compiled once and handed out by acquire; callers must release it
  // after use so the next call can take it again.
  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalComment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSystemMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCommentById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteNotSyncedComments;

  // Used in both directions, replyToDatabase when binding and replyFromDataBase when reading, so a
  // reply only survives a round trip if the two conversions undo each other.
  private final CommentsReplyConverter __commentsReplyConverter = new CommentsReplyConverter();

  // Only defines the SQL of each adapter and statement; nothing is compiled or run until a
  // statement is first acquired by one of the methods below.
  public CommentsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfComments = new EntityInsertionAdapter<Comments>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder indexes 1 to 9 used by bind below; adding or
        // reordering a column means changing both together.
        return "INSERT INTO `Comments` (`Id`,`commentId`,`Name`,`Comment`,`Date`,`Pic`,`Own`,`Reply`,`commentType`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comments value) {
        // Id and commentType are primitives and are always bound directly; every other column
        // binds NULL when its getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getCommentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommentId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        if (value.getPic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPic());
        }
        // Maps the nullable Boolean to 1 for true, 0 for false and NULL for null; the readers
        // below turn any nonzero value back into true, so three states survive storage.
        final Integer _tmp_6 = value.getOwn() == null ? null : (value.getOwn() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_6);
        }
        // The converter's result is checked again because it may itself be null, which is then
        // stored as NULL in Reply.
        final String _tmp_7 = __commentsReplyConverter.replyToDatabase(value.getReply());
        if (_tmp_7 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_7);
        }
        stmt.bindLong(9, value.getCommentType());
      }
    };
    this.__updateAdapterOfComments = new EntityDeletionOrUpdateAdapter<Comments>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation undo only this statement and throw, leaving
        // earlier changes in the caller's transaction in place until that transaction ends.
        return "UPDATE OR ABORT `Comments` SET `Id` = ?,`commentId` = ?,`Name` = ?,`Comment` = ?,`Date` = ?,`Pic` = ?,`Own` = ?,`Reply` = ?,`commentType` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comments value) {
        stmt.bindLong(1, value.getId());
        if (value.getCommentId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCommentId());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getComment() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getComment());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        if (value.getPic() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPic());
        }
        final Integer _tmp_6 = value.getOwn() == null ? null : (value.getOwn() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_6);
        }
        final String _tmp_7 = __commentsReplyConverter.replyToDatabase(value.getReply());
        if (_tmp_7 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_7);
        }
        stmt.bindLong(9, value.getCommentType());
        // Parameter 10 is the WHERE key and comes from the same getId as parameter 1, so this
        // update never moves a row to another Id; updateLocalComment does that.
        stmt.bindLong(10, value.getId());
      }
    };
    // Routes upsertComment and upsertListOfComments through insert-then-update.
    this.__upsertionAdapterOfComments = new EntityUpsertionAdapter<Comments>(__insertionAdapterOfComments, __updateAdapterOfComments);
    this.__deletionAdapterOfComments = new EntityDeletionOrUpdateAdapter<Comments>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Comments` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Comments value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfUpdateLocalComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are, in order, the new Date, the new Id and the old Id; updateLocalComment
        // binds date, id, oldId in exactly that order.
        final String _query = "UPDATE Comments SET Date = ?, Id = ? WHERE Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSystemMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only rows whose Comment text equals this fixed literal exactly are removed; any other
        // text, even with an extra space, stays.
        final String _query = "DELETE FROM Comments WHERE Comment = 'در مسیر ارسال'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCommentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both conditions must hold, so a row with the same Id under another commentId is kept.
        final String _query = "DELETE FROM Comments WHERE commentId = ? AND Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotSyncedComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A row with no Date counts as not synced here; updateLocalComment is the statement that
        // fills Date in.
        final String _query = "DELETE FROM Comments WHERE Date IS NULL";
        return _query;
      }
    };
  }

  @Override
  public Object upsertComment(final Comments comment, Continuation<? super Unit> $completion) {
    // The true flag sends the work to the database's transaction executor; the explicit
    // transaction inside makes a failed upsert roll back.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfComments.upsert(comment);
          // setTransactionSuccessful runs only when upsert returns normally; if it throws,
          // endTransaction in finally rolls the change back.
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Returns the lowest Id among rows whose commentId matches cId plus every negative-Id row of any
  // comment. Example: rows (-3, "a"), (4, "b"), (7, "a"); cId "a" gives min(-3, 7) = -3, and cId
  // "b" also gives -3 because the -3 row counts through Id < 0.
  @Override
  public int getSmallestId(final String cId) {
    // LIKE treats % and _ in cId as wildcards and ignores ASCII case; a null cId makes LIKE NULL
    // match nothing, so only the Id < 0 rows count.
    final String _sql = "SELECT min(Id) FROM Comments WHERE commentId LIKE ? OR Id < 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    // Blocking query; it must not be called from inside a coroutine transaction on this thread,
    // which this check rejects.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate without GROUP BY returns one row even when nothing matches, so the 0 fallback
      // runs only if the cursor has no row at all; an empty match instead yields a NULL read
      // through getInt.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      // Closing and releasing happen in finally so an exception while reading still frees the
      // cursor and the pooled query.
      _statement.release();
    }
  }

  @Override
  public Object upsertListOfComments(final List<Comments> comments, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfComments.upsert(comments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteListOfComments(final List<Comments> comments, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple binds and runs the Id delete once per element; an element whose Id has
          // no row deletes nothing and does not fail.
          __deletionAdapterOfComments.handleMultiple(comments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Sorts by commentId as text, so "9" comes before "10" in descending order because text compares
  // character by character.
  @Override
  public LiveData<List<Comments>> getAllComments() {
    final String _sql = "SELECT * FROM Comments ORDER BY commentId DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list tells the invalidation tracker which table's changes re-run the query; false
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Comments"}, false, new Callable<List<Comments>>() {
      @Override
      public List<Comments> call() throws Exception {
        // Each re-run opens a fresh cursor on the same bound statement, which is why the statement
        // is not released here but in finalize.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "Comment");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "Pic");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "Own");
          final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "Reply");
          final int _cursorIndexOfCommentType = CursorUtil.getColumnIndexOrThrow(_cursor, "commentType");
          // getCount sizes the list up front so adding one object per row does not grow it.
          final List<Comments> _result = new ArrayList<Comments>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Comments _item;
            _item = new Comments();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCommentId;
            if (_cursor.isNull(_cursorIndexOfCommentId)) {
              _tmpCommentId = null;
            } else {
              _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
            }
            _item.setCommentId(_tmpCommentId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item.setPic(_tmpPic);
            final Boolean _tmpOwn;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfOwn);
            }
            // Reverses the write mapping: NULL stays null, 0 becomes false, and any other integer
            // becomes true.
            _tmpOwn = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.setOwn(_tmpOwn);
            final ReplyComments _tmpReply;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfReply)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfReply);
            }
            // The converter receives null when Reply is NULL, so it decides what an empty reply
            // becomes.
            _tmpReply = __commentsReplyConverter.replyFromDataBase(_tmp_7);
            _item.setReply(_tmpReply);
            final int _tmpCommentType;
            _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
            _item.setCommentType(_tmpCommentType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement stays acquired for as long as the LiveData may re-query, and is released
      // only when this callable is garbage collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Equality match on commentId, so a null cId matches no row and the LiveData emits an empty
  // list.
  @Override
  public LiveData<List<Comments>> getCurrentComments(final String cId) {
    // Date is stored as text and sorted as text, so the order is lexical on the stored strings.
    final String _sql = "SELECT * FROM Comments WHERE commentId = ? ORDER BY Date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    return __db.getInvalidationTracker().createLiveData(new String[]{"Comments"}, false, new Callable<List<Comments>>() {
      @Override
      public List<Comments> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
          final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "Comment");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "Pic");
          final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "Own");
          final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "Reply");
          final int _cursorIndexOfCommentType = CursorUtil.getColumnIndexOrThrow(_cursor, "commentType");
          final List<Comments> _result = new ArrayList<Comments>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Comments _item;
            _item = new Comments();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpCommentId;
            if (_cursor.isNull(_cursorIndexOfCommentId)) {
              _tmpCommentId = null;
            } else {
              _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
            }
            _item.setCommentId(_tmpCommentId);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpComment;
            if (_cursor.isNull(_cursorIndexOfComment)) {
              _tmpComment = null;
            } else {
              _tmpComment = _cursor.getString(_cursorIndexOfComment);
            }
            _item.setComment(_tmpComment);
            final String _tmpDate;
            if (_cursor.isNull(_cursorIndexOfDate)) {
              _tmpDate = null;
            } else {
              _tmpDate = _cursor.getString(_cursorIndexOfDate);
            }
            _item.setDate(_tmpDate);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item.setPic(_tmpPic);
            final Boolean _tmpOwn;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfOwn)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfOwn);
            }
            _tmpOwn = _tmp_6 == null ? null : _tmp_6 != 0;
            _item.setOwn(_tmpOwn);
            final ReplyComments _tmpReply;
            final String _tmp_7;
            if (_cursor.isNull(_cursorIndexOfReply)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getString(_cursorIndexOfReply);
            }
            _tmpReply = __commentsReplyConverter.replyFromDataBase(_tmp_7);
            _item.setReply(_tmpReply);
            final int _tmpCommentType;
            _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
            _item.setCommentType(_tmpCommentType);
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

  // Returns the first row whose Id equals cId, or null when none matches; SQLite column names
  // ignore case, so id refers to the Id column.
  @Override
  public Comments getComment(final String cId) {
    final String _sql = "SELECT * FROM Comments WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "Comment");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "Pic");
      final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "Own");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "Reply");
      final int _cursorIndexOfCommentType = CursorUtil.getColumnIndexOrThrow(_cursor, "commentType");
      final Comments _result;
      // moveToFirst fails on an empty result, which is the only path to a null return.
      if (_cursor.moveToFirst()) {
        _result = new Comments();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpCommentId;
        if (_cursor.isNull(_cursorIndexOfCommentId)) {
          _tmpCommentId = null;
        } else {
          _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
        }
        _result.setCommentId(_tmpCommentId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _result.setComment(_tmpComment);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _result.setDate(_tmpDate);
        final String _tmpPic;
        if (_cursor.isNull(_cursorIndexOfPic)) {
          _tmpPic = null;
        } else {
          _tmpPic = _cursor.getString(_cursorIndexOfPic);
        }
        _result.setPic(_tmpPic);
        final Boolean _tmpOwn;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOwn)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfOwn);
        }
        _tmpOwn = _tmp_6 == null ? null : _tmp_6 != 0;
        _result.setOwn(_tmpOwn);
        final ReplyComments _tmpReply;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfReply)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfReply);
        }
        _tmpReply = __commentsReplyConverter.replyFromDataBase(_tmp_7);
        _result.setReply(_tmpReply);
        final int _tmpCommentType;
        _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
        _result.setCommentType(_tmpCommentType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object updateLocalComment(final int id, final int oldId, final String date, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired and bound before the transaction starts and released in
        // finally after it ends, so a failure still returns it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalComment.acquire();
        int _argIndex = 1;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, date);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, oldId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateLocalComment.release(_stmt);
        }
      }
    }, $completion);
  }

  // Blocking variant: it runs on the calling thread inside its own transaction instead of on a
  // coroutine executor.
  @Override
  public void deleteSystemMessage() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSystemMessage.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSystemMessage.release(_stmt);
    }
  }

  // Rows under cId with a negative Id, in no fixed order since there is no ORDER BY; a null cId
  // returns an empty list.
  @Override
  public List<Comments> getPendingMessages(final String cId) {
    final String _sql = "SELECT * FROM Comments WHERE commentId = ? AND Id < 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfCommentId = CursorUtil.getColumnIndexOrThrow(_cursor, "commentId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfComment = CursorUtil.getColumnIndexOrThrow(_cursor, "Comment");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "Pic");
      final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "Own");
      final int _cursorIndexOfReply = CursorUtil.getColumnIndexOrThrow(_cursor, "Reply");
      final int _cursorIndexOfCommentType = CursorUtil.getColumnIndexOrThrow(_cursor, "commentType");
      final List<Comments> _result = new ArrayList<Comments>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Comments _item;
        _item = new Comments();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpCommentId;
        if (_cursor.isNull(_cursorIndexOfCommentId)) {
          _tmpCommentId = null;
        } else {
          _tmpCommentId = _cursor.getString(_cursorIndexOfCommentId);
        }
        _item.setCommentId(_tmpCommentId);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpComment;
        if (_cursor.isNull(_cursorIndexOfComment)) {
          _tmpComment = null;
        } else {
          _tmpComment = _cursor.getString(_cursorIndexOfComment);
        }
        _item.setComment(_tmpComment);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        _item.setDate(_tmpDate);
        final String _tmpPic;
        if (_cursor.isNull(_cursorIndexOfPic)) {
          _tmpPic = null;
        } else {
          _tmpPic = _cursor.getString(_cursorIndexOfPic);
        }
        _item.setPic(_tmpPic);
        final Boolean _tmpOwn;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfOwn)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfOwn);
        }
        _tmpOwn = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setOwn(_tmpOwn);
        final ReplyComments _tmpReply;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfReply)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfReply);
        }
        _tmpReply = __commentsReplyConverter.replyFromDataBase(_tmp_7);
        _item.setReply(_tmpReply);
        final int _tmpCommentType;
        _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
        _item.setCommentType(_tmpCommentType);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object deleteComment(final Comments comment, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle deletes by the entity's Id only, and deletes nothing when that Id has no row.
          __deletionAdapterOfComments.handle(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCommentById(final String cId, final int id, Continuation<? super Unit> $completion) {
    // cId is bound to the first placeholder and id to the second, matching commentId = ? AND Id =
    // ? in the shared statement.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCommentById.acquire();
        int _argIndex = 1;
        if (cId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cId);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteCommentById.release(_stmt);
        }
      }
    }, $completion);
  }

  // Runs the interface's default localUpsertComment inside withTransaction, so every DAO call made
  // by that body joins one transaction and commits or rolls back together; the Integer result is
  // whatever that body returns.
  @Override
  public Object localUpsertComment(final Comments comment, Continuation<? super Integer> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Integer>, Object>() {
      @Override
      public Object invoke(Continuation<? super Integer> __cont) {
        return CommentsDao.DefaultImpls.localUpsertComment(CommentsDao_Impl.this, comment, __cont);
      }
    }, $completion);
  }

  @Override
  public Object deleteNotSyncedComments(Continuation<? super Void> $completion) {
    // Declared as Void, so the callable returns null once the delete has committed.
    return CoroutinesRoom.execute(__db, true, new Callable<Void>() {
      @Override
      public Void call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotSyncedComments.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return null;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteNotSyncedComments.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns the highest positive Id under cId. Example: ids -2, 5 and 9 under "a" give 9; if none
  // is positive, MAX yields NULL and that value is read through getInt.
  @Override
  public int getLastSubmittedId(final String cId) {
    // Uses LIKE like getSmallestId, so wildcards in cId widen the match and a null cId matches no
    // row.
    final String _sql = "SELECT max(Id) FROM Comments WHERE Id > 0 AND commentId LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object deliveryComment(final int id, final int oldId, final String date, Continuation<? super Unit> $completion) {
    // Wraps the interface's default deliveryComment in withTransaction so its reads and writes run
    // as one unit.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return CommentsDao.DefaultImpls.deliveryComment(CommentsDao_Impl.this, id, oldId, date, __cont);
      }
    }, $completion);
  }
}
