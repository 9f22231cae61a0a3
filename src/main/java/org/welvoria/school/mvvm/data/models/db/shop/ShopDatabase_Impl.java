/*
 * Opens the shop database and hands out its two DAOs. On a fresh file, RoomOpenHelper creates the
 * Product and Factors tables. On an existing file, after any migrations, it compares the live
 * schema with the column and index descriptions in onValidateSchema and refuses to open on any
 * difference. onOpen keeps the database and starts the invalidation tracker, which watches exactly
 * Product and Factors so observed queries over them run again after writes. Each DAO getter builds
 * its DAO lazily, only once, over this shared database.
 */
package org.welvoria.school.mvvm.data.models.db.shop;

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

import org.welvoria.school.mvvm.data.models.db.shop.dao.FactorsDao;
import org.welvoria.school.mvvm.data.models.db.shop.dao.FactorsDao_Impl;
import org.welvoria.school.mvvm.data.models.db.shop.dao.ProductDao;
import org.welvoria.school.mvvm.data.models.db.shop.dao.ProductDao_Impl;

/**
 * The shop database at schema version 3, the tables MIGRATION_2_3 leaves: the shopping list in Product
 * (one row per productId) and the invoices in Factors.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ShopDatabase_Impl extends ShopDatabase {
  // volatile, so a DAO built under the lock in getProductDao is seen fully constructed by threads
  // that read the field without locking.
  private volatile ProductDao _productDao;

  private volatile FactorsDao _factorsDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 3 is the schema version; a file at a lower version is migrated up to 3 before
    // onValidateSchema runs.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Product` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `tileId` INTEGER NOT NULL, `productName` TEXT NOT NULL, `productPic` TEXT NOT NULL, `productPrice` TEXT NOT NULL, `productType` TEXT NOT NULL, `productId` TEXT NOT NULL, `percentOfPointsAllowed` INTEGER NOT NULL, `discountPercent` INTEGER NOT NULL, `productCount` INTEGER NOT NULL, `invoiceId` INTEGER NOT NULL)");
        // Two Product rows can never share a productId, even though id is the primary key; an
        // insert that repeats a productId hits this unique constraint.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_Product_productId` ON `Product` (`productId`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Factors` (`factorSerial` TEXT NOT NULL, `factorFee` TEXT NOT NULL, `factorDate` TEXT NOT NULL, `factorPaymentState` INTEGER NOT NULL, PRIMARY KEY(`factorSerial`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This is the same first string passed to RoomOpenHelper below; on open, Room compares the
        // stored value with it to detect a schema that changed without a version change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '936dfbf9b1433e79b8b61dad3bf0d751')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Reached on destructive migration; both tables are dropped before the callbacks hear of
        // it, and createAllTables then rebuilds them empty.
        _db.execSQL("DROP TABLE IF EXISTS `Product`");
        _db.execSQL("DROP TABLE IF EXISTS `Factors`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        // Installs the tracker on this connection; without it, observers of Product and Factors
        // would not be told about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any full-text-search sync triggers before migrating; no table here is an FTS
        // table, so onPostMigrate has nothing to restore.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsProduct = new HashMap<String, TableInfo.Column>(11);
        // Primary-key position 1 makes id the only key column, and 0 leaves the other columns out
        // of the key. Every column is NOT NULL with no default, matching the CREATE TABLE above.
        _columnsProduct.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("tileId", new TableInfo.Column("tileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productName", new TableInfo.Column("productName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productPic", new TableInfo.Column("productPic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productPrice", new TableInfo.Column("productPrice", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productType", new TableInfo.Column("productType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productId", new TableInfo.Column("productId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("percentOfPointsAllowed", new TableInfo.Column("percentOfPointsAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("discountPercent", new TableInfo.Column("discountPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("productCount", new TableInfo.Column("productCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProduct.put("invoiceId", new TableInfo.Column("invoiceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProduct = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProduct = new HashSet<TableInfo.Index>(1);
        _indicesProduct.add(new TableInfo.Index("index_Product_productId", true, Arrays.asList("productId")));
        final TableInfo _infoProduct = new TableInfo("Product", _columnsProduct, _foreignKeysProduct, _indicesProduct);
        // TableInfo.read loads the live table's columns, foreign keys and indices. Any difference,
        // for example a missing productId index, returns a failure that carries both descriptions,
        // and the database is not opened.
        final TableInfo _existingProduct = TableInfo.read(_db, "Product");
        if (!_infoProduct.equals(_existingProduct)) {
          return new RoomOpenHelper.ValidationResult(false, "Product(org.welvoria.school.mvvm.data.models.local.shop.Product).\n"
                  + " Expected:\n" + _infoProduct + "\n"
                  + " Found:\n" + _existingProduct);
        }
        final HashMap<String, TableInfo.Column> _columnsFactors = new HashMap<String, TableInfo.Column>(4);
        _columnsFactors.put("factorSerial", new TableInfo.Column("factorSerial", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFactors.put("factorFee", new TableInfo.Column("factorFee", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFactors.put("factorDate", new TableInfo.Column("factorDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFactors.put("factorPaymentState", new TableInfo.Column("factorPaymentState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFactors = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFactors = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFactors = new TableInfo("Factors", _columnsFactors, _foreignKeysFactors, _indicesFactors);
        final TableInfo _existingFactors = TableInfo.read(_db, "Factors");
        if (!_infoFactors.equals(_existingFactors)) {
          return new RoomOpenHelper.ValidationResult(false, "Factors(org.welvoria.school.mvvm.data.models.local.shop.Factors).\n"
                  + " Expected:\n" + _infoFactors + "\n"
                  + " Found:\n" + _existingFactors);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "936dfbf9b1433e79b8b61dad3bf0d751", "4a37aa17ca4113ea82e93bc7d0e05b2e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because this database has no FTS shadow tables and no views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Product","Factors");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, because the deletes and the VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Product`");
      _db.execSQL("DELETE FROM `Factors`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint writes the write-ahead log back into the main file so that VACUUM can
      // shrink it. VACUUM is skipped while an outer transaction is still open, because SQLite
      // cannot vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public ProductDao getProductDao() {
    // The unlocked read is the fast path; the second null check under the lock stops two threads
    // from each building a ProductDao_Impl.
    if (_productDao != null) {
      return _productDao;
    } else {
      synchronized(this) {
        if(_productDao == null) {
          _productDao = new ProductDao_Impl(this);
        }
        return _productDao;
      }
    }
  }

  @Override
  public FactorsDao getFactorsDao() {
    // Follows the same once-only pattern as getProductDao, for the Factors DAO.
    if (_factorsDao != null) {
      return _factorsDao;
    } else {
      synchronized(this) {
        if(_factorsDao == null) {
          _factorsDao = new FactorsDao_Impl(this);
        }
        return _factorsDao;
      }
    }
  }
}
