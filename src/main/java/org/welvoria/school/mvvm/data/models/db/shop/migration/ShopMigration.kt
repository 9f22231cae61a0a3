/*
 * Room schema migrations for the shop database: MIGRATION_1_2 adds the Factors table and
 * MIGRATION_2_3 rebuilds Product with a unique productId index, and Room runs each only once it is
 * registered with the database builder.
 */
package org.welvoria.school.mvvm.data.models.db.shop.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        database.execSQL("CREATE TABLE IF NOT EXISTS Factors(factorSerial TEXT PRIMARY KEY  NOT NULL,factorFee TEXT NOT NULL,factorDate TEXT NOT NULL,factorPaymentState INTEGER NOT NULL)")
    }
}

val MIGRATION_2_3 = object : Migration(2, 3) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // Dropping first discards every existing Product row, so upgraded databases start with no
        // products.
        database.execSQL("DROP TABLE IF EXISTS Product")
        database.execSQL("CREATE TABLE IF NOT EXISTS Product(id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,tileId INTEGER NOT NULL,productName TEXT NOT NULL,productPic TEXT NOT NULL,productPrice TEXT NOT NULL,productType TEXT NOT NULL,productId TEXT NOT NULL,percentOfPointsAllowed INTEGER NOT NULL,discountPercent INTEGER NOT NULL,productCount INTEGER NOT NULL,invoiceId INTEGER NOT NULL)")
        database.execSQL("CREATE UNIQUE INDEX index_Product_productId ON Product (productId)")
    }
}
