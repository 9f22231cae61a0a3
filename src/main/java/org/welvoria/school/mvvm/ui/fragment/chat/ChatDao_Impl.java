/*
 * Implements ChatDao on a RoomDatabase for the ChatEntry table. The constructor prepares one
 * reusable adapter or statement per write. Each suspend write goes through CoroutinesRoom.execute
 * and runs inside a database transaction that commits only once setTransactionSuccessful is
 * reached; shared statements are acquired before that transaction and released after it. Reads
 * either return LiveData that rebuilds the list from a cursor whenever ChatEntry changes, or run
 * once and return a single entry. The two default ChatDao methods are forwarded to their bodies in
 * ChatDao.DefaultImpls, whose inner calls land back on this class.
 */
package org.welvoria.school.mvvm.ui.fragment.chat;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments;

/**
 * Reads and writes the ChatEntry table, the forum chats listed on the chats screen.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDao_Impl implements ChatDao {
  // Every adapter, statement and query here runs against this database, and its invalidation
  // tracker drives the LiveData reads.
  private final RoomDatabase __db;

  // Shared by both upsert methods; insert accepts one entry or a list and runs the same INSERT OR
  // REPLACE for each entry.
  private final EntityInsertionAdapter<ChatEntry> __insertionAdapterOfChatEntry;

  // Shared by both delete methods; it matches rows only by id.
  private final EntityDeletionOrUpdateAdapter<ChatEntry> __deletionAdapterOfChatEntry;

  // A SharedSQLiteStatement keeps one compiled statement and hands it out through acquire and
  // release, so repeated calls do not recompile the SQL.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChatEntries;

  // Used only by updateChatEntry, which binds the chat id to its single placeholder.
  private final SharedSQLiteStatement __preparedStmtOfUpdateChatEntry;

  private final SharedSQLiteStatement __preparedStmtOfRemoveUnreadMsg;

  private final SharedSQLiteStatement __preparedStmtOfUpdateLastMsg;

  public ChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatEntry = new EntityInsertionAdapter<ChatEntry>(__db) {
      @Override
      public String createQuery() {
        // The column list fixes the placeholder order that bind follows: 1 id, 2 pic, 3 chatName,
        // 4 chatLastMsg, 5 chatLastMsgTime, 6 forumType, 7 unreadMessage, 8 unreadMsgCnt.
        return "INSERT OR REPLACE INTO `ChatEntry` (`id`,`pic`,`chatName`,`chatLastMsg`,`chatLastMsgTime`,`forumType`,`unreadMessage`,`unreadMsgCnt`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntry value) {
        // A null text field is bound with bindNull because bindString rejects null; the column
        // then stores SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPic() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPic());
        }
        if (value.getChatName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChatName());
        }
        if (value.getChatLastMsg() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getChatLastMsg());
        }
        if (value.getChatLastMsgTime() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getChatLastMsgTime());
        }
        // forumType and unreadMsgCnt are primitives and are bound as they are.
        stmt.bindLong(6, value.getForumType());
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        final int _tmp_6 = value.getUnreadMessage() ? 1 : 0;
        stmt.bindLong(7, _tmp_6);
        stmt.bindLong(8, value.getUnreadMsgCnt());
      }
    };
    this.__deletionAdapterOfChatEntry = new EntityDeletionOrUpdateAdapter<ChatEntry>(__db) {
      @Override
      public String createQuery() {
        // Only the key column is used, so the other fields of the entry passed in never affect
        // which row goes. An entry whose id matches no row deletes nothing.
        return "DELETE FROM `ChatEntry` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatEntry value) {
        // A null id binds NULL, and id = NULL matches no row in SQL, so such an entry deletes
        // nothing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
      }
    };
    // Fixed SQL with no parameters; the same compiled statement serves every deleteAllChatEntries
    // call.
    this.__preparedStmtOfDeleteAllChatEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ChatEntry";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateChatEntry = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The count is raised inside SQL, so an entry at 2 becomes 3 without being read first, and
        // unreadMessage is set to 1 in the same step.
        final String _query = "UPDATE ChatEntry SET unreadMessage = 1, unreadMsgCnt = unreadMsgCnt + 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveUnreadMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Clears both unread columns in one statement, so a later updateChatEntry counts again
        // from 1.
        final String _query = "UPDATE ChatEntry SET unreadMessage = 0, unreadMsgCnt = 0 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateLastMsg = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders are lastMsg, lastMsgTime and chatId, in that order, which
        // updateLastMsg's bind indices follow.
        final String _query = "UPDATE ChatEntry SET chatLastMsg = ?, chatLastMsgTime = ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public Object upsertChatEntry(final ChatEntry chatEntry, Continuation<? super Unit> $completion) {
    // The true flag makes CoroutinesRoom run the callable off the caller's thread in a transaction
    // context.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // This inner transaction commits only if setTransactionSuccessful is reached. If insert
        // throws first, endTransaction in the finally block rolls the write back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatEntry.insert(chatEntry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertListChatEntry(final List<ChatEntry> chatEntry, Continuation<? super Unit> $completion) {
    // The whole list is written in one transaction, so either every entry is stored or, if one
    // insert throws, none is.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfChatEntry.insert(chatEntry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteChatEntry(final ChatEntry chatEntry, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle runs the id-keyed DELETE for this one entry.
          __deletionAdapterOfChatEntry.handle(chatEntry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteListChatEntry(final List<ChatEntry> chatEntry, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handleMultiple deletes each entry's row in turn under one transaction, so a failure
          // part way through leaves the table as it was.
          __deletionAdapterOfChatEntry.handleMultiple(chatEntry);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllChatEntries(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired before the try and released in the finally block, so the statement goes back
        // for reuse whether the delete succeeds or throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChatEntries.acquire();
        __db.beginTransaction();
        try {
          // Removes every row. All LiveData reads on ChatEntry then emit an empty list unless a
          // write in the same transaction refills the table, as reInsertChatEntry does.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllChatEntries.release(_stmt);
        }
      }
    }, $completion);
  }

  // Returns LiveData that queries every row newest first, then queries again after each change to
  // the table.
  @Override
  public LiveData<List<ChatEntry>> getAllChatEntries() {
    final String _sql = "SELECT * FROM ChatEntry ORDER BY chatLastMsgTime DESC";
    // The query object is built once per LiveData and reused on every run of call, since the SQL
    // has no arguments to rebind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watching ChatEntry means any insert, update or delete on that table makes the LiveData run
    // call again while it has active observers, and then emit the new list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatEntry"}, false, new Callable<List<ChatEntry>>() {
      @Override
      public List<ChatEntry> call() throws Exception {
        // The false flag reads the cursor as returned rather than copying it first.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; getColumnIndexOrThrow throws if a
          // column is absent.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfChatLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsg");
          final int _cursorIndexOfChatLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsgTime");
          final int _cursorIndexOfForumType = CursorUtil.getColumnIndexOrThrow(_cursor, "forumType");
          final int _cursorIndexOfUnreadMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessage");
          final int _cursorIndexOfUnreadMsgCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCnt");
          // Sized to the row count so the list is not regrown while filling it; an empty table
          // yields an empty list, not null.
          final List<ChatEntry> _result = new ArrayList<ChatEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatEntry _item;
            _item = new ChatEntry();
            final String _tmpId;
            // A NULL text column becomes a null property rather than an empty string.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item.setPic(_tmpPic);
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            _item.setChatName(_tmpChatName);
            final String _tmpChatLastMsg;
            if (_cursor.isNull(_cursorIndexOfChatLastMsg)) {
              _tmpChatLastMsg = null;
            } else {
              _tmpChatLastMsg = _cursor.getString(_cursorIndexOfChatLastMsg);
            }
            _item.setChatLastMsg(_tmpChatLastMsg);
            final String _tmpChatLastMsgTime;
            if (_cursor.isNull(_cursorIndexOfChatLastMsgTime)) {
              _tmpChatLastMsgTime = null;
            } else {
              _tmpChatLastMsgTime = _cursor.getString(_cursorIndexOfChatLastMsgTime);
            }
            _item.setChatLastMsgTime(_tmpChatLastMsgTime);
            final int _tmpForumType;
            _tmpForumType = _cursor.getInt(_cursorIndexOfForumType);
            _item.setForumType(_tmpForumType);
            final boolean _tmpUnreadMessage;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfUnreadMessage);
            // Any non-zero stored value reads back as true, so a stored 1 or 2 both give
            // unreadMessage true.
            _tmpUnreadMessage = _tmp_6 != 0;
            _item.setUnreadMessage(_tmpUnreadMessage);
            final int _tmpUnreadMsgCnt;
            _tmpUnreadMsgCnt = _cursor.getInt(_cursorIndexOfUnreadMsgCnt);
            _item.setUnreadMsgCnt(_tmpUnreadMsgCnt);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in the finally block frees the cursor even when a column lookup or read
          // throws.
          _cursor.close();
        }
      }

      // The query stays held for the LiveData's whole life and is released only when this callable
      // is garbage-collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same LiveData and row mapping as getAllChatEntries, but the WHERE clause keeps only rows whose
  // forumType is exactly 1.
  @Override
  public LiveData<List<ChatEntry>> getPrivateChats() {
    final String _sql = "SELECT * FROM ChatEntry WHERE forumType = 1 ORDER BY chatLastMsgTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatEntry"}, false, new Callable<List<ChatEntry>>() {
      @Override
      public List<ChatEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfChatLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsg");
          final int _cursorIndexOfChatLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsgTime");
          final int _cursorIndexOfForumType = CursorUtil.getColumnIndexOrThrow(_cursor, "forumType");
          final int _cursorIndexOfUnreadMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessage");
          final int _cursorIndexOfUnreadMsgCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCnt");
          final List<ChatEntry> _result = new ArrayList<ChatEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatEntry _item;
            _item = new ChatEntry();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item.setPic(_tmpPic);
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            _item.setChatName(_tmpChatName);
            final String _tmpChatLastMsg;
            if (_cursor.isNull(_cursorIndexOfChatLastMsg)) {
              _tmpChatLastMsg = null;
            } else {
              _tmpChatLastMsg = _cursor.getString(_cursorIndexOfChatLastMsg);
            }
            _item.setChatLastMsg(_tmpChatLastMsg);
            final String _tmpChatLastMsgTime;
            if (_cursor.isNull(_cursorIndexOfChatLastMsgTime)) {
              _tmpChatLastMsgTime = null;
            } else {
              _tmpChatLastMsgTime = _cursor.getString(_cursorIndexOfChatLastMsgTime);
            }
            _item.setChatLastMsgTime(_tmpChatLastMsgTime);
            final int _tmpForumType;
            _tmpForumType = _cursor.getInt(_cursorIndexOfForumType);
            _item.setForumType(_tmpForumType);
            final boolean _tmpUnreadMessage;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfUnreadMessage);
            _tmpUnreadMessage = _tmp_6 != 0;
            _item.setUnreadMessage(_tmpUnreadMessage);
            final int _tmpUnreadMsgCnt;
            _tmpUnreadMsgCnt = _cursor.getInt(_cursorIndexOfUnreadMsgCnt);
            _item.setUnreadMsgCnt(_tmpUnreadMsgCnt);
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

  // Same mapping again. <> 1 keeps every other forumType, so together with getPrivateChats each
  // row appears in exactly one of the two lists.
  @Override
  public LiveData<List<ChatEntry>> getPublicChats() {
    final String _sql = "SELECT * FROM ChatEntry WHERE forumType <> 1 ORDER BY chatLastMsgTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"ChatEntry"}, false, new Callable<List<ChatEntry>>() {
      @Override
      public List<ChatEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfChatLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsg");
          final int _cursorIndexOfChatLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsgTime");
          final int _cursorIndexOfForumType = CursorUtil.getColumnIndexOrThrow(_cursor, "forumType");
          final int _cursorIndexOfUnreadMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessage");
          final int _cursorIndexOfUnreadMsgCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCnt");
          final List<ChatEntry> _result = new ArrayList<ChatEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ChatEntry _item;
            _item = new ChatEntry();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item.setPic(_tmpPic);
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            _item.setChatName(_tmpChatName);
            final String _tmpChatLastMsg;
            if (_cursor.isNull(_cursorIndexOfChatLastMsg)) {
              _tmpChatLastMsg = null;
            } else {
              _tmpChatLastMsg = _cursor.getString(_cursorIndexOfChatLastMsg);
            }
            _item.setChatLastMsg(_tmpChatLastMsg);
            final String _tmpChatLastMsgTime;
            if (_cursor.isNull(_cursorIndexOfChatLastMsgTime)) {
              _tmpChatLastMsgTime = null;
            } else {
              _tmpChatLastMsgTime = _cursor.getString(_cursorIndexOfChatLastMsgTime);
            }
            _item.setChatLastMsgTime(_tmpChatLastMsgTime);
            final int _tmpForumType;
            _tmpForumType = _cursor.getInt(_cursorIndexOfForumType);
            _item.setForumType(_tmpForumType);
            final boolean _tmpUnreadMessage;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfUnreadMessage);
            _tmpUnreadMessage = _tmp_6 != 0;
            _item.setUnreadMessage(_tmpUnreadMessage);
            final int _tmpUnreadMsgCnt;
            _tmpUnreadMsgCnt = _cursor.getInt(_cursorIndexOfUnreadMsgCnt);
            _item.setUnreadMsgCnt(_tmpUnreadMsgCnt);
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

  // Reads at most one row for the given id, once, without LiveData.
  @Override
  public Object getChatState(final String id, Continuation<? super ChatEntry> $completion) {
    final String _sql = "SELECT * FROM ChatEntry WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the result is null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The false flag runs this read without a transaction context.
    return CoroutinesRoom.execute(__db, false, new Callable<ChatEntry>() {
      @Override
      public ChatEntry call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfChatName = CursorUtil.getColumnIndexOrThrow(_cursor, "chatName");
          final int _cursorIndexOfChatLastMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsg");
          final int _cursorIndexOfChatLastMsgTime = CursorUtil.getColumnIndexOrThrow(_cursor, "chatLastMsgTime");
          final int _cursorIndexOfForumType = CursorUtil.getColumnIndexOrThrow(_cursor, "forumType");
          final int _cursorIndexOfUnreadMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMessage");
          final int _cursorIndexOfUnreadMsgCnt = CursorUtil.getColumnIndexOrThrow(_cursor, "unreadMsgCnt");
          final ChatEntry _result;
          // An empty cursor gives a null result rather than an exception, so callers receive null
          // when the id is not stored.
          if (_cursor.moveToFirst()) {
            _result = new ChatEntry();
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _result.setPic(_tmpPic);
            final String _tmpChatName;
            if (_cursor.isNull(_cursorIndexOfChatName)) {
              _tmpChatName = null;
            } else {
              _tmpChatName = _cursor.getString(_cursorIndexOfChatName);
            }
            _result.setChatName(_tmpChatName);
            final String _tmpChatLastMsg;
            if (_cursor.isNull(_cursorIndexOfChatLastMsg)) {
              _tmpChatLastMsg = null;
            } else {
              _tmpChatLastMsg = _cursor.getString(_cursorIndexOfChatLastMsg);
            }
            _result.setChatLastMsg(_tmpChatLastMsg);
            final String _tmpChatLastMsgTime;
            if (_cursor.isNull(_cursorIndexOfChatLastMsgTime)) {
              _tmpChatLastMsgTime = null;
            } else {
              _tmpChatLastMsgTime = _cursor.getString(_cursorIndexOfChatLastMsgTime);
            }
            _result.setChatLastMsgTime(_tmpChatLastMsgTime);
            final int _tmpForumType;
            _tmpForumType = _cursor.getInt(_cursorIndexOfForumType);
            _result.setForumType(_tmpForumType);
            final boolean _tmpUnreadMessage;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfUnreadMessage);
            _tmpUnreadMessage = _tmp_6 != 0;
            _result.setUnreadMessage(_tmpUnreadMessage);
            final int _tmpUnreadMsgCnt;
            _tmpUnreadMsgCnt = _cursor.getInt(_cursorIndexOfUnreadMsgCnt);
            _result.setUnreadMsgCnt(_tmpUnreadMsgCnt);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Unlike the LiveData reads, this query runs only once, so it is released together with
          // the cursor.
          _statement.release();
        }
      }
    }, $completion);
  }

  // The Int parameter is bound with bindLong. An id that matches no row leaves the table
  // unchanged.
  @Override
  public Object updateChatEntry(final int chatId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Acquired inside call, so binding and release happen on the same thread as the update.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateChatEntry.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatId);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the count of changed rows, which is not used here, so a
          // missing chat passes silently.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateChatEntry.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object removeUnreadMsg(final String chatId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveUnreadMsg.acquire();
        int _argIndex = 1;
        // A null chatId binds NULL, which matches no row, so the call then changes nothing.
        if (chatId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, chatId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfRemoveUnreadMsg.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateLastMsg(final String lastMsg, final String lastMsgTime, final String chatId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateLastMsg.acquire();
        int _argIndex = 1;
        // A null lastMsg or lastMsgTime stores NULL in that column, which reads back as a null
        // property.
        if (lastMsg == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastMsg);
        }
        // The index moves to 2 and then 3 to follow the placeholder order in the UPDATE.
        _argIndex = 2;
        if (lastMsgTime == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lastMsgTime);
        }
        _argIndex = 3;
        if (chatId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, chatId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // The transaction is ended before the statement is released, so the statement is not
          // reused while this write is still open.
          __db.endTransaction();
          __preparedStmtOfUpdateLastMsg.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateChatEntryLastMsg(final DiscussComments comment, final String chatId, Continuation<? super Unit> $completion) {
    // The body written in ChatDao is reached through ChatDao.DefaultImpls; passing this instance
    // routes its updateLastMsg call back to the method above.
    return ChatDao.DefaultImpls.updateChatEntryLastMsg(ChatDao_Impl.this, comment, chatId, $completion);
  }

  @Override
  public Object reInsertChatEntry(final List<ChatEntry> chatEntry, Continuation<? super Unit> $completion) {
    // withTransaction keeps one transaction open across the suspending body. The transactions
    // opened by deleteAllChatEntries and upsertListChatEntry join it, so the clear and the refill
    // commit or roll back as one unit.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passing this instance makes the default body call this class's deleteAllChatEntries and
        // then upsertListChatEntry, in that order.
        return ChatDao.DefaultImpls.reInsertChatEntry(ChatDao_Impl.this, chatEntry, __cont);
      }
    }, $completion);
  }
}
