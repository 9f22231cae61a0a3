/*
 * Keeps the shopping list as rows of the Product table and reads them back as Product objects.
 * Whole-object writes use adapters keyed on the id column. Targeted updates and deletes use shared
 * prepared statements, each acquired, bound, run inside a transaction and released on every call.
 * Most methods suspend through CoroutinesRoom, with writes on the transaction executor and reads
 * outside a transaction; findProductById and getShoppingList instead block the calling thread.
 * Three methods hand their work to ProductDao's default bodies, passing this object so that any
 * DAO calls made there come back to the methods here.
 */
package org.welvoria.school.mvvm.data.models.db.shop.dao;

import android.database.Cursor;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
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

import org.welvoria.school.mvvm.data.models.local.shop.Product;
import org.welvoria.school.mvvm.data.models.remote.response.shop.InvoiceResDetailProduct;

/**
 * Reads and writes the Product table, the shopping list.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductDao_Impl implements ProductDao {
  // Database that owns every statement, query and transaction used in this class; the adapters and
  // shared statements are all bound to it in the constructor.
  private final RoomDatabase __db;

  // INSERT OR IGNORE: a row that would break a key or unique constraint is skipped without an
  // error, so adding a product whose key is already stored leaves the stored row unchanged.
  private final EntityInsertionAdapter<Product> __insertionAdapterOfProduct;

  // Deletes by the id key. One compiled statement is shared across calls, so each use must acquire
  // it, bind it and release it in that order.
  private final SharedSQLiteStatement __preparedStmtOfDeleteProduct;

  // Rewrites every column of the row whose id equals the object's id; the other columns play no
  // part in matching.
  private final EntityDeletionOrUpdateAdapter<Product> __updateAdapterOfProduct;

  // Matches on productId rather than the id key, so every row that shares that productId is
  // changed by one call.
  private final SharedSQLiteStatement __preparedStmtOfUpdateScoreProduct;

  // Deletes rows whose productType equals either of two bound values.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllAccessAndTileProducts;

  // Deletes rows of either of two types except the single row whose id is bound third.
  private final SharedSQLiteStatement __preparedStmtOfDeleteExpectOne;

  // Sets price and invoiceId on rows matching a productId; like the score update it can touch
  // several rows at once.
  private final SharedSQLiteStatement __preparedStmtOfUpdateProductDetails;

  // Only builds the adapter and statement holders; no SQL reaches the database until a method
  // acquires one of them.
  public ProductDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProduct = new EntityInsertionAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns an id of 0 into NULL, so a product whose id is still 0 does not claim
        // key 0 and the table's key rules supply the value; e.g. id 0 binds NULL, id 5 binds 5.
        return "INSERT OR IGNORE INTO `Product` (`id`,`tileId`,`productName`,`productPic`,`productPrice`,`productType`,`productId`,`percentOfPointsAllowed`,`discountPercent`,`productCount`,`invoiceId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // id and the other int fields are primitives and are always bound as integers; only the
        // five string fields can become SQL NULL.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTileId());
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getProductPic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductPic());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductPrice());
        }
        if (value.getProductType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductType());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductId());
        }
        // Placeholders 8 to 11 follow the column list of the INSERT exactly; adding or reordering
        // a column means changing both the SQL and these indexes together.
        stmt.bindLong(8, value.getPercentOfPointsAllowed());
        stmt.bindLong(9, value.getDiscountPercent());
        stmt.bindLong(10, value.getProductCount());
        stmt.bindLong(11, value.getInvoiceId());
      }
    };
    this.__preparedStmtOfDeleteProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Product WHERE id = ?";
        return _query;
      }
    };
    this.__updateAdapterOfProduct = new EntityDeletionOrUpdateAdapter<Product>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint clash throw and undo just this statement, which then rolls
        // back the surrounding transaction in updateProduct.
        return "UPDATE OR ABORT `Product` SET `id` = ?,`tileId` = ?,`productName` = ?,`productPic` = ?,`productPrice` = ?,`productType` = ?,`productId` = ?,`percentOfPointsAllowed` = ?,`discountPercent` = ?,`productCount` = ?,`invoiceId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Product value) {
        // Same eleven bindings as the insert, except that id is bound directly here rather than
        // through nullif.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getTileId());
        if (value.getProductName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getProductName());
        }
        if (value.getProductPic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductPic());
        }
        if (value.getProductPrice() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getProductPrice());
        }
        if (value.getProductType() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getProductType());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getProductId());
        }
        stmt.bindLong(8, value.getPercentOfPointsAllowed());
        stmt.bindLong(9, value.getDiscountPercent());
        stmt.bindLong(10, value.getProductCount());
        stmt.bindLong(11, value.getInvoiceId());
        // The id is bound in SET (1) and again in WHERE (12) with the same value, so the row is
        // found by its current key and keeps it.
        stmt.bindLong(12, value.getId());
      }
    };
    this.__preparedStmtOfUpdateScoreProduct = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is count, price, productId; updateScoreProduct binds in that same
        // order.
        final String _query = "UPDATE Product SET productCount = ?, productPrice = ? WHERE productId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllAccessAndTileProducts = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Product WHERE productType = ? OR productType = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteExpectOne = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // `id != ?` spares exactly one row of the two types; e.g. types A and B with id 7 over
        // rows (3,A), (7,B), (9,C) deletes only row 3, keeps 7 as the exception and keeps 9 for
        // its type.
        final String _query = "DELETE FROM Product WHERE (productType = ? OR productType = ?) AND id != ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateProductDetails = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is price, invoiceId, productId, which differs from the parameter order
        // of updateProductDetails.
        final String _query = "UPDATE Product SET productPrice = ?, invoiceId = ? WHERE productId = ?";
        return _query;
      }
    };
  }

  @Override
  public Object addToShoppingList(final Product product, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // Runs the INSERT OR IGNORE bound from all the product's fields; the new row key it may
          // return is not used.
          __insertionAdapterOfProduct.insert(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteProduct(final int id, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The argument is bound before the transaction opens, and the shared statement is handed
        // back in finally even when execution throws, so the next call can acquire it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteProduct.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows went; that count is dropped, so callers
          // cannot tell a hit from a miss.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteProduct.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProduct(final Product product, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfProduct.handle(product);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Product findProductById(final String productId) {
    final String _sql = "SELECT * FROM Product WHERE productId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null productId binds NULL, and `= NULL` matches no row, so the method returns null.
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    // Room's guard rejects a blocking query made inside a suspending transaction, throwing instead
    // of running it.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfProductPic = CursorUtil.getColumnIndexOrThrow(_cursor, "productPic");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPercentOfPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "percentOfPointsAllowed");
      final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
      final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      final Product _result;
      // Only the first matching row is mapped; if several rows share the productId, the rest are
      // ignored, and no match leaves _result null.
      if (_cursor.moveToFirst()) {
        _result = new Product();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpTileId;
        _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        _result.setTileId(_tmpTileId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        _result.setProductName(_tmpProductName);
        final String _tmpProductPic;
        if (_cursor.isNull(_cursorIndexOfProductPic)) {
          _tmpProductPic = null;
        } else {
          _tmpProductPic = _cursor.getString(_cursorIndexOfProductPic);
        }
        _result.setProductPic(_tmpProductPic);
        final String _tmpProductPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmpProductPrice = null;
        } else {
          _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        _result.setProductPrice(_tmpProductPrice);
        final String _tmpProductType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null;
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        }
        _result.setProductType(_tmpProductType);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        _result.setProductId(_tmpProductId);
        final int _tmpPercentOfPointsAllowed;
        _tmpPercentOfPointsAllowed = _cursor.getInt(_cursorIndexOfPercentOfPointsAllowed);
        _result.setPercentOfPointsAllowed(_tmpPercentOfPointsAllowed);
        final int _tmpDiscountPercent;
        _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
        _result.setDiscountPercent(_tmpDiscountPercent);
        final int _tmpProductCount;
        _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
        _result.setProductCount(_tmpProductCount);
        final int _tmpInvoiceId;
        _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
        _result.setInvoiceId(_tmpInvoiceId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the acquired query are released in finally; after release the query
      // object belongs to Room's pool and must not be reused.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Product> getShoppingList() {
    final String _sql = "SELECT * FROM Product";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
      final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
      final int _cursorIndexOfProductPic = CursorUtil.getColumnIndexOrThrow(_cursor, "productPic");
      final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
      final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
      final int _cursorIndexOfPercentOfPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "percentOfPointsAllowed");
      final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
      final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
      final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
      // Presized from the cursor's row count; each row becomes a new Product filled through its
      // setters, column by column.
      final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Product _item;
        _item = new Product();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpTileId;
        _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        _item.setTileId(_tmpTileId);
        final String _tmpProductName;
        if (_cursor.isNull(_cursorIndexOfProductName)) {
          _tmpProductName = null;
        } else {
          _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
        }
        _item.setProductName(_tmpProductName);
        final String _tmpProductPic;
        if (_cursor.isNull(_cursorIndexOfProductPic)) {
          _tmpProductPic = null;
        } else {
          _tmpProductPic = _cursor.getString(_cursorIndexOfProductPic);
        }
        _item.setProductPic(_tmpProductPic);
        final String _tmpProductPrice;
        if (_cursor.isNull(_cursorIndexOfProductPrice)) {
          _tmpProductPrice = null;
        } else {
          _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
        }
        _item.setProductPrice(_tmpProductPrice);
        final String _tmpProductType;
        if (_cursor.isNull(_cursorIndexOfProductType)) {
          _tmpProductType = null;
        } else {
          _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
        }
        _item.setProductType(_tmpProductType);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        _item.setProductId(_tmpProductId);
        final int _tmpPercentOfPointsAllowed;
        _tmpPercentOfPointsAllowed = _cursor.getInt(_cursorIndexOfPercentOfPointsAllowed);
        _item.setPercentOfPointsAllowed(_tmpPercentOfPointsAllowed);
        final int _tmpDiscountPercent;
        _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
        _item.setDiscountPercent(_tmpDiscountPercent);
        final int _tmpProductCount;
        _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
        _item.setProductCount(_tmpProductCount);
        final int _tmpInvoiceId;
        _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
        _item.setInvoiceId(_tmpInvoiceId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Object getShoppingProductList(final String filterType, Continuation<? super List<Product>> $completion) {
    return ProductDao.DefaultImpls.getShoppingProductList(ProductDao_Impl.this, filterType, $completion);
  }

  @Override
  public Object addProductToShoppingList(final Product product, Continuation<? super Unit> $completion) {
    return ProductDao.DefaultImpls.addProductToShoppingList(ProductDao_Impl.this, product, $completion);
  }

  @Override
  public Object getScoreProduct(final String type, Continuation<? super List<Product>> $completion) {
    final String _sql = "SELECT * FROM Product WHERE productType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // false runs the callable as a plain read, not inside a write transaction. The statement is
    // bound before this suspend point and released in the callable's finally after its single run.
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfProductPic = CursorUtil.getColumnIndexOrThrow(_cursor, "productPic");
          final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPercentOfPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "percentOfPointsAllowed");
          final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          // One Product per cursor row, built from the same column mapping as getShoppingList.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTileId;
            _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
            _item.setTileId(_tmpTileId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _item.setProductName(_tmpProductName);
            final String _tmpProductPic;
            if (_cursor.isNull(_cursorIndexOfProductPic)) {
              _tmpProductPic = null;
            } else {
              _tmpProductPic = _cursor.getString(_cursorIndexOfProductPic);
            }
            _item.setProductPic(_tmpProductPic);
            final String _tmpProductPrice;
            if (_cursor.isNull(_cursorIndexOfProductPrice)) {
              _tmpProductPrice = null;
            } else {
              _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
            }
            _item.setProductPrice(_tmpProductPrice);
            final String _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            }
            _item.setProductType(_tmpProductType);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProductId(_tmpProductId);
            final int _tmpPercentOfPointsAllowed;
            _tmpPercentOfPointsAllowed = _cursor.getInt(_cursorIndexOfPercentOfPointsAllowed);
            _item.setPercentOfPointsAllowed(_tmpPercentOfPointsAllowed);
            final int _tmpDiscountPercent;
            _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
            _item.setDiscountPercent(_tmpDiscountPercent);
            final int _tmpProductCount;
            _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            _item.setProductCount(_tmpProductCount);
            final int _tmpInvoiceId;
            _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
            _item.setInvoiceId(_tmpInvoiceId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Released after one run because this query is not observed; calling the method again
          // acquires and binds a new statement.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object getScoreShopList(final String productType, Continuation<? super List<Product>> $completion) {
    final String _sql = "SELECT * FROM Product WHERE productType = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (productType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productType);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfProductPic = CursorUtil.getColumnIndexOrThrow(_cursor, "productPic");
          final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPercentOfPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "percentOfPointsAllowed");
          final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTileId;
            _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
            _item.setTileId(_tmpTileId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _item.setProductName(_tmpProductName);
            final String _tmpProductPic;
            if (_cursor.isNull(_cursorIndexOfProductPic)) {
              _tmpProductPic = null;
            } else {
              _tmpProductPic = _cursor.getString(_cursorIndexOfProductPic);
            }
            _item.setProductPic(_tmpProductPic);
            final String _tmpProductPrice;
            if (_cursor.isNull(_cursorIndexOfProductPrice)) {
              _tmpProductPrice = null;
            } else {
              _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
            }
            _item.setProductPrice(_tmpProductPrice);
            final String _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            }
            _item.setProductType(_tmpProductType);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProductId(_tmpProductId);
            final int _tmpPercentOfPointsAllowed;
            _tmpPercentOfPointsAllowed = _cursor.getInt(_cursorIndexOfPercentOfPointsAllowed);
            _item.setPercentOfPointsAllowed(_tmpPercentOfPointsAllowed);
            final int _tmpDiscountPercent;
            _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
            _item.setDiscountPercent(_tmpDiscountPercent);
            final int _tmpProductCount;
            _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            _item.setProductCount(_tmpProductCount);
            final int _tmpInvoiceId;
            _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
            _item.setInvoiceId(_tmpInvoiceId);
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
  public Object updateScoreProduct(final int productCount, final String productPrice, final String productId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScoreProduct.acquire();
        int _argIndex = 1;
        // Placeholders follow the SQL order count, price, productId, which here is also the
        // parameter order.
        _stmt.bindLong(_argIndex, productCount);
        _argIndex = 2;
        if (productPrice == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, productPrice);
        }
        _argIndex = 3;
        // A null productId binds NULL, and `productId = NULL` is never true, so the update touches
        // no rows.
        if (productId == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, productId);
        }
        __db.beginTransaction();
        try {
          // The changed-row count is dropped, so a productId that matches nothing is not reported
          // to the caller.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateScoreProduct.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAllAccessAndTileProducts(final String typeOne, final String typeTwo, final String typeThree, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllAccessAndTileProducts.acquire();
        int _argIndex = 1;
        // A null type binds NULL, so that half of the OR matches nothing while the other half
        // still deletes its rows.
        if (typeOne == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, typeOne);
        }
        _argIndex = 2;
        if (typeTwo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, typeTwo);
        }
        __db.beginTransaction();
        try {
          // Both types are removed in one statement inside one transaction, so a failure leaves
          // rows of both types in place.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteAllAccessAndTileProducts.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteExpectOne(final int id, final String typeOne, final String typeTwo, final String typeThree, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteExpectOne.acquire();
        int _argIndex = 1;
        if (typeOne == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, typeOne);
        }
        _argIndex = 2;
        if (typeTwo == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, typeTwo);
        }
        _argIndex = 3;
        // The kept id is compared with the id key; an id that is not among the matched rows spares
        // nothing, so every row of both types is deleted.
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteExpectOne.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getTileAccessShopList(final String typeOne, final String typeTwo, Continuation<? super List<Product>> $completion) {
    final String _sql = "SELECT * FROM Product WHERE productType = ? OR productType = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Each type is bound on its own; a null in one position narrows the result to rows of the
    // other type.
    if (typeOne == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeOne);
    }
    _argIndex = 2;
    if (typeTwo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeTwo);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfProductPic = CursorUtil.getColumnIndexOrThrow(_cursor, "productPic");
          final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPercentOfPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "percentOfPointsAllowed");
          final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          // The list keeps the cursor order, so the DESC sort on id holds in the returned list.
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTileId;
            _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
            _item.setTileId(_tmpTileId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _item.setProductName(_tmpProductName);
            final String _tmpProductPic;
            if (_cursor.isNull(_cursorIndexOfProductPic)) {
              _tmpProductPic = null;
            } else {
              _tmpProductPic = _cursor.getString(_cursorIndexOfProductPic);
            }
            _item.setProductPic(_tmpProductPic);
            final String _tmpProductPrice;
            if (_cursor.isNull(_cursorIndexOfProductPrice)) {
              _tmpProductPrice = null;
            } else {
              _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
            }
            _item.setProductPrice(_tmpProductPrice);
            final String _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            }
            _item.setProductType(_tmpProductType);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProductId(_tmpProductId);
            final int _tmpPercentOfPointsAllowed;
            _tmpPercentOfPointsAllowed = _cursor.getInt(_cursorIndexOfPercentOfPointsAllowed);
            _item.setPercentOfPointsAllowed(_tmpPercentOfPointsAllowed);
            final int _tmpDiscountPercent;
            _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
            _item.setDiscountPercent(_tmpDiscountPercent);
            final int _tmpProductCount;
            _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            _item.setProductCount(_tmpProductCount);
            final int _tmpInvoiceId;
            _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
            _item.setInvoiceId(_tmpInvoiceId);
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
  public Object getLastAccessTileScoreProduct(final String typeOne, final String typeTwo, final String typeThree, Continuation<? super List<Product>> $completion) {
    final String _sql = "SELECT * FROM Product WHERE productType = ? OR productType = ? ORDER BY id DESC";
    // Two arguments are reserved, matching the two placeholders that the two bindings below fill.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (typeOne == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeOne);
    }
    _argIndex = 2;
    if (typeTwo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, typeTwo);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<List<Product>>() {
      @Override
      public List<Product> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
          final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "productName");
          final int _cursorIndexOfProductPic = CursorUtil.getColumnIndexOrThrow(_cursor, "productPic");
          final int _cursorIndexOfProductPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "productPrice");
          final int _cursorIndexOfProductType = CursorUtil.getColumnIndexOrThrow(_cursor, "productType");
          final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "productId");
          final int _cursorIndexOfPercentOfPointsAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "percentOfPointsAllowed");
          final int _cursorIndexOfDiscountPercent = CursorUtil.getColumnIndexOrThrow(_cursor, "discountPercent");
          final int _cursorIndexOfProductCount = CursorUtil.getColumnIndexOrThrow(_cursor, "productCount");
          final int _cursorIndexOfInvoiceId = CursorUtil.getColumnIndexOrThrow(_cursor, "invoiceId");
          final List<Product> _result = new ArrayList<Product>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Product _item;
            _item = new Product();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpTileId;
            _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
            _item.setTileId(_tmpTileId);
            final String _tmpProductName;
            if (_cursor.isNull(_cursorIndexOfProductName)) {
              _tmpProductName = null;
            } else {
              _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
            }
            _item.setProductName(_tmpProductName);
            final String _tmpProductPic;
            if (_cursor.isNull(_cursorIndexOfProductPic)) {
              _tmpProductPic = null;
            } else {
              _tmpProductPic = _cursor.getString(_cursorIndexOfProductPic);
            }
            _item.setProductPic(_tmpProductPic);
            final String _tmpProductPrice;
            if (_cursor.isNull(_cursorIndexOfProductPrice)) {
              _tmpProductPrice = null;
            } else {
              _tmpProductPrice = _cursor.getString(_cursorIndexOfProductPrice);
            }
            _item.setProductPrice(_tmpProductPrice);
            final String _tmpProductType;
            if (_cursor.isNull(_cursorIndexOfProductType)) {
              _tmpProductType = null;
            } else {
              _tmpProductType = _cursor.getString(_cursorIndexOfProductType);
            }
            _item.setProductType(_tmpProductType);
            final String _tmpProductId;
            if (_cursor.isNull(_cursorIndexOfProductId)) {
              _tmpProductId = null;
            } else {
              _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
            }
            _item.setProductId(_tmpProductId);
            final int _tmpPercentOfPointsAllowed;
            _tmpPercentOfPointsAllowed = _cursor.getInt(_cursorIndexOfPercentOfPointsAllowed);
            _item.setPercentOfPointsAllowed(_tmpPercentOfPointsAllowed);
            final int _tmpDiscountPercent;
            _tmpDiscountPercent = _cursor.getInt(_cursorIndexOfDiscountPercent);
            _item.setDiscountPercent(_tmpDiscountPercent);
            final int _tmpProductCount;
            _tmpProductCount = _cursor.getInt(_cursorIndexOfProductCount);
            _item.setProductCount(_tmpProductCount);
            final int _tmpInvoiceId;
            _tmpInvoiceId = _cursor.getInt(_cursorIndexOfInvoiceId);
            _item.setInvoiceId(_tmpInvoiceId);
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
  public Object updateProductDetails(final String id, final String price, final int invoiceCode, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateProductDetails.acquire();
        int _argIndex = 1;
        if (price == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, price);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, invoiceCode);
        _argIndex = 3;
        // A null id binds NULL, which matches no productId, so no row gets the new price or
        // invoice.
        if (id == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, id);
        }
        __db.beginTransaction();
        try {
          // Every row sharing the productId receives the same price and invoiceId in one
          // statement.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released in finally after endTransaction, so the shared statement returns to its
          // holder whether the update committed or rolled back.
          __preparedStmtOfUpdateProductDetails.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateProducts(final List<InvoiceResDetailProduct> invoiceResDetailsProducts, final int invoiceCode, Continuation<? super Unit> $completion) {
    return ProductDao.DefaultImpls.updateProducts(ProductDao_Impl.this, invoiceResDetailsProducts, invoiceCode, $completion);
  }
}
