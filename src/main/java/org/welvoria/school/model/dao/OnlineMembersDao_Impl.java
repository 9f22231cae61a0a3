/*
 * Tracks which members are present in each forum, one OnlineMembers row per member with connection
 * id, last name, forum id and picture. Writes are suspend functions run inside transactions
 * through CoroutinesRoom.execute, apart from one blocking delete of all rows. getAllOnlineMembers
 * returns LiveData tied to Room's invalidation tracker, so any write here that changes the table
 * makes it rerun its query and push the new list to observers. Three shared delete statements (by
 * forum and connection, by forum, and for all rows) are built once and acquired and released
 * around each use. updateListOfUser runs the interface's default body in one withTransaction.
 */
package org.welvoria.school.model.dao;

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

import org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers;

/**
 * Reads and writes the OnlineMembers table, the members present in each forum.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class OnlineMembersDao_Impl implements OnlineMembersDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<OnlineMembers> __insertionAdapterOfOnlineMembers;

  private final SharedSQLiteStatement __preparedStmtOfDeleteOnlineMemberByConnection;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOnlineMembers;

  // Backs the no-argument deleteAllOnlineMembers, which empties every forum. The field above
  // deletes within one forum only.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllOnlineMembers_1;

  private final EntityDeletionOrUpdateAdapter<OnlineMembers> __deletionAdapterOfOnlineMembers;

  public OnlineMembersDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOnlineMembers = new EntityInsertionAdapter<OnlineMembers>(__db) {
      @Override
      public String createQuery() {
        // nullif binds NULL for an Id of 0. OR REPLACE lets an upsert overwrite a row that clashes
        // on a key rather than fail.
        return "INSERT OR REPLACE INTO `OnlineMembers` (`Id`,`connectionId`,`lastName`,`forumId`,`pic`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineMembers value) {
        // All four text fields may be null, and a null one is bound as NULL.
        stmt.bindLong(1, value.getId());
        if (value.getConnectionId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getConnectionId());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getForumId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getForumId());
        }
        if (value.getPic() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPic());
        }
      }
    };
    this.__preparedStmtOfDeleteOnlineMemberByConnection = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder 1 is the forum and placeholder 2 the connection;
        // deleteOnlineMemberByConnection fills them from its first and second arguments in that
        // order.
        final String _query = "DELETE FROM OnlineMembers WHERE forumId = ? AND connectionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOnlineMembers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OnlineMembers WHERE forumId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllOnlineMembers_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM OnlineMembers";
        return _query;
      }
    };
    this.__deletionAdapterOfOnlineMembers = new EntityDeletionOrUpdateAdapter<OnlineMembers>(__db) {
      @Override
      public String createQuery() {
        // Deletes by Id only; no other field of the passed object is compared.
        return "DELETE FROM `OnlineMembers` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OnlineMembers value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public Object upsertListOfMember(final List<OnlineMembers> members, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // insert on a list runs the statement once per element inside this one transaction. A
          // failure on any element rolls back all of them, and an empty list writes nothing.
          __insertionAdapterOfOnlineMembers.insert(members);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertMember(final OnlineMembers member, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfOnlineMembers.insert(member);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteOnlineMemberByConnection(final String cId, final String id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteOnlineMemberByConnection.acquire();
        // cId goes to forumId and id goes to connectionId. A call with ("f1", "c9") removes only
        // the row in forum f1 whose connection is c9.
        int _argIndex = 1;
        if (cId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cId);
        }
        _argIndex = 2;
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        // Arguments are bound before the transaction opens. The statement is released in finally
        // after the transaction ends, even if the delete throws.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteOnlineMemberByConnection.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllOnlineMembers(final String cId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOnlineMembers.acquire();
        int _argIndex = 1;
        // Here cId is matched against forumId, so only that forum's rows are deleted. A null cId
        // binds NULL, which no row equals in SQL, so nothing is deleted.
        if (cId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, cId);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllOnlineMembers.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public void deleteAllOnlineMembers() {
    // Blocking and table-wide: fails fast inside a suspending transaction, then removes the
    // members of every forum.
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllOnlineMembers_1.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllOnlineMembers_1.release(_stmt);
    }
  }

  @Override
  public LiveData<List<OnlineMembers>> getAllOnlineMembers(final String cId) {
    final String _sql = "SELECT * FROM OnlineMembers WHERE forumId = ?";
    // Bound once when the LiveData is created and reused on every rerun, so the forum stays fixed
    // for that LiveData's life. A null cId makes the filter forumId = NULL, which matches no row
    // and gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (cId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cId);
    }
    // Only the OnlineMembers table is observed. false means the query runs outside a transaction.
    // The Callable reruns after each invalidation while the LiveData has active observers.
    return __db.getInvalidationTracker().createLiveData(new String[]{"OnlineMembers"}, false, new Callable<List<OnlineMembers>>() {
      @Override
      public List<OnlineMembers> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionId");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfForumId = CursorUtil.getColumnIndexOrThrow(_cursor, "forumId");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          // A forum with no members gives an empty list rather than null.
          final List<OnlineMembers> _result = new ArrayList<OnlineMembers>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final OnlineMembers _item;
            _item = new OnlineMembers();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpConnectionId;
            if (_cursor.isNull(_cursorIndexOfConnectionId)) {
              _tmpConnectionId = null;
            } else {
              _tmpConnectionId = _cursor.getString(_cursorIndexOfConnectionId);
            }
            _item.setConnectionId(_tmpConnectionId);
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            _item.setLastName(_tmpLastName);
            final String _tmpForumId;
            if (_cursor.isNull(_cursorIndexOfForumId)) {
              _tmpForumId = null;
            } else {
              _tmpForumId = _cursor.getString(_cursorIndexOfForumId);
            }
            _item.setForumId(_tmpForumId);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item.setPic(_tmpPic);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here; the statement stays acquired for the next rerun.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The shared query is released only when this Callable is garbage-collected, not after
        // each run.
        _statement.release();
      }
    });
  }

  @Override
  public Object deleteListOfMembers(final OnlineMembers members, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle deletes the row whose Id equals that of the single object passed. An Id with no
          // matching row deletes nothing.
          __deletionAdapterOfOnlineMembers.handle(members);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteMember(final OnlineMembers member, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Performs the same Id-only delete as deleteListOfMembers, in its own transaction.
          __deletionAdapterOfOnlineMembers.handle(member);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateListOfUser(final List<OnlineMembers> members, final String cId, Continuation<? super Unit> $completion) {
    // The default body receives this object, so any upserts and deletes it makes through it share
    // this transaction and commit together when it returns.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return OnlineMembersDao.DefaultImpls.updateListOfUser(OnlineMembersDao_Impl.this, members, cId, __cont);
      }
    }, $completion);
  }
}
