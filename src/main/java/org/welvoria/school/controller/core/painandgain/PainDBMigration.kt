/*
 * Defines schema migration steps, each a Migration object that Room runs in version order from the
 * stored version to the target, passing it the open database. Most steps drop a table and recreate
 * it, so rows in FoodProgram, FoodUnit, Bmr and Bmi are thrown away rather than carried across.
 * Later steps override earlier ones: FoodProgram from 2→3 is rebuilt with a renamed key in 3→4,
 * and FoodUnit's plain index from 2→3 becomes unique in 4→5. The statements must match the tables
 * Room expects at each version, or Room's schema check after migrating fails.
 */
package org.welvoria.school.controller.core.painandgain

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Version 1 to 2 adds favorite and bookmark tables, each keyed only by server_Id, plus the
 * Template table, and removes TileDetails.
 */
val PD_MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        //favorite

        val sql = ("CREATE TABLE IF NOT EXISTS FavTiles (server_Id INTEGER PRIMARY KEY NOT NULL)")
        // IF NOT EXISTS leaves a table that already has this name as it is, with its old columns.
        database.execSQL(sql)

        val bookmarkSql = ("CREATE TABLE IF NOT EXISTS BookmarkTiles (server_Id INTEGER PRIMARY KEY NOT NULL)")
        database.execSQL(bookmarkSql)

        val template =
            "CREATE TABLE IF NOT EXISTS Template (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "templateId INTEGER NOT NULL," +
                    "positionMode INTEGER NOT NULL," +
                    "scrollable INTEGER NOT NULL, " +
                    "scrollMode INTEGER NOT NULL," +
                    "width INTEGER NOT NULL," +
                    "height INTEGER NOT NULL," +
                    "bg TEXT NOT NULL" +
                    ")"
        database.execSQL(template)

        database.execSQL("DROP TABLE IF EXISTS TileDetails")
    }
}

val PD_MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping first makes sure the CREATE below builds the new shape; with IF NOT EXISTS
        // alone, an old FoodUnit would keep its previous columns.
        database.execSQL("DROP TABLE IF EXISTS FoodUnit")
        val foodUnit = "CREATE TABLE IF NOT EXISTS FoodUnit " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "foodId INTEGER NOT NULL," +
                "unitId INTEGER NOT NULL," +
                "unitGram TEXT NOT NULL" +
                ")"
        database.execSQL(foodUnit)

        // This has no IF NOT EXISTS and still succeeds, because FoodUnit was just recreated and
        // dropping a table also drops its indexes.
        database.execSQL("CREATE INDEX index_FoodUnit_foodId_unitId ON FoodUnit (foodId,unitId)")

        database.execSQL("DROP TABLE IF EXISTS FoodProgram")

        val program =
            "CREATE TABLE IF NOT EXISTS FoodProgram (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "foodId INTEGER NOT NULL," +
                    "gram TEXT NOT NULL," +
                    "unitValue INTEGER NOT NULL," +
                    "bmrId INTEGER NOT NULL," +
                    "meal TEXT NOT NULL" +
                    ")"

        database.execSQL(program)
    }
}

val PD_MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Changes the key column from id to foodProgramId by dropping and recreating the table, so
        // every stored program row is lost.
        database.execSQL("DROP TABLE IF EXISTS FoodProgram")
        val program =
            "CREATE TABLE IF NOT EXISTS FoodProgram (foodProgramId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                    "foodId INTEGER NOT NULL," +
                    "gram TEXT NOT NULL," +
                    "unitValue INTEGER NOT NULL," +
                    "bmrId INTEGER NOT NULL," +
                    "meal TEXT NOT NULL" +
                    ")"

        database.execSQL(program)
    }
}

val PD_MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // All three tables are dropped before any is recreated, so no old rows remain that could
        // clash with the unique indexes created below.
        database.execSQL("DROP TABLE IF EXISTS Bmr")
        database.execSQL("DROP TABLE IF EXISTS Bmi")
        database.execSQL("DROP TABLE IF EXISTS FoodUnit")
        // bmiId is the one column without NOT NULL, so a Bmr row may have no linked Bmi.
        database.execSQL("CREATE TABLE IF NOT EXISTS Bmr " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "calorie TEXT NOT NULL," +
                "date TEXT NOT NULL," +
                "bmiId INTEGER" +
                ")")
        database.execSQL("CREATE TABLE IF NOT EXISTS Bmi " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "weight TEXT NOT NULL," +
                "height TEXT NOT NULL," +
                "bmi TEXT NOT NULL," +
                "birthDate TEXT NOT NULL," +
                "date TEXT NOT NULL" +
                ")")
        database.execSQL("CREATE TABLE IF NOT EXISTS FoodUnit " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL," +
                "foodId INTEGER NOT NULL," +
                "unitId INTEGER NOT NULL," +
                "unitGram TEXT NOT NULL" +
                ")")

        // At most one Bmr row and one Bmi row can exist per date string; a second insert with the
        // same date hits the constraint, and the DAO's insert decides how that conflict is
        // handled.
        database.execSQL("CREATE UNIQUE INDEX index_Bmr_date ON Bmr (date)")
        database.execSQL("CREATE UNIQUE INDEX index_Bmi_date ON Bmi (date)")
        // The 2→3 index had this same name but was not unique; dropping FoodUnit above removed it,
        // so the name is free.
        database.execSQL("CREATE UNIQUE INDEX index_FoodUnit_foodId_unitId ON FoodUnit (foodId,unitId)")
    }
}

/**
 * Adds the Reminder table; its id column, unlike the others, has no NOT NULL, and inserting null
 * there makes SQLite assign a new rowid.
 */
val PD_MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS Reminder " +
                "(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "createDate TEXT NOT NULL," +
                "remindDate TEXT NOT NULL," +
                "remindTime Text NOT NULL," +
                "remindDescription TEXT NOT NULL" +
                ")")
    }
}
