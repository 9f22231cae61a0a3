/*
 * Builds the Room database that gives access to the pain-and-gain DAOs, with the file name taken
 * from the AppSchema singleton. Callers get DAOs through the abstract getters, which Room
 * implements. Schema upgrades from version 1 through 5 run through the chain of migrations in
 * PainDBMigration.kt. Any version gap that chain cannot bridge makes Room drop and rebuild the
 * tables instead of failing.
 */
package org.welvoria.school.controller.core.painandgain

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

import ir.mivaTo.lib.AppSchema

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import org.welvoria.school.model.dao.painandgain.BmiDao
import org.welvoria.school.model.dao.painandgain.BmrDao
import org.welvoria.school.model.dao.painandgain.ExerciseDao
import org.welvoria.school.model.dao.painandgain.FoodDao
import org.welvoria.school.model.dao.painandgain.PainProfileDao

abstract class PainAndGainDatabase : RoomDatabase() {

    abstract fun getPainProfileDao(): PainProfileDao
    abstract fun getFoodDao(): FoodDao
    abstract fun getExerciseDao(): ExerciseDao
    abstract fun getBmiDao(): BmiDao
    abstract fun getBmrDao(): BmrDao


    companion object {

        /**
         * Each call builds a new database object rather than reusing one, so a caller that needs
         * one shared connection has to keep the returned value.
         */
        fun instance(context: Context): PainAndGainDatabase {
            return Room.databaseBuilder(context, PainAndGainDatabase::class.java, AppSchema.getInstance().painAndGainDatabaseName)
                .addMigrations(PD_MIGRATION_1_2, PD_MIGRATION_2_3,PD_MIGRATION_3_4, PD_MIGRATION_4_5)
                .fallbackToDestructiveMigration()
                .addCallback(object : RoomDatabase.Callback() {
                    // Runs only when the database file is first created, not when an existing file
                    // is opened or migrated.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        super.onCreate(db)
                        GlobalScope.launch(Dispatchers.IO) {
                        }
                    }
                })
                .build() as PainAndGainDatabase
        }

    }

}
