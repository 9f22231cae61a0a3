/*
 * Stores DiscussComments rows and GroupChatIDs links. Each DiscussComments field is bound to a
 * column, with Own kept as 1, 0 or NULL and Reply and eventData stored as text through two
 * converters. The constructor prepares insert, update, delete and fixed-SQL statements; every
 * write acquires one, runs it between beginTransaction and endTransaction, then releases it. A
 * negative Id marks a local comment: getSmallestId and getLastSubmittedId read the Id range, and
 * updateLocalComment later moves the row to a server Id with a date. Reads return a one-off value,
 * a suspending lookup, or LiveData that re-queries whenever DiscussComments changes.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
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

import org.welvoria.school.mvvm.data.models.local.commnet.ReplyComments;
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments;
import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussReplyConverter;
import org.welvoria.school.mvvm.data.models.local.discusscomment.EventData;
import org.welvoria.school.mvvm.data.models.local.discusscomment.EventDataConverter;
import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs;

/**
 * Reads and writes the DiscussComments and GroupChatIDs tables. Comments saved locally before the
 * server accepts them have negative ids.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DiscussDao_Impl implements DiscussDao {
  // Database every adapter and shared statement is bound to; each is built once in the constructor
  // and reused across calls.
  private final RoomDatabase __db;

  // Plain INSERT without a conflict clause, so a duplicate key throws; the upsertion adapter
  // catches that case and falls back to the update.
  private final EntityInsertionAdapter<DiscussComments> __insertionAdapterOfDiscussComments;

  // Rewrites all eleven columns of the row whose Id equals the entity's Id.
  private final EntityDeletionOrUpdateAdapter<DiscussComments> __updateAdapterOfDiscussComments;

  // Room's upsertion adapter tries the insert above and, when it fails with a unique-constraint
  // error, runs the update for the same entity instead.
  private final EntityUpsertionAdapter<DiscussComments> __upsertionAdapterOfDiscussComments;

  // Deletes by the entity's Id only; other fields are not compared.
  private final EntityDeletionOrUpdateAdapter<DiscussComments> __deletionAdapterOfDiscussComments;

  // Shared statements are compiled once and lent out by acquire; every caller releases them in
  // finally so the next call can reuse them.
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotSyncedComments;

  private final SharedSQLiteStatement __preparedStmtOfDeleteCommentById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLocalComment;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSystemMessage;

  // Writes GroupChatIDs with OR REPLACE, so inserting an existing key overwrites rather than
  // fails.
  private final EntityInsertionAdapter<GroupChatIDs> __insertionAdapterOfGroupChatIDs;

  // Turns ReplyComments into the text of the Reply column and back; binding and reading must use
  // the same converter for a reply to survive storage.
  private final DiscussReplyConverter __discussReplyConverter = new DiscussReplyConverter();

  // Turns EventData into the text of the eventData column and back in the same way.
  private final EventDataConverter __eventDataConverter = new EventDataConverter();

  // Only defines SQL for each adapter and statement; compilation happens when a statement is first
  // acquired.
  public DiscussDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDiscussComments = new EntityInsertionAdapter<DiscussComments>(__db) {
      @Override
      public String createQuery() {
        // Eleven columns in this order fix placeholder indexes 1 to 11 used by bind; a schema
        // change has to update both.
        return "INSERT INTO `DiscussComments` (`Id`,`commentId`,`Name`,`Comment`,`Date`,`Pic`,`Own`,`Reply`,`commentType`,`eventData`,`userId`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussComments value) {
        // Id, commentType and userId are primitives bound as they are; all other columns become
        // NULL when their getter returns null.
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
        // Three-state flag: true is 1, false is 0, null is NULL, which deleteSystemMessage later
        // uses to find rows with no Own value.
        final Integer _tmp_6 = value.getOwn() == null ? null : (value.getOwn() ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_6);
        }
        // The converter's output may be null, so it is checked again before binding.
        final String _tmp_7 = __discussReplyConverter.replyToDatabase(value.getReply());
        if (_tmp_7 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_7);
        }
        stmt.bindLong(9, value.getCommentType());
        // Event data goes through its own converter, and a null result stores NULL in eventData.
        final String _tmp_9 = __eventDataConverter.toDataBase(value.getEventData());
        if (_tmp_9 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_9);
        }
        stmt.bindLong(11, value.getUserId());
      }
    };
    this.__updateAdapterOfDiscussComments = new EntityDeletionOrUpdateAdapter<DiscussComments>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT undoes only this statement on a constraint violation and throws, so the
        // caller's transaction decides whether earlier changes stay.
        return "UPDATE OR ABORT `DiscussComments` SET `Id` = ?,`commentId` = ?,`Name` = ?,`Comment` = ?,`Date` = ?,`Pic` = ?,`Own` = ?,`Reply` = ?,`commentType` = ?,`eventData` = ?,`userId` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussComments value) {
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
        final String _tmp_7 = __discussReplyConverter.replyToDatabase(value.getReply());
        if (_tmp_7 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, _tmp_7);
        }
        stmt.bindLong(9, value.getCommentType());
        final String _tmp_9 = __eventDataConverter.toDataBase(value.getEventData());
        if (_tmp_9 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_9);
        }
        stmt.bindLong(11, value.getUserId());
        // Parameter 12 is the WHERE key and equals parameter 1, so an update keeps the row at its
        // current Id; updateLocalComment is what changes an Id.
        stmt.bindLong(12, value.getId());
      }
    };
    // Backs upsertComment and upsertListOfComments.
    this.__upsertionAdapterOfDiscussComments = new EntityUpsertionAdapter<DiscussComments>(__insertionAdapterOfDiscussComments, __updateAdapterOfDiscussComments);
    this.__deletionAdapterOfDiscussComments = new EntityDeletionOrUpdateAdapter<DiscussComments>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `DiscussComments` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DiscussComments value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteNotSyncedComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row with Id zero or below, so local rows from all discussions go together.
        // Example: ids -4, 0 and 9 leave only 9.
        final String _query = "DELETE FROM DiscussComments WHERE Id <= 0";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteCommentById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DiscussComments WHERE Id = ? AND commentId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLocalComment = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders are new Id, new Date and old Id, in that order; updateLocalComment binds
        // id, date, oldId to match.
        final String _query = "UPDATE DiscussComments SET Id = ?, Date = ? WHERE Id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteSystemMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Rows whose Own is true or false stay; only rows with no Own value are removed.
        final String _query = "DELETE FROM DiscussComments WHERE Own IS NULL";
        return _query;
      }
    };
    this.__insertionAdapterOfGroupChatIDs = new EntityInsertionAdapter<GroupChatIDs>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that conflicts on a unique key and inserts the new one, so
        // calling insertGroupChatId again for the same key overwrites the stored forumId.
        return "INSERT OR REPLACE INTO `GroupChatIDs` (`groupChatId`,`forumId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupChatIDs value) {
        if (value.getGroupChatId() == null) {
          stmt.bindNull(1);
        } else {
          // A null groupChatId is stored as NULL; forumId is a primitive and always bound.
          stmt.bindString(1, value.getGroupChatId());
        }
        stmt.bindLong(2, value.getForumId());
      }
    };
  }

  @Override
  public Object upsertListOfComments(final List<DiscussComments> comments, Continuation<? super Unit> $completion) {
    // The entire list is upserted in one transaction, so one failing element rolls back all of
    // them.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfDiscussComments.upsert(comments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertComment(final DiscussComments comment, Continuation<? super Unit> $completion) {
    // Runs on the transaction executor; endTransaction in finally rolls back if the upsert throws
    // before setTransactionSuccessful.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __upsertionAdapterOfDiscussComments.upsert(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteComment(final DiscussComments comment, Continuation<? super Unit> $completion) {
    // Deleting an entity whose Id has no row is a no-op rather than an error.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfDiscussComments.handle(comment);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteNotSyncedComments(Continuation<? super Void> $completion) {
    // Declared Void, so the callable returns null after the delete commits.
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

  // Local rows under one discussion: commentId must equal cId and Id must be negative; with no
  // ORDER BY the row order is not fixed, and a null cId gives an empty list.
  @Override
  public List<DiscussComments> getPendingMessages(final String cId) {
    final String _sql = "SELECT * FROM DiscussComments WHERE commentId = ? AND Id < 0";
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
      // getColumnIndexOrThrow throws when a column is absent from the result, so renaming
      // eventData or userId without changing these lookups fails at read time.
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final List<DiscussComments> _result = new ArrayList<DiscussComments>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DiscussComments _item;
        _item = new DiscussComments();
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
        // Any nonzero integer reads as true and NULL stays null, mirroring the write mapping.
        _tmpOwn = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setOwn(_tmpOwn);
        final ReplyComments _tmpReply;
        final String _tmp_7;
        if (_cursor.isNull(_cursorIndexOfReply)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getString(_cursorIndexOfReply);
        }
        // The Reply text goes through the discussion converter but comes out as the shared
        // ReplyComments type.
        _tmpReply = __discussReplyConverter.replyFromDataBase(_tmp_7);
        _item.setReply(_tmpReply);
        final int _tmpCommentType;
        _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
        _item.setCommentType(_tmpCommentType);
        final EventData _tmpEventData;
        final String _tmp_9;
        if (_cursor.isNull(_cursorIndexOfEventData)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getString(_cursorIndexOfEventData);
        }
        // The converter receives null when eventData is NULL and decides what that becomes.
        _tmpEventData = __eventDataConverter.fromDataBase(_tmp_9);
        _item.setEventData(_tmpEventData);
        final int _tmpUserId;
        _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Suspending lookup by Id. The query is bound before execute, and the false flag runs it without
  // a transaction. The statement is released inside call because it runs only once. Only the first
  // row is read, even though the SQL has no LIMIT.
  @Override
  public Object getComment(final String cId, Continuation<? super DiscussComments> $completion) {
    final String _sql = "SELECT * FROM DiscussComments WHERE Id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<DiscussComments>() {
      @Override
      public DiscussComments call() throws Exception {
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
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final DiscussComments _result;
          // A null return means no row had this Id.
          if (_cursor.moveToFirst()) {
            _result = new DiscussComments();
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
            _tmpReply = __discussReplyConverter.replyFromDataBase(_tmp_7);
            _result.setReply(_tmpReply);
            final int _tmpCommentType;
            _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
            _result.setCommentType(_tmpCommentType);
            final EventData _tmpEventData;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEventData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEventData);
            }
            _tmpEventData = __eventDataConverter.fromDataBase(_tmp_9);
            _result.setEventData(_tmpEventData);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _result.setUserId(_tmpUserId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Released here, unlike the LiveData queries, because this callable runs only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteCommentById(final String cId, final int id, Continuation<? super Unit> $completion) {
    // Runs on the transaction executor; the shared statement is acquired before the transaction
    // and released in finally after it ends.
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

  @Override
  public Object deleteListOfComments(final List<DiscussComments> comments, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple runs the Id delete once per element inside the single transaction
          // opened above.
          __deletionAdapterOfDiscussComments.handleMultiple(comments);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Lowest Id among rows under cId plus every negative-Id row of any discussion. Example: rows
  // (-6, "x"), (3, "y"), (8, "y"); cId "y" gives min(-6, 3, 8) = -6. The maxId alias is never
  // used, because the value is read by position 0.
  @Override
  public int getSmallestId(final String cId) {
    // Uses equality, not LIKE, so cId is matched literally and a null cId contributes no rows
    // beyond the Id < 0 ones.
    final String _sql = "SELECT MIN(Id) AS maxId FROM DiscussComments WHERE commentId = ? OR Id < 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    // Blocking query; it is rejected when called from inside a coroutine transaction on this
    // thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // MIN without GROUP BY returns one row even when nothing matches, so 0 comes from this
      // branch only if the cursor is empty.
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

  // LiveData of one discussion ordered by Id ascending, so local negative ids come before server
  // ones. Example: ids 7, -1, 5, -2 emit as -2, -1, 5, 7.
  @Override
  public LiveData<List<DiscussComments>> getCurrentComments(final String cId) {
    final String _sql = "SELECT * FROM DiscussComments WHERE commentId = ? ORDER BY Id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    // Only changes to DiscussComments re-run this query; GroupChatIDs writes do not.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DiscussComments"}, false, new Callable<List<DiscussComments>>() {
      @Override
      public List<DiscussComments> call() throws Exception {
        // Each re-run opens a new cursor on the same bound statement, which therefore stays
        // acquired until finalize.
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
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<DiscussComments> _result = new ArrayList<DiscussComments>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DiscussComments _item;
            _item = new DiscussComments();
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
            _tmpReply = __discussReplyConverter.replyFromDataBase(_tmp_7);
            _item.setReply(_tmpReply);
            final int _tmpCommentType;
            _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
            _item.setCommentType(_tmpCommentType);
            final EventData _tmpEventData;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEventData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEventData);
            }
            _tmpEventData = __eventDataConverter.fromDataBase(_tmp_9);
            _item.setEventData(_tmpEventData);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only when the callable is garbage collected, since the LiveData
      // may query again at any change.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Highest positive Id under cId. Example: ids -3, 4 and 11 give 11. With no positive row, MAX
  // yields NULL, which is read through getInt.
  @Override
  public int getLastSubmittedId(final String cId) {
    final String _sql = "SELECT MAX(Id) AS maxId FROM DiscussComments WHERE commentId = ? AND Id > 0";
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

  // Suspending count of rows under cId. COUNT(Id) skips NULL Ids and always returns one row, so an
  // unknown cId counts 0; a null cId also matches nothing.
  @Override
  public Object getForumsCount(final String cId, Continuation<? super Integer> $completion) {
    final String _sql = "SELECT COUNT(Id) FROM DiscussComments WHERE commentId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
          }
          return _result;
        } finally {
          _cursor.close();
          // A one-shot query, so the statement is released as soon as the cursor is read.
          _statement.release();
        }
      }
    }, $completion);
  }

  // Calls the interface's default localUpsertComment directly with the caller's continuation; no
  // transaction is opened at this level.
  @Override
  public Object localUpsertComment(final DiscussComments comment, Continuation<? super Integer> $completion) {
    return DiscussDao.DefaultImpls.localUpsertComment(DiscussDao_Impl.this, comment, $completion);
  }

  @Override
  public Object updateLocalComment(final int id, final int oldId, final String date, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLocalComment.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        _argIndex = 2;
        if (date == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, date);
        }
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

  @Override
  public Object deliveryComment(final int id, final int oldId, final String date, Continuation<? super Unit> $completion) {
    // Passes straight to the interface's default deliveryComment; any transaction around its steps
    // has to come from that body.
    return DiscussDao.DefaultImpls.deliveryComment(DiscussDao_Impl.this, id, oldId, date, $completion);
  }

  // Every discussion's rows, highest Id first, so server rows precede local negative ones.
  // Example: 9, 4, -1, -5.
  @Override
  public LiveData<List<DiscussComments>> getAllComments() {
    final String _sql = "SELECT * FROM DiscussComments ORDER BY Id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Re-queries whenever DiscussComments changes; the statement has no arguments, so nothing is
    // bound before the tracker takes it.
    return __db.getInvalidationTracker().createLiveData(new String[]{"DiscussComments"}, false, new Callable<List<DiscussComments>>() {
      @Override
      public List<DiscussComments> call() throws Exception {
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
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final List<DiscussComments> _result = new ArrayList<DiscussComments>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final DiscussComments _item;
            _item = new DiscussComments();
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
            _tmpReply = __discussReplyConverter.replyFromDataBase(_tmp_7);
            _item.setReply(_tmpReply);
            final int _tmpCommentType;
            _tmpCommentType = _cursor.getInt(_cursorIndexOfCommentType);
            _item.setCommentType(_tmpCommentType);
            final EventData _tmpEventData;
            final String _tmp_9;
            if (_cursor.isNull(_cursorIndexOfEventData)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getString(_cursorIndexOfEventData);
            }
            _tmpEventData = __eventDataConverter.fromDataBase(_tmp_9);
            _item.setEventData(_tmpEventData);
            final int _tmpUserId;
            _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            _item.setUserId(_tmpUserId);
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

  // Suspending variant that runs the Own IS NULL delete on the transaction executor inside its own
  // transaction.
  @Override
  public Object deleteSystemMessage(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSystemMessage.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteSystemMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertGroupChatId(final GroupChatIDs groupChatIDs, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupChatIDs.insert(groupChatIDs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Suspending lookup of one link. LIMIT 0, 1 means offset 0 and at most one row; a null gId
  // matches nothing and the result is null.
  @Override
  public Object getGroupChatId(final String gId, Continuation<? super GroupChatIDs> $completion) {
    final String _sql = "SELECT * FROM GroupChatIDs WHERE groupChatId = ? LIMIT 0, 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (gId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, gId);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<GroupChatIDs>() {
      @Override
      public GroupChatIDs call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupChatId");
          final int _cursorIndexOfForumId = CursorUtil.getColumnIndexOrThrow(_cursor, "forumId");
          final GroupChatIDs _result;
          // Only the first row is mapped; an empty cursor leaves the result null.
          if (_cursor.moveToFirst()) {
            _result = new GroupChatIDs();
            final String _tmpGroupChatId;
            if (_cursor.isNull(_cursorIndexOfGroupChatId)) {
              _tmpGroupChatId = null;
            } else {
              _tmpGroupChatId = _cursor.getString(_cursorIndexOfGroupChatId);
            }
            _result.setGroupChatId(_tmpGroupChatId);
            final int _tmpForumId;
            // forumId is read as a primitive int, so a NULL stored there would come back through
            // getInt rather than as null.
            _tmpForumId = _cursor.getInt(_cursorIndexOfForumId);
            _result.setForumId(_tmpForumId);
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
}
