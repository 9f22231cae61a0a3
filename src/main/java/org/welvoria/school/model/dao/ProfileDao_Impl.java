/*
 * Maps the Profile table to Profile objects and back through Room. It keeps one compiled statement
 * or adapter per kind of write and builds a fresh read query on each read call. Reads come in
 * three shapes: a LiveData that re-queries whenever the Profile table changes, a suspending
 * one-shot read, and a blocking read of all rows. The blocking writes refuse to run inside a
 * suspending transaction, while the suspending writes are handed to CoroutinesRoom and open their
 * own transaction. Every targeted UPDATE, and the DELETE, has no WHERE clause, so each acts on
 * every row of the table rather than on one id.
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

import org.welvoria.school.model.Profile;

/**
 * Reads and writes the single-row Profile table. The profile is replaced as a whole by insertAndUpdate.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProfileDao_Impl implements ProfileDao {
  // Database that all statements and adapters are bound to; it also supplies the transactions and
  // the invalidation tracker that drives getLiveProfileData.
  private final RoomDatabase __db;

  // Reusable compiled DELETE for deleteAppDetails; acquire hands it out and release must give it
  // back so the next caller reuses it instead of compiling a new one.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAppDetails;

  // Writes a whole Profile, binding all nine columns in the order of the INSERT column list.
  private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;

  // Rewrites a whole Profile matched by id; it binds ten values because the id is bound a second
  // time for the WHERE clause.
  private final EntityDeletionOrUpdateAdapter<Profile> __updateAdapterOfProfile;

  // Serves the three-argument updateProfileInfo; the _1 statement below serves the two-argument
  // overload, which leaves pic as stored.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProfileInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProfileInfo_1;

  private final SharedSQLiteStatement __preparedStmtOfUpdateProfileScore;

  // Serves updateProfile, which writes userId and appUserId together.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProfile;

  private final SharedSQLiteStatement __preparedStmtOfUpdateServerDevice;

  public ProfileDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteAppDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every Profile row is removed.
        final String _query = "DELETE FROM Profile";
        return _query;
      }
    };
    this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE means a row that conflicts with a constraint, such as an id already present,
        // is skipped without error and the stored row stays as it was; inserting id 1 when id 1
        // exists changes nothing.
        return "INSERT OR IGNORE INTO `Profile` (`id`,`fname`,`lname`,`pic`,`userId`,`score`,`walletCash`,`appUserId`,`serverDeviceId`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFname());
        }
        if (value.getLname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLname());
        }
        if (value.getPic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPic());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUserId());
        }
        if (value.getScore() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getScore());
        }
        if (value.getWalletCash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWalletCash());
        }
        if (value.getAppUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAppUserId());
        }
        if (value.getServerDeviceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getServerDeviceId());
        }
      }
    };
    this.__updateAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that if the new values collide with another row's unique constraint,
        // that other row is deleted so this update can go through.
        return "UPDATE OR REPLACE `Profile` SET `id` = ?,`fname` = ?,`lname` = ?,`pic` = ?,`userId` = ?,`score` = ?,`walletCash` = ?,`appUserId` = ?,`serverDeviceId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Profile value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFname() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFname());
        }
        if (value.getLname() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLname());
        }
        if (value.getPic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPic());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.getUserId());
        }
        if (value.getScore() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getScore());
        }
        if (value.getWalletCash() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getWalletCash());
        }
        if (value.getAppUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, value.getAppUserId());
        }
        if (value.getServerDeviceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.getServerDeviceId());
        }
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateProfileInfo = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so the new names and picture are written to every Profile row.
        final String _query = "UPDATE Profile SET fname = ?, lname = ?, pic = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProfileInfo_1 = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Same as the statement above, but pic keeps its stored value.
        final String _query = "UPDATE Profile SET fname = ?, lname = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProfileScore = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites score on every row.
        final String _query = "UPDATE Profile SET score = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProfile = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Both placeholders receive the same argument in updateProfile.
        final String _query = "UPDATE Profile SET userId = ?, appUserId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateServerDevice = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Overwrites serverDeviceId on every row.
        final String _query = "UPDATE Profile SET serverDeviceId = ?";
        return _query;
      }
    };
  }

  @Override
  public LiveData<Profile> getLiveProfileData() {
    // LIMIT 1 without ORDER BY returns whichever row SQLite reads first; with only one row stored,
    // that row is the profile.
    final String _sql = "SELECT * FROM Profile LIMIT 1";
    // Acquired once here and reused by every re-run of the callable below, so it is released only
    // in finalize and not after each run.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable runs again each time the invalidation tracker reports a change to the Profile
    // table, and the LiveData passes the new result to observers; false means the read opens no
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Profile"}, false, new Callable<Profile>() {
      @Override
      public Profile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indices are looked up by name on each run; a missing column throws instead of reading
          // the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFname = CursorUtil.getColumnIndexOrThrow(_cursor, "fname");
          final int _cursorIndexOfLname = CursorUtil.getColumnIndexOrThrow(_cursor, "lname");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfWalletCash = CursorUtil.getColumnIndexOrThrow(_cursor, "walletCash");
          final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appUserId");
          final int _cursorIndexOfServerDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDeviceId");
          final Profile _result;
          // An empty table yields null, so observers must handle the case where no profile is
          // stored.
          if (_cursor.moveToFirst()) {
            _result = new Profile();
            final Integer _tmpId;
            // getInt cannot return null, so NULL is checked first and kept as a null Integer
            // rather than being read as a number.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpFname;
            if (_cursor.isNull(_cursorIndexOfFname)) {
              _tmpFname = null;
            } else {
              _tmpFname = _cursor.getString(_cursorIndexOfFname);
            }
            _result.setFname(_tmpFname);
            final String _tmpLname;
            if (_cursor.isNull(_cursorIndexOfLname)) {
              _tmpLname = null;
            } else {
              _tmpLname = _cursor.getString(_cursorIndexOfLname);
            }
            _result.setLname(_tmpLname);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _result.setPic(_tmpPic);
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _result.setScore(_tmpScore);
            final String _tmpWalletCash;
            if (_cursor.isNull(_cursorIndexOfWalletCash)) {
              _tmpWalletCash = null;
            } else {
              _tmpWalletCash = _cursor.getString(_cursorIndexOfWalletCash);
            }
            _result.setWalletCash(_tmpWalletCash);
            final Integer _tmpAppUserId;
            if (_cursor.isNull(_cursorIndexOfAppUserId)) {
              _tmpAppUserId = null;
            } else {
              _tmpAppUserId = _cursor.getInt(_cursorIndexOfAppUserId);
            }
            _result.setAppUserId(_tmpAppUserId);
            final Integer _tmpServerDeviceId;
            if (_cursor.isNull(_cursorIndexOfServerDeviceId)) {
              _tmpServerDeviceId = null;
            } else {
              _tmpServerDeviceId = _cursor.getInt(_cursorIndexOfServerDeviceId);
            }
            _result.setServerDeviceId(_tmpServerDeviceId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // Gives the pooled query back only when this callable is garbage-collected, since the
      // LiveData may run it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getProfile(Continuation<? super Profile> $completion) {
    final String _sql = "SELECT * FROM Profile LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Suspends the caller while the read runs on a Room background dispatcher; false means no
    // transaction is opened for it.
    return CoroutinesRoom.execute(__db, false, new Callable<Profile>() {
      @Override
      public Profile call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFname = CursorUtil.getColumnIndexOrThrow(_cursor, "fname");
          final int _cursorIndexOfLname = CursorUtil.getColumnIndexOrThrow(_cursor, "lname");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
          final int _cursorIndexOfWalletCash = CursorUtil.getColumnIndexOrThrow(_cursor, "walletCash");
          final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appUserId");
          final int _cursorIndexOfServerDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDeviceId");
          final Profile _result;
          // When the table has no row, null is returned through the continuation.
          if (_cursor.moveToFirst()) {
            _result = new Profile();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpFname;
            if (_cursor.isNull(_cursorIndexOfFname)) {
              _tmpFname = null;
            } else {
              _tmpFname = _cursor.getString(_cursorIndexOfFname);
            }
            _result.setFname(_tmpFname);
            final String _tmpLname;
            if (_cursor.isNull(_cursorIndexOfLname)) {
              _tmpLname = null;
            } else {
              _tmpLname = _cursor.getString(_cursorIndexOfLname);
            }
            _result.setLname(_tmpLname);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _result.setPic(_tmpPic);
            final Integer _tmpUserId;
            if (_cursor.isNull(_cursorIndexOfUserId)) {
              _tmpUserId = null;
            } else {
              _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
            }
            _result.setUserId(_tmpUserId);
            final Integer _tmpScore;
            if (_cursor.isNull(_cursorIndexOfScore)) {
              _tmpScore = null;
            } else {
              _tmpScore = _cursor.getInt(_cursorIndexOfScore);
            }
            _result.setScore(_tmpScore);
            final String _tmpWalletCash;
            if (_cursor.isNull(_cursorIndexOfWalletCash)) {
              _tmpWalletCash = null;
            } else {
              _tmpWalletCash = _cursor.getString(_cursorIndexOfWalletCash);
            }
            _result.setWalletCash(_tmpWalletCash);
            final Integer _tmpAppUserId;
            if (_cursor.isNull(_cursorIndexOfAppUserId)) {
              _tmpAppUserId = null;
            } else {
              _tmpAppUserId = _cursor.getInt(_cursorIndexOfAppUserId);
            }
            _result.setAppUserId(_tmpAppUserId);
            final Integer _tmpServerDeviceId;
            if (_cursor.isNull(_cursorIndexOfServerDeviceId)) {
              _tmpServerDeviceId = null;
            } else {
              _tmpServerDeviceId = _cursor.getInt(_cursorIndexOfServerDeviceId);
            }
            _result.setServerDeviceId(_tmpServerDeviceId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // The query runs once here, so it is released as soon as this run finishes, unlike the
          // LiveData read.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public List<Profile> findAll() {
    final String _sql = "SELECT * FROM Profile";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Blocking read: this fails fast if called from a coroutine that is inside a suspending
    // transaction, where blocking database access is refused.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFname = CursorUtil.getColumnIndexOrThrow(_cursor, "fname");
      final int _cursorIndexOfLname = CursorUtil.getColumnIndexOrThrow(_cursor, "lname");
      final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfWalletCash = CursorUtil.getColumnIndexOrThrow(_cursor, "walletCash");
      final int _cursorIndexOfAppUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "appUserId");
      final int _cursorIndexOfServerDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverDeviceId");
      // Sized from the row count; an empty table returns an empty list, never null.
      final List<Profile> _result = new ArrayList<Profile>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext reads every row, the first included.
      while (_cursor.moveToNext()) {
        final Profile _item;
        _item = new Profile();
        final Integer _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getInt(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpFname;
        if (_cursor.isNull(_cursorIndexOfFname)) {
          _tmpFname = null;
        } else {
          _tmpFname = _cursor.getString(_cursorIndexOfFname);
        }
        _item.setFname(_tmpFname);
        final String _tmpLname;
        if (_cursor.isNull(_cursorIndexOfLname)) {
          _tmpLname = null;
        } else {
          _tmpLname = _cursor.getString(_cursorIndexOfLname);
        }
        _item.setLname(_tmpLname);
        final String _tmpPic;
        if (_cursor.isNull(_cursorIndexOfPic)) {
          _tmpPic = null;
        } else {
          _tmpPic = _cursor.getString(_cursorIndexOfPic);
        }
        _item.setPic(_tmpPic);
        final Integer _tmpUserId;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUserId = null;
        } else {
          _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
        }
        _item.setUserId(_tmpUserId);
        final Integer _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getInt(_cursorIndexOfScore);
        }
        _item.setScore(_tmpScore);
        final String _tmpWalletCash;
        if (_cursor.isNull(_cursorIndexOfWalletCash)) {
          _tmpWalletCash = null;
        } else {
          _tmpWalletCash = _cursor.getString(_cursorIndexOfWalletCash);
        }
        _item.setWalletCash(_tmpWalletCash);
        final Integer _tmpAppUserId;
        if (_cursor.isNull(_cursorIndexOfAppUserId)) {
          _tmpAppUserId = null;
        } else {
          _tmpAppUserId = _cursor.getInt(_cursorIndexOfAppUserId);
        }
        _item.setAppUserId(_tmpAppUserId);
        final Integer _tmpServerDeviceId;
        if (_cursor.isNull(_cursorIndexOfServerDeviceId)) {
          _tmpServerDeviceId = null;
        } else {
          _tmpServerDeviceId = _cursor.getInt(_cursorIndexOfServerDeviceId);
        }
        _item.setServerDeviceId(_tmpServerDeviceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAppDetails(final Profile profile) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAppDetails.acquire();
    // endTransaction rolls the delete back unless setTransactionSuccessful was reached, which
    // happens only after the delete ran without error.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAppDetails.release(_stmt);
    }
  }

  @Override
  public void insertDetails(final Profile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A conflicting row is skipped, not replaced, because the insert adapter uses OR IGNORE.
      __insertionAdapterOfProfile.insert(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAppDetails(final Profile profile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the adapter's UPDATE for this one entity; a Profile whose id matches no row
      // changes nothing.
      __updateAdapterOfProfile.handle(profile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object updateProfileInfo(final String fname, final String lname, final String pic, Continuation<? super Unit> $completion) {
    // true sends the callable to Room's transaction dispatcher; the transaction itself is opened
    // inside the callable.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProfileInfo.acquire();
        // Arguments are bound before beginTransaction in placeholder order fname, lname, pic; a
        // null string binds SQL NULL instead of failing.
        int _argIndex = 1;
        if (fname == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fname);
        }
        _argIndex = 2;
        if (lname == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lname);
        }
        _argIndex = 3;
        if (pic == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, pic);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          // The return sits inside try, so finally still ends the transaction and releases the
          // statement.
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateProfileInfo.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProfileInfo(final String fname, final String lname, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Same flow as the three-argument overload, with two placeholders and pic left untouched.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProfileInfo_1.acquire();
        int _argIndex = 1;
        if (fname == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fname);
        }
        _argIndex = 2;
        if (lname == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, lname);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateProfileInfo_1.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProfileScore(final int score, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProfileScore.acquire();
        int _argIndex = 1;
        // The int score is widened to long for binding, and no range check is applied.
        _stmt.bindLong(_argIndex, score);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateProfileScore.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProfile(final int userId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProfile.acquire();
        int _argIndex = 1;
        // The single userId argument fills both placeholders, so after this call both columns hold
        // the same number; updateProfile(42) stores 42 in userId and 42 in appUserId.
        _stmt.bindLong(_argIndex, userId);
        _argIndex = 2;
        _stmt.bindLong(_argIndex, userId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateProfile.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateServerDevice(final int serverDeviceId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateServerDevice.acquire();
        int _argIndex = 1;
        // The argument is a primitive int, so this call can never write NULL to serverDeviceId.
        _stmt.bindLong(_argIndex, serverDeviceId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateServerDevice.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertAndUpdate(final Profile profile, Continuation<? super Unit> $completion) {
    // withTransaction runs the interface's default insertAndUpdate inside one suspending
    // transaction, so the calls it makes through this DAO commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // ProfileDao_Impl.this passes this DAO, not the anonymous Function1, as the object the
        // default body calls back into.
        return ProfileDao.DefaultImpls.insertAndUpdate(ProfileDao_Impl.this, profile, __cont);
      }
    }, $completion);
  }
}
