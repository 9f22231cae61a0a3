/*
 * Stores and looks up one chosen option per election and tag. getVote binds its two keys on the
 * calling thread, then runs the SELECT through CoroutinesRoom.execute and maps at most one row
 * into a VoteItem through its setters. insertVote runs the shared insertion adapter inside a
 * transaction. Both methods suspend and return through the Continuation, and they share only the
 * RoomDatabase passed to the constructor.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.welvoria.school.model.vote.VoteItem;

/**
 * Reads and writes the VoteItem table; a vote once stored is never overwritten.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VoteDao_Impl implements VoteDao {
  private final RoomDatabase __db;

  // Compiled once per instance and reused by every insertVote call. Its SQL skips a row that would
  // break a uniqueness rule, so a repeated vote for the same key is dropped quietly instead of
  // raising an error.
  private final EntityInsertionAdapter<VoteItem> __insertionAdapterOfVoteItem;

  public VoteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoteItem = new EntityInsertionAdapter<VoteItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `VoteItem` (`electionId`,`voteTag`,`selectedVote`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VoteItem value) {
        // Placeholders are filled in the column order of the INSERT: electionId, voteTag,
        // selectedVote. A null tag is stored as SQL NULL.
        stmt.bindLong(1, value.getElectionId());
        if (value.getVoteTag() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getVoteTag());
        }
        stmt.bindLong(3, value.getSelectedVote());
      }
    };
  }

  @Override
  public Object getVote(final int electionId, final String voteTag, Continuation<? super VoteItem> $completion) {
    // A null voteTag is bound as NULL, and NULL never equals anything in SQL, so such a lookup
    // finds no row and resolves to null.
    final String _sql = "SELECT * FROM VoteItem WHERE electionId = ? AND voteTag = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, electionId);
    _argIndex = 2;
    if (voteTag == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, voteTag);
    }
    // false means the read runs outside a transaction. The pooled statement is released in the
    // finally below, after the cursor closes, so it must not be touched after this call completes.
    return CoroutinesRoom.execute(__db, false, new Callable<VoteItem>() {
      @Override
      public VoteItem call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfElectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "electionId");
          final int _cursorIndexOfVoteTag = CursorUtil.getColumnIndexOrThrow(_cursor, "voteTag");
          final int _cursorIndexOfSelectedVote = CursorUtil.getColumnIndexOrThrow(_cursor, "selectedVote");
          final VoteItem _result;
          // Only the first row is read. When nothing matches, the result is null rather than an
          // empty VoteItem.
          if (_cursor.moveToFirst()) {
            _result = new VoteItem();
            final int _tmpElectionId;
            _tmpElectionId = _cursor.getInt(_cursorIndexOfElectionId);
            _result.setElectionId(_tmpElectionId);
            final String _tmpVoteTag;
            if (_cursor.isNull(_cursorIndexOfVoteTag)) {
              _tmpVoteTag = null;
            } else {
              _tmpVoteTag = _cursor.getString(_cursorIndexOfVoteTag);
            }
            _result.setVoteTag(_tmpVoteTag);
            final int _tmpSelectedVote;
            _tmpSelectedVote = _cursor.getInt(_cursorIndexOfSelectedVote);
            _result.setSelectedVote(_tmpSelectedVote);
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

  @Override
  public Object insertVote(final VoteItem vote, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The transaction wraps the single insert. If insert throws before
        // setTransactionSuccessful, endTransaction in the finally rolls it back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfVoteItem.insert(vote);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
