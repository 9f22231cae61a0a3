/*
 * Persists a food catalog (categories, foods, per-food units, serving units) and dated
 * food-program entries in a Room SQLite database, with each operation exposed as a suspending call
 * that returns through a Kotlin Continuation. Inserts go through per-entity insertion adapters
 * whose INSERT OR REPLACE statements overwrite any row that clashes on a key, and bulk deletes
 * reuse shared prepared statements that each call acquires, binds, runs and releases. The
 * suspending writes run inside a transaction, and the reads map cursor columns by name into model
 * objects on Room's query executor. deleteAndInsert and deleteUnusedFoodData run the interface's
 * default bodies inside withTransaction, so the several DAO calls those bodies make commit or roll
 * back as one unit.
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

import org.welvoria.school.model.painandgain.Food;
import org.welvoria.school.model.painandgain.FoodAndFoodProgram;
import org.welvoria.school.model.painandgain.FoodCategory;
import org.welvoria.school.model.painandgain.FoodInfo;
import org.welvoria.school.model.painandgain.FoodProgram;
import org.welvoria.school.model.painandgain.FoodUnit;
import org.welvoria.school.model.painandgain.ServingUnit;

/**
 * Holds the database plus one insertion adapter per insertable entity and one shared statement per
 * fixed delete; all are built once in the constructor and reused by every call, so an instance is
 * meant to live as long as its database.
 */
@SuppressWarnings("unchecked")
public final class FoodDao_Impl implements FoodDao {
  /**
   * Every query, transaction, adapter and shared statement in this class runs against this one
   * database; the constructor passes it to each adapter and statement.
   */
  private final RoomDatabase db;

  /**
   * Each adapter keeps one INSERT statement that it binds and runs once per element, so a list
   * insert costs one statement, not one per item.
   */
  private final EntityInsertionAdapter<FoodCategory> __insertionAdapterOfFoodCategory;

  private final EntityInsertionAdapter<Food> __insertionAdapterOfFood;

  private final EntityInsertionAdapter<FoodUnit> __insertionAdapterOfFoodUnit;

  private final EntityInsertionAdapter<ServingUnit> __insertionAdapterOfServingUnit;

  private final EntityInsertionAdapter<FoodProgram> __insertionAdapterOfFoodProgram;

  /**
   * Shared statements hand out one statement per call through acquire and take it back through
   * release; a call that skips release keeps the statement from being reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteFoodProgram;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFoods;

  private final SharedSQLiteStatement __preparedStmtOfDeleteUnusedFoods;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFoodUnits;

  /**
   * Only defines the SQL text and binding rules for each adapter and statement; nothing is
   * executed against the database here.
   */
  public FoodDao_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfFoodCategory = new EntityInsertionAdapter<FoodCategory>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that clashes on a unique or primary key and
        // writes the new one, so re-inserting a category with the same categoryId updates its
        // title instead of failing.
        return "INSERT OR REPLACE INTO `FoodCategory` (`categoryId`,`title`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodCategory value) {
        // Bind indexes are 1-based and must follow the column order in createQuery; swapping two
        // of them would silently store values in the wrong columns.
        stmt.bindLong(1, value.getCategoryId());
        // bindString does not accept null on Android, so an absent title is written as SQL NULL
        // through bindNull instead.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
      }
    };
    this.__insertionAdapterOfFood = new EntityInsertionAdapter<Food>(__db) {
      @Override
      public String createQuery() {
        // calorie and protein are bound as text; receivedCalories later multiplies calorie in SQL,
        // where SQLite turns numeric-looking text into a number.
        return "INSERT OR REPLACE INTO `Food` (`id`,`title`,`categoryId`,`calorie`,`protein`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Food value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getCategoryId());
        if (value.getCalorie() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCalorie());
        }
        if (value.getProtein() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProtein());
        }
      }
    };
    this.__insertionAdapterOfFoodUnit = new EntityInsertionAdapter<FoodUnit>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so a new FoodUnit built with id 0 receives a fresh
        // key from the table instead of replacing a row with id 0; any non-zero id, such as 7,
        // targets and replaces row 7.
        return "INSERT OR REPLACE INTO `FoodUnit` (`id`,`foodId`,`unitId`,`unitGram`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodUnit value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getFoodId());
        stmt.bindLong(3, value.getUnitId());
        if (value.getUnitGram() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUnitGram());
        }
      }
    };
    this.__insertionAdapterOfServingUnit = new EntityInsertionAdapter<ServingUnit>(__db) {
      @Override
      public String createQuery() {
        // Unlike the FoodUnit and FoodProgram adapters there is no nullif here, so the caller's id
        // is stored as given, including 0.
        return "INSERT OR REPLACE INTO `ServingUnit` (`id`,`unitTitle`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ServingUnit value) {
        stmt.bindLong(1, value.getId());
        if (value.getUnitTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUnitTitle());
        }
      }
    };
    this.__insertionAdapterOfFoodProgram = new EntityInsertionAdapter<FoodProgram>(__db) {
      @Override
      public String createQuery() {
        // foodProgramId gets the same nullif treatment as FoodUnit ids: 0 means "assign a new
        // key", any other value replaces that entry.
        return "INSERT OR REPLACE INTO `FoodProgram` (`foodProgramId`,`foodId`,`gram`,`unitValue`,`bmrId`,`meal`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FoodProgram value) {
        stmt.bindLong(1, value.getFoodProgramId());
        stmt.bindLong(2, value.getFoodId());
        if (value.getGram() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getGram());
        }
        // unitValue and bmrId are bound as numbers with no null branch; bmrId is the value
        // todayFoods and receivedCalories later match against a bmr row found by date.
        stmt.bindLong(4, value.getUnitValue());
        stmt.bindLong(5, value.getBmrId());
        if (value.getMeal() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMeal());
        }
      }
    };
    this.__preparedStmtOfDeleteFoodProgram = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every program entry for one food across all days, since there is no bmrId
        // condition.
        final String _query = "DELETE FROM FoodProgram WHERE foodId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFoods = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 is always true, so every Food row is deleted; program entries that point at
        // those foods are not touched by this statement.
        final String _query = "DELETE From Food WHERE 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteUnusedFoods = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes each Food whose id does not appear in the join with FoodProgram, that is, foods
        // no program entry refers to. Example: foods 1, 2 and 3 with program entries only for food
        // 2 leave just food 2 in the table.
        final String _query = "DELETE FROM Food WHERE Food.id NOT IN (SELECT id FROM Food as T1 inner join FoodProgram T2 on T1.id=T2.foodId)";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllFoodUnits = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // WHERE 1 matches every row, so all FoodUnit rows are deleted.
        final String _query = "DELETE From FoodUnit WHERE 1";
        return _query;
      }
    };
  }

  /**
   * CoroutinesRoom.execute with true runs the callable on Room's transaction executor and resumes
   * the caller through p1 when it finishes. The whole list is written in one transaction; an empty
   * list opens and commits a transaction with no writes.
   */
  @Override
  public Object insertFoodCategories(final List<FoodCategory> items,
      Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfFoodCategory.insert(items);
          // Marking success before endTransaction is what commits; if insert throws, this line is
          // skipped and endTransaction in finally rolls back every row of the list.
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Same transactional pattern as insertFoodCategories; a food whose key already exists is
   * replaced with the new title, category, calorie and protein.
   */
  @Override
  public Object insertFoods(final List<Food> items, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfFood.insert(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Blocking counterpart of insertFoods that runs on the caller's thread and returns only after
   * the transaction ends.
   */
  @Override
  public void nonSuspendInsertFoods(List<Food> items) {
    // Room throws here if the caller is already inside a suspending withTransaction block, where a
    // blocking transaction on this thread could not join the suspending one.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      __insertionAdapterOfFood.insert(items);
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
    }
  }

  /**
   * Items with id 0 become new rows through the adapter's nullif; items with other ids replace
   * existing rows.
   */
  @Override
  public Object insertFoodUnits(final List<FoodUnit> items, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfFoodUnit.insert(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Serving unit ids are stored exactly as supplied; a repeated id replaces the earlier title.
   */
  @Override
  public Object insertServingUnits(final List<ServingUnit> items, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfServingUnit.insert(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * Inserts a single entry through the same adapter as insertFoodPrograms; the key the table
   * assigns to a zero id is not returned to the caller.
   */
  @Override
  public Object insertFoodProgram(final FoodProgram item, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfFoodProgram.insert(item);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * All entries commit together, so a failure on the third of five leaves none of the five
   * written.
   */
  @Override
  public Object insertFoodPrograms(final List<FoodProgram> items, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        db.beginTransaction();
        try {
          __insertionAdapterOfFoodProgram.insert(items);
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
        }
      }
    }, p1);
  }

  /**
   * withTransaction runs the interface's default body inside one suspending transaction; the DAO
   * calls that body makes run on the same connection and join it, so a failure in a later step
   * undoes the earlier ones.
   */
  @Override
  public Object deleteAndInsert(final List<Food> items, Continuation<? super Unit> p1) {
    return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
      public Object invoke(Continuation<? super Unit> __cont) {
        return FoodDao.DefaultImpls.deleteAndInsert(FoodDao_Impl.this, items, __cont);
      }
    }, p1);
  }

  /**
   * Like deleteAndInsert, the default body runs inside a single suspending transaction, so its
   * steps succeed or fail together.
   */
  @Override
  public Object deleteUnusedFoodData(Continuation<? super Unit> p0) {
    return RoomDatabaseKt.withTransaction(db, new Function1<Continuation<? super Unit>, Object>() {
      public Object invoke(Continuation<? super Unit> __cont) {
        return FoodDao.DefaultImpls.deleteUnusedFoodData(FoodDao_Impl.this, __cont);
      }
    }, p0);
  }

  /**
   * Deletes the program entries of one food inside a transaction; a foodId with no entries deletes
   * nothing and still completes normally.
   */
  @Override
  public Object deleteFoodProgram(final int foodId, Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released only after endTransaction,
        // in finally, so it is returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFoodProgram.acquire();
        int _argIndex = 1;
        // Index 1 matches the single placeholder; the bound foodId stays on the shared statement
        // until the next call rebinds it.
        _stmt.bindLong(_argIndex, foodId);
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteFoodProgram.release(_stmt);
        }
      }
    }, p1);
  }

  /**
   * Clears the Food table in a transaction; an empty table is a no-op that still completes.
   */
  @Override
  public Object deleteAllFoods(Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFoods.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteAllFoods.release(_stmt);
        }
      }
    }, p0);
  }

  /**
   * Runs the unused-food delete in its own transaction, so the subquery and the delete see one
   * consistent state of Food and FoodProgram.
   */
  @Override
  public Object deleteUnusedFoods(Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteUnusedFoods.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteUnusedFoods.release(_stmt);
        }
      }
    }, p0);
  }

  /**
   * Clears FoodUnit in a transaction; foods and serving units remain.
   */
  @Override
  public Object deleteAllFoodUnits(Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFoodUnits.acquire();
        db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          db.endTransaction();
          __preparedStmtOfDeleteAllFoodUnits.release(_stmt);
        }
      }
    }, p0);
  }

  /**
   * The query object is acquired on the caller's thread and released in the callable's finally, so
   * each call uses its own pooled query. Passing false runs the read on Room's query executor
   * without opening a transaction. An empty table yields an empty list, not null.
   */
  @Override
  public Object getAllFoods(Continuation<? super List<Food>> p0) {
    final String _sql = "SELECT * FROM Food WHERE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<Food>>() {
      @Override
      public List<Food> call() throws Exception {
        // false asks DBUtil not to copy the cursor into memory first, and null means the query has
        // no cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before the loop, so each row reads by
          // index; a renamed column makes getColumnIndexOrThrow throw instead of returning wrong
          // data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
          // Sizing the list to the cursor's row count avoids regrowing it while rows are added.
          final List<Food> _result = new ArrayList<Food>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Food _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpCalorie;
            _tmpCalorie = _cursor.getString(_cursorIndexOfCalorie);
            final String _tmpProtein;
            _tmpProtein = _cursor.getString(_cursorIndexOfProtein);
            _item = new Food(_tmpId,_tmpTitle,_tmpCategoryId,_tmpCalorie,_tmpProtein);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally frees both even when a row fails
          // to map.
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * Reads every program entry for all days; gram and meal come back as strings, the other columns
   * as ints.
   */
  @Override
  public Object getAllFoodPrograms(Continuation<? super List<FoodProgram>> p0) {
    final String _sql = "SELECT * FROM FoodProgram WHERE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<FoodProgram>>() {
      @Override
      public List<FoodProgram> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfFoodProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodProgramId");
          final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodId");
          final int _cursorIndexOfGram = CursorUtil.getColumnIndexOrThrow(_cursor, "gram");
          final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
          final int _cursorIndexOfBmrId = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrId");
          final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
          final List<FoodProgram> _result = new ArrayList<FoodProgram>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FoodProgram _item;
            final int _tmpFoodProgramId;
            _tmpFoodProgramId = _cursor.getInt(_cursorIndexOfFoodProgramId);
            final int _tmpFoodId;
            _tmpFoodId = _cursor.getInt(_cursorIndexOfFoodId);
            final String _tmpGram;
            _tmpGram = _cursor.getString(_cursorIndexOfGram);
            final int _tmpUnitValue;
            _tmpUnitValue = _cursor.getInt(_cursorIndexOfUnitValue);
            final int _tmpBmrId;
            _tmpBmrId = _cursor.getInt(_cursorIndexOfBmrId);
            final String _tmpMeal;
            _tmpMeal = _cursor.getString(_cursorIndexOfMeal);
            _item = new FoodProgram(_tmpFoodProgramId,_tmpFoodId,_tmpGram,_tmpUnitValue,_tmpBmrId,_tmpMeal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * Inner joins keep only foods that have at least one FoodUnit whose unitId matches a
   * ServingUnit, and a food appears once per such unit. Example: a food with units for "cup" and
   * "gram" yields two FoodInfo items, and a food with no units yields none.
   */
  @Override
  public Object getAllFoodsInfo(Continuation<? super List<FoodInfo>> p0) {
    final String _sql = "SELECT * FROM Food as T1 inner join FoodUnit T2 on T1.id=T2.foodId inner join ServingUnit T3 on T2.unitId=T3.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<FoodInfo>>() {
      @Override
      public List<FoodInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodId");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfUnitGram = CursorUtil.getColumnIndexOrThrow(_cursor, "unitGram");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUnitTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "unitTitle");
          final List<FoodInfo> _result = new ArrayList<FoodInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FoodInfo _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpCalorie;
            _tmpCalorie = _cursor.getString(_cursorIndexOfCalorie);
            final String _tmpProtein;
            _tmpProtein = _cursor.getString(_cursorIndexOfProtein);
            final int _tmpId_1;
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
            final int _tmpFoodId;
            _tmpFoodId = _cursor.getInt(_cursorIndexOfFoodId);
            final int _tmpUnitId;
            _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
            final double _tmpUnitGram;
            _tmpUnitGram = _cursor.getDouble(_cursorIndexOfUnitGram);
            final int _tmpId_2;
            _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
            final String _tmpUnitTitle;
            _tmpUnitTitle = _cursor.getString(_cursorIndexOfUnitTitle);
            _item = new FoodInfo(_tmpId,_tmpTitle,_tmpCategoryId,_tmpCalorie,_tmpProtein,_tmpFoodId,_tmpUnitId,_tmpUnitGram,_tmpUnitTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * Uses the same joins as getAllFoodsInfo but returns only calorie, one string per joined row, so
   * a food with two units contributes its calorie twice; the value is read at position 0 because
   * it is the sole column.
   */
  @Override
  public Object getAllFoodsInfoCalories(Continuation<? super List<String>> p0) {
    final String _sql = "SELECT T1.calorie as calorie FROM Food as T1 inner join FoodUnit T2 on T1.id=T2.foodId inner join ServingUnit T3 on T2.unitId=T3.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<String>>() {
      @Override
      public List<String> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final List<String> _result = new ArrayList<String>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final String _item;
            // getString returns null for a NULL calorie, so the list can hold null elements.
            _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * Counts joined food-unit rows rather than distinct foods: two foods with three units each give
   * 6. count(*) returns one row even on empty tables, so an empty join gives 0.
   */
  @Override
  public Object getAllFoodInfoCount(Continuation<? super Integer> p0) {
    final String _sql = "SELECT count(*) FROM Food as T1 inner join FoodUnit T2 on T1.id=T2.foodId inner join ServingUnit T3 on T2.unitId=T3.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * The scalar subquery picks the bmr row whose date equals s and keeps entries whose bmrId
   * matches it; if no bmr row matches, the comparison is NULL and the list is empty. A null s is
   * bound as NULL, and date=NULL is never true, so it also gives an empty list.
   */
  @Override
  public Object todayFoods(final String s, Continuation<? super List<FoodAndFoodProgram>> p1) {
    final String _sql = "SELECT * FROM FoodProgram T1 inner join Food T2 on T1.foodId=T2.id where bmrId = (select id from bmr where date=?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    return CoroutinesRoom.execute(db, false, new Callable<List<FoodAndFoodProgram>>() {
      @Override
      public List<FoodAndFoodProgram> call() throws Exception {
        // Each row is a program entry joined with its food; entries whose foodId has no Food row
        // are dropped by the inner join.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfFoodProgramId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodProgramId");
          final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodId");
          final int _cursorIndexOfGram = CursorUtil.getColumnIndexOrThrow(_cursor, "gram");
          final int _cursorIndexOfUnitValue = CursorUtil.getColumnIndexOrThrow(_cursor, "unitValue");
          final int _cursorIndexOfBmrId = CursorUtil.getColumnIndexOrThrow(_cursor, "bmrId");
          final int _cursorIndexOfMeal = CursorUtil.getColumnIndexOrThrow(_cursor, "meal");
          // id here can only be the food's id, since FoodProgram's own key column is named
          // foodProgramId.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
          final List<FoodAndFoodProgram> _result = new ArrayList<FoodAndFoodProgram>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FoodAndFoodProgram _item;
            final int _tmpFoodProgramId;
            _tmpFoodProgramId = _cursor.getInt(_cursorIndexOfFoodProgramId);
            final int _tmpFoodId;
            _tmpFoodId = _cursor.getInt(_cursorIndexOfFoodId);
            final int _tmpGram;
            _tmpGram = _cursor.getInt(_cursorIndexOfGram);
            final int _tmpUnitValue;
            _tmpUnitValue = _cursor.getInt(_cursorIndexOfUnitValue);
            final int _tmpBmrId;
            _tmpBmrId = _cursor.getInt(_cursorIndexOfBmrId);
            final String _tmpMeal;
            _tmpMeal = _cursor.getString(_cursorIndexOfMeal);
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpCalorie;
            _tmpCalorie = _cursor.getString(_cursorIndexOfCalorie);
            final String _tmpProtein;
            _tmpProtein = _cursor.getString(_cursorIndexOfProtein);
            _item = new FoodAndFoodProgram(_tmpId,_tmpTitle,_tmpCalorie,_tmpProtein,_tmpFoodProgramId,_tmpFoodId,_tmpGram,_tmpUnitValue,_tmpBmrId,_tmpMeal);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Returns every category in table order; an empty table gives an empty list.
   */
  @Override
  public Object getAllFoodCategory(Continuation<? super List<FoodCategory>> p0) {
    final String _sql = "SELECT * FROM FoodCategory WHERE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<List<FoodCategory>>() {
      @Override
      public List<FoodCategory> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final List<FoodCategory> _result = new ArrayList<FoodCategory>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FoodCategory _item;
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item = new FoodCategory(_tmpCategoryId,_tmpTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * count(*) always yields one row, so the result is the number of categories and 0 for an empty
   * table.
   */
  @Override
  public Object getAllFoodCategoryCount(Continuation<? super Integer> p0) {
    final String _sql = "SELECT count(*) FROM FoodCategory ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p0);
  }

  /**
   * Same joins and row mapping as getAllFoodsInfo, restricted to foods whose categoryId equals the
   * argument; the argument is bound on the caller's thread before the query runs, and an unknown
   * category yields an empty list.
   */
  @Override
  public Object getFoodsByCategory(final int categoryId, Continuation<? super List<FoodInfo>> p1) {
    final String _sql = "SELECT * FROM Food as T1 inner join FoodUnit T2 on T1.id=T2.foodId inner join ServingUnit T3 on T2.unitId=T3.id WHERE T1.categoryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, categoryId);
    return CoroutinesRoom.execute(db, false, new Callable<List<FoodInfo>>() {
      @Override
      public List<FoodInfo> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId");
          final int _cursorIndexOfCalorie = CursorUtil.getColumnIndexOrThrow(_cursor, "calorie");
          final int _cursorIndexOfProtein = CursorUtil.getColumnIndexOrThrow(_cursor, "protein");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFoodId = CursorUtil.getColumnIndexOrThrow(_cursor, "foodId");
          final int _cursorIndexOfUnitId = CursorUtil.getColumnIndexOrThrow(_cursor, "unitId");
          final int _cursorIndexOfUnitGram = CursorUtil.getColumnIndexOrThrow(_cursor, "unitGram");
          final int _cursorIndexOfId_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUnitTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "unitTitle");
          final List<FoodInfo> _result = new ArrayList<FoodInfo>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FoodInfo _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final int _tmpCategoryId;
            _tmpCategoryId = _cursor.getInt(_cursorIndexOfCategoryId);
            final String _tmpCalorie;
            _tmpCalorie = _cursor.getString(_cursorIndexOfCalorie);
            final String _tmpProtein;
            _tmpProtein = _cursor.getString(_cursorIndexOfProtein);
            final int _tmpId_1;
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId_1);
            final int _tmpFoodId;
            _tmpFoodId = _cursor.getInt(_cursorIndexOfFoodId);
            final int _tmpUnitId;
            _tmpUnitId = _cursor.getInt(_cursorIndexOfUnitId);
            final double _tmpUnitGram;
            _tmpUnitGram = _cursor.getDouble(_cursorIndexOfUnitGram);
            final int _tmpId_2;
            _tmpId_2 = _cursor.getInt(_cursorIndexOfId_2);
            final String _tmpUnitTitle;
            _tmpUnitTitle = _cursor.getString(_cursorIndexOfUnitTitle);
            _item = new FoodInfo(_tmpId,_tmpTitle,_tmpCategoryId,_tmpCalorie,_tmpProtein,_tmpFoodId,_tmpUnitId,_tmpUnitGram,_tmpUnitTitle);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }

  /**
   * Multiplies gram by calorie for each program entry of the bmr row found by date and sums them;
   * limit 1 takes one bmr row if several share the date. SQLite converts the stored text to
   * numbers, so gram "2" with calorie "150" plus gram "1" with calorie "80" gives 380.
   */
  @Override
  public Object receivedCalories(final String s, Continuation<? super Integer> p1) {
    final String _sql = "SELECT sum(T1.gram * T2.calorie) FROM FoodProgram T1 inner join Food T2 on T1.foodId=T2.id where bmrId = (select id from bmr where date=? limit 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null date is bound as NULL, which matches no bmr row, so the query sums nothing.
    if (s == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, s);
    }
    return CoroutinesRoom.execute(db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final Integer _result;
          if(_cursor.moveToFirst()) {
            // sum returns NULL when no rows match, for example a date without a bmr row or a day
            // without entries, so the caller receives null rather than 0.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              // getInt cuts a fractional sum to an int, so a total of 148.5 comes back as 148.
              _result = _cursor.getInt(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, p1);
  }
}
