/*
 * Maps Survey objects to rows of the Survey table and back through Room. Writes go through two
 * statement adapters built once in the constructor: one inserts or replaces a whole row, and the
 * other deletes by id. Reads bind the requested id to a one-row query and copy each column into a
 * new Survey, turning the ansList text back into a list with the shared converter. The single-id
 * read comes in two forms: a LiveData that re-queries whenever the table changes, and a suspending
 * one-shot call. Writes run as suspending calls inside a transaction.
 */
package org.welvoria.school.mvvm.data.models.db.survey;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import org.welvoria.school.mvvm.data.models.local.survey.Survey;
import org.welvoria.school.mvvm.data.models.local.survey.SurveyAnsConverter;
import org.welvoria.school.mvvm.data.models.local.survey.SurveyAnswers;

/**
 * Reads and writes the Survey table; the answer list is kept as JSON text.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SurveyDao_Impl implements SurveyDao {
  // Every statement and transaction goes through this database, and its invalidation tracker
  // drives the LiveData returned by getSurvey.
  private final RoomDatabase __db;

  // Built once and reused for every upsert, so its bind order must keep matching the column list
  // in its query.
  private final EntityInsertionAdapter<Survey> __insertionAdapterOfSurvey;

  private final EntityDeletionOrUpdateAdapter<Survey> __deletionAdapterOfSurvey;

  // One converter is shared by writes (list to text) and both reads (text to list), so whatever it
  // stores must read back through the same instance type.
  private final SurveyAnsConverter __surveyAnsConverter = new SurveyAnsConverter();

  public SurveyDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSurvey = new EntityInsertionAdapter<Survey>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes this an upsert: a Survey whose id already has a row overwrites that
        // whole row instead of failing on the key.
        return "INSERT OR REPLACE INTO `Survey` (`id`,`question`,`ansList`,`typeVote`,`isDone`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Survey value) {
        // Placeholders are 1-based and follow the column order in the query: id is 1, question 2,
        // ansList 3, typeVote 4 and isDone 5.
        stmt.bindLong(1, value.getId());
        if (value.getQuestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion());
        }
        // The converted text is checked for null rather than the list itself, so only a null
        // result from the converter stores SQL NULL in ansList.
        final String _tmp_2 = __surveyAnsConverter.toDataBase(value.getAnsList());
        if (_tmp_2 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_2);
        }
        stmt.bindLong(4, value.getTypeVote());
        // SQLite has no boolean type, so isDone is stored as 1 or 0.
        final int _tmp_4 = value.isDone() ? 1 : 0;
        stmt.bindLong(5, _tmp_4);
      }
    };
    this.__deletionAdapterOfSurvey = new EntityDeletionOrUpdateAdapter<Survey>(__db) {
      @Override
      public String createQuery() {
        // Only the primary key is bound, so every other field of the passed Survey is ignored, and
        // an id with no row deletes nothing.
        return "DELETE FROM `Survey` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Survey value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public LiveData<Survey> getSurvey(final int cId) {
    // Filtering on the key with LIMIT 1 gives at most one row.
    final String _sql = "SELECT * FROM Survey WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cId);
    // The callable runs again each time the Survey table is invalidated, so observers get fresh
    // values after writes through this database. The false flag means the read is not wrapped in a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Survey"}, false, new Callable<Survey>() {
      @Override
      public Survey call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnsList = CursorUtil.getColumnIndexOrThrow(_cursor, "ansList");
          final int _cursorIndexOfTypeVote = CursorUtil.getColumnIndexOrThrow(_cursor, "typeVote");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final Survey _result;
          // When no row exists for the id, the result is null, both here and in getSurveyId, so
          // callers must handle a missing survey.
          if (_cursor.moveToFirst()) {
            _result = new Survey();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpQuestion;
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            _result.setQuestion(_tmpQuestion);
            final List<SurveyAnswers> _tmpAnsList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAnsList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAnsList);
            }
            // The converter gets the raw column value, including null when the column is NULL.
            _tmpAnsList = __surveyAnsConverter.fromDataBase(_tmp_2);
            _result.setAnsList(_tmpAnsList);
            final int _tmpTypeVote;
            _tmpTypeVote = _cursor.getInt(_cursorIndexOfTypeVote);
            _result.setTypeVote(_tmpTypeVote);
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            // Any nonzero value reads as true: a stored 1 gives true and 0 gives false.
            _tmpIsDone = _tmp_4 != 0;
            _result.setDone(_tmpIsDone);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The statement is released only when this callable is finalized, not after each query,
        // because the LiveData may call it many times with the same bound id.
        _statement.release();
      }
    });
  }

  @Override
  public Object getSurveyId(final int cId, Continuation<? super Survey> $completion) {
    final String _sql = "SELECT * FROM Survey WHERE id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cId);
    // Runs the query once off the caller's thread and resumes the coroutine with the Survey or
    // null.
    return CoroutinesRoom.execute(__db, false, new Callable<Survey>() {
      @Override
      public Survey call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfAnsList = CursorUtil.getColumnIndexOrThrow(_cursor, "ansList");
          final int _cursorIndexOfTypeVote = CursorUtil.getColumnIndexOrThrow(_cursor, "typeVote");
          final int _cursorIndexOfIsDone = CursorUtil.getColumnIndexOrThrow(_cursor, "isDone");
          final Survey _result;
          if (_cursor.moveToFirst()) {
            _result = new Survey();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpQuestion;
            if (_cursor.isNull(_cursorIndexOfQuestion)) {
              _tmpQuestion = null;
            } else {
              _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            }
            _result.setQuestion(_tmpQuestion);
            final List<SurveyAnswers> _tmpAnsList;
            final String _tmp_2;
            if (_cursor.isNull(_cursorIndexOfAnsList)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getString(_cursorIndexOfAnsList);
            }
            _tmpAnsList = __surveyAnsConverter.fromDataBase(_tmp_2);
            _result.setAnsList(_tmpAnsList);
            final int _tmpTypeVote;
            _tmpTypeVote = _cursor.getInt(_cursorIndexOfTypeVote);
            _result.setTypeVote(_tmpTypeVote);
            final boolean _tmpIsDone;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsDone);
            _tmpIsDone = _tmp_4 != 0;
            _result.setDone(_tmpIsDone);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Releasing here is fine because this callable runs only once. The statement must not be
          // used afterwards.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object upsertSurvey(final Survey survey, Continuation<? super Unit> $completion) {
    // true marks this as a write, so Room runs it on its transaction executor.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The insert commits only if setTransactionSuccessful is reached. An exception skips that
        // call, and endTransaction then rolls the insert back.
        __db.beginTransaction();
        try {
          __insertionAdapterOfSurvey.insert(survey);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deletetSurvey(final Survey survey, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Passes the Survey to the deletion adapter, which binds only its id.
          __deletionAdapterOfSurvey.handle(survey);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateSurvey(final Survey survey, Continuation<? super Unit> $completion) {
    // Runs the interface's default updateSurvey body inside one Room transaction, so the DAO calls
    // made by that body commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passes this instance so the default body calls back into the methods of this class.
        return SurveyDao.DefaultImpls.updateSurvey(SurveyDao_Impl.this, survey, __cont);
      }
    }, $completion);
  }
}
