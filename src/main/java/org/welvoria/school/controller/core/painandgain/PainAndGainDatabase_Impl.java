/*
 * Room database implementation that creates, validates and serves eleven tables of profile,
 * body-measure, food and exercise data. createOpenHelper hands RoomOpenHelper a delegate whose
 * callbacks run when the file is created, migrated, checked and opened. onOpen starts the
 * invalidation tracker built over the same table list. DAOs are made lazily, one per database
 * instance, and run their queries through it. Links such as bmrId and foodId are plain integer
 * columns with no foreign keys, so SQLite never checks them. clearAllTables empties every table in
 * one transaction.
 */
package org.welvoria.school.controller.core.painandgain;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.welvoria.school.model.dao.painandgain.BmiDao;
import org.welvoria.school.model.dao.painandgain.BmiDao_Impl;
import org.welvoria.school.model.dao.painandgain.BmrDao;
import org.welvoria.school.model.dao.painandgain.BmrDao_Impl;
import org.welvoria.school.model.dao.painandgain.ExerciseDao;
import org.welvoria.school.model.dao.painandgain.ExerciseDao_Impl;
import org.welvoria.school.model.dao.painandgain.FoodDao;
import org.welvoria.school.model.dao.painandgain.FoodDao_Impl;
import org.welvoria.school.model.dao.painandgain.PainProfileDao;
import org.welvoria.school.model.dao.painandgain.PainProfileDao_Impl;

/**
 * The pain-and-gain database at schema version 5, the version PD_MIGRATION_4_5 brings a file to.
 * Bmi and Bmr hold one row per date; a day's food and exercise programs point at its Bmr row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PainAndGainDatabase_Impl extends PainAndGainDatabase {
  // Each DAO field is volatile so that the unlocked first read in its getter sees either null or a
  // fully built DAO; the fields are set only inside the getters below.
  private volatile PainProfileDao _painProfileDao;

  private volatile FoodDao _foodDao;

  private volatile ExerciseDao _exerciseDao;

  private volatile BmiDao _bmiDao;

  private volatile BmrDao _bmrDao;

  // Called once by Room when the database is built; the returned helper opens the file on first
  // access, and that is when the delegate's callbacks run.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // RoomOpenHelper compares the version passed here with the file's user version to decide
    // whether to create the file, migrate it, or accept it as it is.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Runs for a new file inside RoomOpenHelper's create step; IF NOT EXISTS lets it pass over
        // any table that already exists.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PainProfile` (`id` INTEGER NOT NULL, `gender` INTEGER NOT NULL, `birthDate` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT makes SQLite never reuse a deleted id, so a stale bmiId cannot later match
        // a new Bmi row. weight, height and bmi are TEXT, so SQL ordering or comparison on them is
        // by string, where '9' sorts after '10'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bmi` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `weight` TEXT NOT NULL, `height` TEXT NOT NULL, `bmi` TEXT NOT NULL, `birthDate` TEXT NOT NULL, `date` TEXT NOT NULL)");
        // Allows only one Bmi row per date string. A second insert with the same date fails with a
        // constraint error unless its conflict strategy replaces or ignores it. This holds only if
        // dates are always written in one format, since two spellings of the same day are
        // different strings.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Bmi_date` ON `Bmi` (`date`)");
        // bmiId is the only nullable link column, so a Bmr row may exist without a Bmi row;
        // onValidateSchema expects the same nullability.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Bmr` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `calorie` TEXT NOT NULL, `date` TEXT NOT NULL, `bmiId` INTEGER)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Bmr_date` ON `Bmr` (`date`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodCategory` (`categoryId` INTEGER NOT NULL, `title` TEXT NOT NULL, PRIMARY KEY(`categoryId`))");
        // calorie and protein are TEXT, so any arithmetic on them needs a cast in SQL or parsing
        // in code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Food` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, `calorie` TEXT NOT NULL, `protein` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodUnit` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `foodId` INTEGER NOT NULL, `unitId` INTEGER NOT NULL, `unitGram` TEXT NOT NULL)");
        // The pair index allows each unit at most once per food, while one food may have several
        // units, each with its own gram value.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_FoodUnit_foodId_unitId` ON `FoodUnit` (`foodId`, `unitId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServingUnit` (`id` INTEGER NOT NULL, `unitTitle` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // bmrId is NOT NULL but not a foreign key, so deleting a Bmr row leaves its food entries
        // in place.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FoodProgram` (`foodProgramId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `foodId` INTEGER NOT NULL, `gram` TEXT NOT NULL, `unitValue` INTEGER NOT NULL, `bmrId` INTEGER NOT NULL, `meal` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExerciseCategory` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `imagePath` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Exercise` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `met` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // duration and burnedCalories are INTEGER, unlike the TEXT calorie columns elsewhere, so
        // SQL sums and comparisons on them are numeric.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExerciseProgram` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `exerciseId` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `burnedCalories` INTEGER NOT NULL, `bmrId` INTEGER NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // RoomOpenHelper later compares this stored hash with the first hash passed to it below,
        // and opening fails when they differ, so both must change together with any schema edit.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'deeb28fe38e889d3d864506e8e1102ac')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when the version changes with no migration path and a destructive fallback is
        // allowed. Every table and its data is dropped, and callbacks are told only after the last
        // drop, before the tables are recreated.
        _db.execSQL("DROP TABLE IF EXISTS `PainProfile`");
        _db.execSQL("DROP TABLE IF EXISTS `Bmi`");
        _db.execSQL("DROP TABLE IF EXISTS `Bmr`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `Food`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodUnit`");
        _db.execSQL("DROP TABLE IF EXISTS `ServingUnit`");
        _db.execSQL("DROP TABLE IF EXISTS `FoodProgram`");
        _db.execSQL("DROP TABLE IF EXISTS `ExerciseCategory`");
        _db.execSQL("DROP TABLE IF EXISTS `Exercise`");
        _db.execSQL("DROP TABLE IF EXISTS `ExerciseProgram`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Callbacks hear of a new file only after createAllTables has built every table, so they
        // can already insert rows.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase is set before the tracker is initialised on this connection and before user
        // onOpen callbacks, so queries made from a callback find a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's full-text sync triggers before migrations so that they cannot fire on
        // tables being migrated; no table in this schema is a full-text table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // RoomOpenHelper calls this to check a file after migrating it. It rebuilds, table by table,
      // the shape this class expects and compares it with what is found. The first mismatch ends
      // the check, and a false result aborts the open. A migration must therefore leave every
      // column, type, nullability and index exactly as createAllTables would.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPainProfile = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, SQL type, not-null flag, position in the primary key (1
        // for the single key column, 0 otherwise), default value and origin. Each must match what
        // SQLite reports, so here id matches PRIMARY KEY(id) in createAllTables.
        _columnsPainProfile.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPainProfile.put("gender", new TableInfo.Column("gender", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPainProfile.put("birthDate", new TableInfo.Column("birthDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean the live table must have none, so an extra index
        // created by hand on this table fails the check.
        final HashSet<TableInfo.ForeignKey> _foreignKeysPainProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPainProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPainProfile = new TableInfo("PainProfile", _columnsPainProfile, _foreignKeysPainProfile, _indicesPainProfile);
        final TableInfo _existingPainProfile = TableInfo.read(_db, "PainProfile");
        if (!_infoPainProfile.equals(_existingPainProfile)) {
          // Names the table and its entity class, then prints the expected and found shapes; this
          // text ends up in the exception thrown for a bad migration and shows exactly which part
          // differs.
          return new RoomOpenHelper.ValidationResult(false, "PainProfile(org.welvoria.school.model.painandgain.PainProfile).\n"
                  + " Expected:\n" + _infoPainProfile + "\n"
                  + " Found:\n" + _existingPainProfile);
        }
        // The numbers passed to each HashMap and HashSet are just the counts of columns, keys and
        // indexes; they size the collections and do not limit them.
        final HashMap<String, TableInfo.Column> _columnsBmi = new HashMap<String, TableInfo.Column>(6);
        _columnsBmi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmi.put("weight", new TableInfo.Column("weight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmi.put("height", new TableInfo.Column("height", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmi.put("bmi", new TableInfo.Column("bmi", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmi.put("birthDate", new TableInfo.Column("birthDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmi.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBmi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBmi = new HashSet<TableInfo.Index>(1);
        // Index name, uniqueness and column list must all match, so renaming index_Bmi_date in a
        // migration without changing it here fails validation.
        _indicesBmi.add(new TableInfo.Index("index_Bmi_date", true, Arrays.asList("date")));
        final TableInfo _infoBmi = new TableInfo("Bmi", _columnsBmi, _foreignKeysBmi, _indicesBmi);
        final TableInfo _existingBmi = TableInfo.read(_db, "Bmi");
        if (!_infoBmi.equals(_existingBmi)) {
          return new RoomOpenHelper.ValidationResult(false, "Bmi(org.welvoria.school.model.painandgain.Bmi).\n"
                  + " Expected:\n" + _infoBmi + "\n"
                  + " Found:\n" + _existingBmi);
        }
        final HashMap<String, TableInfo.Column> _columnsBmr = new HashMap<String, TableInfo.Column>(4);
        _columnsBmr.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmr.put("calorie", new TableInfo.Column("calorie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBmr.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The false not-null flag mirrors the missing NOT NULL on bmiId in createAllTables; adding
        // NOT NULL in only one of the two places fails validation.
        _columnsBmr.put("bmiId", new TableInfo.Column("bmiId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBmr = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBmr = new HashSet<TableInfo.Index>(1);
        _indicesBmr.add(new TableInfo.Index("index_Bmr_date", true, Arrays.asList("date")));
        final TableInfo _infoBmr = new TableInfo("Bmr", _columnsBmr, _foreignKeysBmr, _indicesBmr);
        final TableInfo _existingBmr = TableInfo.read(_db, "Bmr");
        if (!_infoBmr.equals(_existingBmr)) {
          return new RoomOpenHelper.ValidationResult(false, "Bmr(org.welvoria.school.model.painandgain.Bmr).\n"
                  + " Expected:\n" + _infoBmr + "\n"
                  + " Found:\n" + _existingBmr);
        }
        final HashMap<String, TableInfo.Column> _columnsFoodCategory = new HashMap<String, TableInfo.Column>(2);
        _columnsFoodCategory.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodCategory = new TableInfo("FoodCategory", _columnsFoodCategory, _foreignKeysFoodCategory, _indicesFoodCategory);
        final TableInfo _existingFoodCategory = TableInfo.read(_db, "FoodCategory");
        if (!_infoFoodCategory.equals(_existingFoodCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodCategory(org.welvoria.school.model.painandgain.FoodCategory).\n"
                  + " Expected:\n" + _infoFoodCategory + "\n"
                  + " Found:\n" + _existingFoodCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsFood = new HashMap<String, TableInfo.Column>(5);
        _columnsFood.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFood.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFood.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFood.put("calorie", new TableInfo.Column("calorie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFood.put("protein", new TableInfo.Column("protein", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFood = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFood = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFood = new TableInfo("Food", _columnsFood, _foreignKeysFood, _indicesFood);
        final TableInfo _existingFood = TableInfo.read(_db, "Food");
        if (!_infoFood.equals(_existingFood)) {
          return new RoomOpenHelper.ValidationResult(false, "Food(org.welvoria.school.model.painandgain.Food).\n"
                  + " Expected:\n" + _infoFood + "\n"
                  + " Found:\n" + _existingFood);
        }
        final HashMap<String, TableInfo.Column> _columnsFoodUnit = new HashMap<String, TableInfo.Column>(4);
        _columnsFoodUnit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodUnit.put("foodId", new TableInfo.Column("foodId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodUnit.put("unitId", new TableInfo.Column("unitId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodUnit.put("unitGram", new TableInfo.Column("unitGram", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodUnit = new HashSet<TableInfo.Index>(1);
        // The column list is compared as an ordered list, so it must read foodId then unitId, as
        // in the CREATE INDEX statement.
        _indicesFoodUnit.add(new TableInfo.Index("index_FoodUnit_foodId_unitId", true, Arrays.asList("foodId","unitId")));
        final TableInfo _infoFoodUnit = new TableInfo("FoodUnit", _columnsFoodUnit, _foreignKeysFoodUnit, _indicesFoodUnit);
        final TableInfo _existingFoodUnit = TableInfo.read(_db, "FoodUnit");
        if (!_infoFoodUnit.equals(_existingFoodUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodUnit(org.welvoria.school.model.painandgain.FoodUnit).\n"
                  + " Expected:\n" + _infoFoodUnit + "\n"
                  + " Found:\n" + _existingFoodUnit);
        }
        final HashMap<String, TableInfo.Column> _columnsServingUnit = new HashMap<String, TableInfo.Column>(2);
        _columnsServingUnit.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServingUnit.put("unitTitle", new TableInfo.Column("unitTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServingUnit = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServingUnit = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServingUnit = new TableInfo("ServingUnit", _columnsServingUnit, _foreignKeysServingUnit, _indicesServingUnit);
        final TableInfo _existingServingUnit = TableInfo.read(_db, "ServingUnit");
        if (!_infoServingUnit.equals(_existingServingUnit)) {
          return new RoomOpenHelper.ValidationResult(false, "ServingUnit(org.welvoria.school.model.painandgain.ServingUnit).\n"
                  + " Expected:\n" + _infoServingUnit + "\n"
                  + " Found:\n" + _existingServingUnit);
        }
        final HashMap<String, TableInfo.Column> _columnsFoodProgram = new HashMap<String, TableInfo.Column>(6);
        _columnsFoodProgram.put("foodProgramId", new TableInfo.Column("foodProgramId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodProgram.put("foodId", new TableInfo.Column("foodId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodProgram.put("gram", new TableInfo.Column("gram", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodProgram.put("unitValue", new TableInfo.Column("unitValue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodProgram.put("bmrId", new TableInfo.Column("bmrId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFoodProgram.put("meal", new TableInfo.Column("meal", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFoodProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFoodProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFoodProgram = new TableInfo("FoodProgram", _columnsFoodProgram, _foreignKeysFoodProgram, _indicesFoodProgram);
        final TableInfo _existingFoodProgram = TableInfo.read(_db, "FoodProgram");
        if (!_infoFoodProgram.equals(_existingFoodProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "FoodProgram(org.welvoria.school.model.painandgain.FoodProgram).\n"
                  + " Expected:\n" + _infoFoodProgram + "\n"
                  + " Found:\n" + _existingFoodProgram);
        }
        final HashMap<String, TableInfo.Column> _columnsExerciseCategory = new HashMap<String, TableInfo.Column>(3);
        _columnsExerciseCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseCategory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseCategory.put("imagePath", new TableInfo.Column("imagePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExerciseCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseCategory = new TableInfo("ExerciseCategory", _columnsExerciseCategory, _foreignKeysExerciseCategory, _indicesExerciseCategory);
        final TableInfo _existingExerciseCategory = TableInfo.read(_db, "ExerciseCategory");
        if (!_infoExerciseCategory.equals(_existingExerciseCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "ExerciseCategory(org.welvoria.school.model.painandgain.ExerciseCategory).\n"
                  + " Expected:\n" + _infoExerciseCategory + "\n"
                  + " Found:\n" + _existingExerciseCategory);
        }
        final HashMap<String, TableInfo.Column> _columnsExercise = new HashMap<String, TableInfo.Column>(4);
        _columnsExercise.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("met", new TableInfo.Column("met", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExercise.put("categoryId", new TableInfo.Column("categoryId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExercise = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExercise = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExercise = new TableInfo("Exercise", _columnsExercise, _foreignKeysExercise, _indicesExercise);
        final TableInfo _existingExercise = TableInfo.read(_db, "Exercise");
        if (!_infoExercise.equals(_existingExercise)) {
          return new RoomOpenHelper.ValidationResult(false, "Exercise(org.welvoria.school.model.painandgain.Exercise).\n"
                  + " Expected:\n" + _infoExercise + "\n"
                  + " Found:\n" + _existingExercise);
        }
        final HashMap<String, TableInfo.Column> _columnsExerciseProgram = new HashMap<String, TableInfo.Column>(5);
        _columnsExerciseProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseProgram.put("exerciseId", new TableInfo.Column("exerciseId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseProgram.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseProgram.put("burnedCalories", new TableInfo.Column("burnedCalories", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExerciseProgram.put("bmrId", new TableInfo.Column("bmrId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExerciseProgram = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExerciseProgram = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExerciseProgram = new TableInfo("ExerciseProgram", _columnsExerciseProgram, _foreignKeysExerciseProgram, _indicesExerciseProgram);
        final TableInfo _existingExerciseProgram = TableInfo.read(_db, "ExerciseProgram");
        if (!_infoExerciseProgram.equals(_existingExerciseProgram)) {
          return new RoomOpenHelper.ValidationResult(false, "ExerciseProgram(org.welvoria.school.model.painandgain.ExerciseProgram).\n"
                  + " Expected:\n" + _infoExerciseProgram + "\n"
                  + " Found:\n" + _existingExerciseProgram);
        }
        // Reached only when all eleven tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Runs after validation has passed during a migration; this schema needs no further step
      // there.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "deeb28fe38e889d3d864506e8e1102ac", "36d3ff7f9e1b05ee1a808d3fc1f873f7");
    // The file name and the factory that picks the SQLite helper both come from the builder's
    // configuration; this class supplies only the open callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no shadow or view tables, so change notifications come only from writes to the
    // eleven tables named below. A table left out of that list would change without telling
    // observers.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PainProfile","Bmi","Bmr","FoodCategory","Food","FoodUnit","ServingUnit","FoodProgram","ExerciseCategory","Exercise","ExerciseProgram");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All deletes share one transaction, so if any statement throws, no table is emptied.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PainProfile`");
      _db.execSQL("DELETE FROM `Bmi`");
      _db.execSQL("DELETE FROM `Bmr`");
      _db.execSQL("DELETE FROM `FoodCategory`");
      _db.execSQL("DELETE FROM `Food`");
      _db.execSQL("DELETE FROM `FoodUnit`");
      _db.execSQL("DELETE FROM `ServingUnit`");
      _db.execSQL("DELETE FROM `FoodProgram`");
      _db.execSQL("DELETE FROM `ExerciseCategory`");
      _db.execSQL("DELETE FROM `Exercise`");
      _db.execSQL("DELETE FROM `ExerciseProgram`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful was reached; the steps after it
      // still run when a delete failed.
      super.endTransaction();
      // A FULL checkpoint copies the write-ahead log into the main file, so the following VACUUM
      // can reclaim the space of the deleted rows.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped when this call is nested in a
      // caller's transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // The unlocked read serves every call after the first, and the synchronized block on this
  // database makes concurrent first callers share one PainProfileDao_Impl. The four getters below
  // follow the same pattern for their own DAOs.
  @Override
  public PainProfileDao getPainProfileDao() {
    if (_painProfileDao != null) {
      return _painProfileDao;
    } else {
      synchronized(this) {
        if(_painProfileDao == null) {
          _painProfileDao = new PainProfileDao_Impl(this);
        }
        return _painProfileDao;
      }
    }
  }

  @Override
  public FoodDao getFoodDao() {
    if (_foodDao != null) {
      return _foodDao;
    } else {
      synchronized(this) {
        if(_foodDao == null) {
          _foodDao = new FoodDao_Impl(this);
        }
        return _foodDao;
      }
    }
  }

  @Override
  public ExerciseDao getExerciseDao() {
    if (_exerciseDao != null) {
      return _exerciseDao;
    } else {
      synchronized(this) {
        if(_exerciseDao == null) {
          _exerciseDao = new ExerciseDao_Impl(this);
        }
        return _exerciseDao;
      }
    }
  }

  @Override
  public BmiDao getBmiDao() {
    if (_bmiDao != null) {
      return _bmiDao;
    } else {
      synchronized(this) {
        if(_bmiDao == null) {
          _bmiDao = new BmiDao_Impl(this);
        }
        return _bmiDao;
      }
    }
  }

  @Override
  public BmrDao getBmrDao() {
    if (_bmrDao != null) {
      return _bmrDao;
    } else {
      synchronized(this) {
        if(_bmrDao == null) {
          _bmrDao = new BmrDao_Impl(this);
        }
        return _bmrDao;
      }
    }
  }
}
