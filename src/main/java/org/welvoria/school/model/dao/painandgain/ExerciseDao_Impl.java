/*
 * Holds an exercise catalog (Exercise rows grouped by ExerciseCategory) and the per-day programs
 * (ExerciseProgram rows) that record duration and burned calories for an exercise. A program does
 * not store its day directly. It carries bmrId, and the day-based queries turn a date into a Bmr
 * id with a subquery, so a Bmr row for that date must exist before its programs can be found.
 * Reads bind parameters on the caller's thread, run through CoroutinesRoom.execute and map rows by
 * looked-up column index. Writes use three insertion adapters and three shared delete statements,
 * each in its own transaction, while deleteAndInsert runs the interface's default body inside one
 * Room transaction.
 */
package org.welvoria.school.model.dao.painandgain;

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

import org.welvoria.school.model.painandgain.Exercise;
import org.welvoria.school.model.painandgain.ExerciseAndExerciseProgram;
import org.welvoria.school.model.painandgain.ExerciseCategory;
import org.welvoria.school.model.painandgain.ExerciseInfo;
import org.welvoria.school.model.painandgain.ExerciseProgram;

/**
 * Reads and writes the exercise tables Exercise, ExerciseCategory and ExerciseProgram. A day's programs
 * are found through the Bmr row of that date.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExerciseDao_Impl implements ExerciseDao {
  // The single database that every adapter, shared statement and query in this class runs against.
  private final RoomDatabase __db;

  // Its parameter is an exercise id, not a program id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExerciseProgram;

  // Used by both the list insert and the single insert. nullif(?, 0) makes id 0 take a generated
  // id, and OR REPLACE overwrites an existing program with the same id.
  private final EntityInsertionAdapter<ExerciseProgram> __insertionAdapterOfExerciseProgram;

  // There is no nullif here, so Exercise ids are stored as given. An id of 0 is kept as 0, and a
  // repeated id replaces the earlier row.
  private final EntityInsertionAdapter<Exercise> __insertionAdapterOfExercise;

  // Same rule as for exercises: ids are taken as given, and a repeated id replaces the stored
  // category.
  private final EntityInsertionAdapter<ExerciseCategory> __insertionAdapterOfExerciseCategory;

  // Clears the exercise catalog only and leaves ExerciseProgram rows in place.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExercises;

  // Clears categories only. Exercise rows that point at them remain until they are deleted
  // separately.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllExerciseCategory;

  // Builds the adapters and shared statements once per instance. Each compiles its SQL on first
  // use and is reused afterwards.
  public ExerciseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfDeleteExerciseProgram = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ExerciseProgram WHERE exerciseId = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfExerciseProgram = new EntityInsertionAdapter<ExerciseProgram>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ExerciseProgram` (`id`,`exerciseId`,`duration`,`burnedCalories`,`bmrId`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseProgram value) {
        // All five fields are primitive ints bound with bindLong, so no null branch is needed.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getExerciseId());
        stmt.bindLong(3, value.getDuration());
        stmt.bindLong(4, value.getBurnedCalories());
        stmt.bindLong(5, value.getBmrId());
      }
    };
    this.__insertionAdapterOfExercise = new EntityInsertionAdapter<Exercise>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Exercise` (`id`,`title`,`met`,`categoryId`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Exercise value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getMet() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMet());
        }
        // categoryId is bound as a plain number, and nothing here checks that a matching
        // ExerciseCategory exists. getAllExerciseInfo later drops exercises that have none.
        stmt.bindLong(4, value.getCategoryId());
      }
    };
    this.__insertionAdapterOfExerciseCategory = new EntityInsertionAdapter<ExerciseCategory>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ExerciseCategory` (`id`,`title`,`imagePath`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExerciseCategory value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getImagePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImagePath());
        }
      }
    };
    this.__preparedStmtOfDeleteAllExercises = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Exercise";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllExerciseCategory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ExerciseCategory";
        return _query;
      }
    };
  }

  @Override
  public Object getAllExercisePrograms(Continuation<? super List<ExerciseProgram>> $completion) {
    // Returns every program of every day, lowest id first.
    final String _sql = "SELECT * FROM ExerciseProgram ORDER BY id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ExerciseProgram>>() {
      @Override
      public List<ExerciseProgram> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBurnedCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "burnedCalories");
          final int _cursorIndexOfBmrId = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrId");
          final List<ExerciseProgram> _result = new ArrayList<ExerciseProgram>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseProgram _item;
            _item = new ExerciseProgram();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpExerciseId;
            _tmpExerciseId = _cursor.getInt(_cursorIndexOfExerciseId);
            _item.setExerciseId(_tmpExerciseId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpBurnedCalories;
            _tmpBurnedCalories = _cursor.getInt(_cursorIndexOfBurnedCalories);
            _item.setBurnedCalories(_tmpBurnedCalories);
            final int _tmpBmrId;
            _tmpBmrId = _cursor.getInt(_cursorIndexOfBmrId);
            _item.setBmrId(_tmpBmrId);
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
  public Object getTodayExercisePrograms(final String pDate, Continuation<? super List<ExerciseAndExerciseProgram>> $completion) {
    // The subquery maps pDate to a single Bmr id. If no Bmr has that date it yields NULL, the
    // WHERE matches nothing, and the list is empty. The inner join also drops programs whose
    // exerciseId has no Exercise row. Example: Bmr id 7 holds pDate and programs 3 and 5 carry
    // bmrId 7 with existing exercises, so the list holds program 3 then 5, each with its
    // exercise's title and met.
    final String _sql = "SELECT T1.id, T1.exerciseId, T1.duration, T1.burnedCalories, T1.bmrId, T2.title, T2.met FROM ExerciseProgram T1 INNER JOIN Exercise T2 ON T1.exerciseId = T2.id WHERE T1.bmrId = (SELECT id FROM Bmr WHERE date = ? LIMIT 1) ORDER BY T1.id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pDate);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<ExerciseAndExerciseProgram>>() {
      @Override
      public List<ExerciseAndExerciseProgram> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column names come from the SELECT list without the T1 or T2 prefixes. id is selected
          // only from T1 and title only from T2, so the bare-name lookups are unambiguous.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfExerciseId = CursorUtil.getColumnIndexOrThrow(_cursor, "exerciseId");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfBurnedCalories = CursorUtil.getColumnIndexOrThrow(_cursor, "burnedCalories");
          final int _cursorIndexOfBmrId = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMet = CursorUtil.getColumnIndexOrThrow(_cursor, "met");
          final List<ExerciseAndExerciseProgram> _result = new ArrayList<ExerciseAndExerciseProgram>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseAndExerciseProgram _item;
            _item = new ExerciseAndExerciseProgram();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpExerciseId;
            _tmpExerciseId = _cursor.getInt(_cursorIndexOfExerciseId);
            _item.setExerciseId(_tmpExerciseId);
            final int _tmpDuration;
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
            _item.setDuration(_tmpDuration);
            final int _tmpBurnedCalories;
            _tmpBurnedCalories = _cursor.getInt(_cursorIndexOfBurnedCalories);
            _item.setBurnedCalories(_tmpBurnedCalories);
            final int _tmpBmrId;
            _tmpBmrId = _cursor.getInt(_cursorIndexOfBmrId);
            _item.setBmrId(_tmpBmrId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpMet;
            if (_cursor.isNull(_cursorIndexOfMet)) {
              _tmpMet = null;
            } else {
              _tmpMet = _cursor.getString(_cursorIndexOfMet);
            }
            _item.setMet(_tmpMet);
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
  public Object burnedCalories(final String pDate, Continuation<? super Integer> $completion) {
    // Adds up burnedCalories over the day's programs, found through the same Bmr date subquery.
    // Example: two programs burning 120 and 80 give 200. With no programs, SUM returns one row
    // holding NULL.
    final String _sql = "SELECT sum(burnedCalories) FROM ExerciseProgram WHERE bmrId = (SELECT id FROM Bmr WHERE date = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (pDate == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, pDate);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          // An aggregate without GROUP BY returns exactly one row, so moveToFirst succeeds here.
          // The 0 fallback covers only a cursor that has no row.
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
    }, $completion);
  }

  @Override
  public Object deleteExerciseProgram(final int exerciseId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Deletes every program that uses this exercise id, across all days, not a single program
        // row.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExerciseProgram.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, exerciseId);
        __db.beginTransaction();
        try {
          // Zero matching rows is not an error; the statement simply affects nothing.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteExerciseProgram.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertExercisePrograms(final List<ExerciseProgram> items, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list is inserted in one transaction, so an exception partway through rolls
          // back the rows already written from it. An empty list commits nothing.
          __insertionAdapterOfExerciseProgram.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertExerciseProgram(final ExerciseProgram item, Continuation<? super Long> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId gives the rowid of the row just written. A program passed with id 0
          // can learn the id SQLite assigned from this value.
          final Long _result = __insertionAdapterOfExerciseProgram.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllExercises(Continuation<? super List<Exercise>> $completion) {
    // There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM Exercise";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Exercise>>() {
      @Override
      public List<Exercise> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMet = CursorUtil.getColumnIndexOrThrow(_cursor, "met");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final List<Exercise> _result = new ArrayList<Exercise>(_cursor.getCount());
          // Each row becomes an Exercise through setters. Text columns test isNull first, so a
          // NULL title or met comes back as Java null.
          while (_cursor.moveToNext()) {
            final Exercise _item;
            _item = new Exercise();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpMet;
            if (_cursor.isNull(_cursorIndexOfMet)) {
              _tmpMet = null;
            } else {
              _tmpMet = _cursor.getString(_cursorIndexOfMet);
            }
            _item.setMet(_tmpMet);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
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
  public Object getAllExerciseInfo(Continuation<? super List<ExerciseInfo>> $completion) {
    // Aliasing ec.title as categoryTitle keeps the two title columns apart. Without the alias the
    // cursor would hold two columns named title, and getColumnIndexOrThrow could pick either one.
    // The inner join leaves out exercises whose categoryId matches no category.
    final String _sql = "SELECT e.id, e.title, e.met, e.categoryId, ec.title AS categoryTitle, ec.imagePath FROM Exercise e JOIN ExerciseCategory ec ON e.categoryId = ec.id ORDER BY e.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ExerciseInfo>>() {
      @Override
      public List<ExerciseInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMet = CursorUtil.getColumnIndexOrThrow(_cursor, "met");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTitle");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final List<ExerciseInfo> _result = new ArrayList<ExerciseInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseInfo _item;
            _item = new ExerciseInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpMet;
            if (_cursor.isNull(_cursorIndexOfMet)) {
              _tmpMet = null;
            } else {
              _tmpMet = _cursor.getString(_cursorIndexOfMet);
            }
            _item.setMet(_tmpMet);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCategoryTitle;
            if (_cursor.isNull(_cursorIndexOfCategoryTitle)) {
              _tmpCategoryTitle = null;
            } else {
              _tmpCategoryTitle = _cursor.getString(_cursorIndexOfCategoryTitle);
            }
            _item.setCategoryTitle(_tmpCategoryTitle);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item.setImagePath(_tmpImagePath);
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
  public Object getExerciseByCategory(final int catId, Continuation<? super List<ExerciseInfo>> $completion) {
    // Same columns and join as getAllExerciseInfo, filtered to one category and not ordered. An
    // unknown catId gives an empty list.
    final String _sql = "SELECT e.id, e.title, e.met, e.categoryId, ec.title AS categoryTitle, ec.imagePath FROM Exercise e JOIN ExerciseCategory ec ON e.categoryId = ec.id WHERE e.categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, catId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ExerciseInfo>>() {
      @Override
      public List<ExerciseInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfMet = CursorUtil.getColumnIndexOrThrow(_cursor, "met");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCategoryTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryTitle");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final List<ExerciseInfo> _result = new ArrayList<ExerciseInfo>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseInfo _item;
            _item = new ExerciseInfo();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpMet;
            if (_cursor.isNull(_cursorIndexOfMet)) {
              _tmpMet = null;
            } else {
              _tmpMet = _cursor.getString(_cursorIndexOfMet);
            }
            _item.setMet(_tmpMet);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            _item.setCategoryId(_tmpCategoryId);
            final String _tmpCategoryTitle;
            if (_cursor.isNull(_cursorIndexOfCategoryTitle)) {
              _tmpCategoryTitle = null;
            } else {
              _tmpCategoryTitle = _cursor.getString(_cursorIndexOfCategoryTitle);
            }
            _item.setCategoryTitle(_tmpCategoryTitle);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item.setImagePath(_tmpImagePath);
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
  public Object getExerciseCategories(Continuation<? super List<ExerciseCategory>> $completion) {
    // Returns all categories in storage order. An empty table gives an empty list.
    final String _sql = "SELECT * FROM ExerciseCategory";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<ExerciseCategory>>() {
      @Override
      public List<ExerciseCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "imagePath");
          final List<ExerciseCategory> _result = new ArrayList<ExerciseCategory>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ExerciseCategory _item;
            _item = new ExerciseCategory();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpImagePath;
            if (_cursor.isNull(_cursorIndexOfImagePath)) {
              _tmpImagePath = null;
            } else {
              _tmpImagePath = _cursor.getString(_cursorIndexOfImagePath);
            }
            _item.setImagePath(_tmpImagePath);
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
  public Object insertExercise(final List<Exercise> items, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Inserts the catalog as one batch in a single transaction. A repeated id replaces the
          // earlier row, including an earlier entry in the same list.
          __insertionAdapterOfExercise.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertExerciseCategory(final List<ExerciseCategory> items, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Categories follow the same batch rule: one transaction, and a repeated id replaces the
          // earlier row.
          __insertionAdapterOfExerciseCategory.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllExercises(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExercises.acquire();
        __db.beginTransaction();
        try {
          // Removes every exercise. ExerciseProgram rows that pointed at them then drop out of
          // getTodayExercisePrograms, whose inner join needs a matching Exercise.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllExercises.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllExerciseCategory(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllExerciseCategory.acquire();
        __db.beginTransaction();
        try {
          // Removes every category. Exercises left without one disappear from getAllExerciseInfo
          // and getExerciseByCategory, which both use an inner join on the category.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllExerciseCategory.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAndInsert(final List<Exercise> items, Continuation<? super Unit> $completion) {
    // withTransaction runs the suspending block inside one Room transaction. Any writes made
    // through this DAO while the default deleteAndInsert runs share that transaction and commit or
    // roll back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passes this instance so the default body calls back into the methods above, and __cont
        // so it can suspend inside the transaction.
        return ExerciseDao.DefaultImpls.deleteAndInsert(ExerciseDao_Impl.this, items, __cont);
      }
    }, $completion);
  }
}
