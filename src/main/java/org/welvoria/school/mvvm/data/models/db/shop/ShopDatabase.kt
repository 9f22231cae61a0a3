/*
 * Builds the Room database holding the Product and Factors tables in a store named ShopDB, and
 * gives out one DAO per table.
 */
package org.welvoria.school.mvvm.data.models.db.shop

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import org.welvoria.school.mvvm.data.models.db.shop.dao.FactorsDao
import org.welvoria.school.mvvm.data.models.db.shop.dao.ProductDao
import org.welvoria.school.mvvm.data.models.db.shop.migration.MIGRATION_1_2
import org.welvoria.school.mvvm.data.models.db.shop.migration.MIGRATION_2_3
import org.welvoria.school.mvvm.data.models.local.shop.Factors
import org.welvoria.school.mvvm.data.models.local.shop.Product

@Database(entities = [Product::class, Factors::class], version = 3)
abstract class ShopDatabase : RoomDatabase() {
    abstract fun getProductDao(): ProductDao
    abstract fun getFactorsDao(): FactorsDao

    companion object {
        fun instance(context: Context): ShopDatabase {
            // Each call builds a new database object. Upgrades run MIGRATION_1_2 and then
            // MIGRATION_2_3 to reach version 3, and any upgrade path without a registered
            // migration drops and recreates the tables, losing stored rows.
            return Room.databaseBuilder(
                context,
                ShopDatabase::class.java,"ShopDB"
            ).addMigrations(MIGRATION_1_2,MIGRATION_2_3)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
