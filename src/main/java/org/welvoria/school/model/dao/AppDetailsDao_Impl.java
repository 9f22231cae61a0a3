/*
 * Stores and reads four kinds of app records (transactions, settings, notifications and drawer
 * entries) in a Room database. Each write maps an entity's getters to SQL parameters, and each
 * read maps cursor columns back onto a new entity through its setters. Writes go through INSERT OR
 * REPLACE adapters, one Id-keyed delete adapter and three reusable statements that empty whole
 * tables, and each write runs inside a database transaction so a failure rolls it back. Blocking
 * methods refuse to run inside a suspending transaction, Continuation-taking methods run through
 * Room's coroutine helpers, and the LiveData methods re-run their query when the watched table
 * changes. The combined operations delegate to the interface's default bodies, wrapped in one
 * transaction.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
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

import org.welvoria.school.model.Drawer;
import org.welvoria.school.model.Notification;
import org.welvoria.school.model.Settings;
import org.welvoria.school.model.Transactions;

/**
 * Holds one prepared writer per write operation, all built in the constructor and reused on every
 * call, while each read builds a fresh query object per call; everything shares the single
 * database passed in.
 */
public final class AppDetailsDao_Impl implements AppDetailsDao {
  /**
   * Database that every adapter and query runs against; it also supplies the transactions and the
   * invalidation tracker behind the LiveData reads.
   */
  private final RoomDatabase __db;

  /**
   * Writes Transactions rows and sends an Id of 0 as NULL instead of 0.
   */
  private final EntityInsertionAdapter<Transactions> __insertionAdapterOfTransactions;

  /**
   * Writes Settings rows with the id bound as given, including NULL.
   */
  private final EntityInsertionAdapter<Settings> __insertionAdapterOfSettings;

  /**
   * Writes Notification rows, with the same 0-to-NULL handling of Id as Transactions.
   */
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  /**
   * Writes Drawer rows with the id bound as given, including NULL.
   */
  private final EntityInsertionAdapter<Drawer> __insertionAdapterOfDrawer;

  /**
   * Removes Transactions rows matched on Id alone; every other field of the passed objects is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Transactions> __deletionAdapterOfTransactions;

  /**
   * Reusable statement that clears the Settings table; deleteSettings acquires it and releases it
   * around each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteSettings;

  /**
   * Reusable statement that clears the Notification table, used only by deleteNotifications.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteNotifications;

  /**
   * Reusable statement that clears the Drawer table, used only by deleteDrawers.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteDrawers;

  /**
   * Only defines SQL text and binding rules here; nothing is run against the database until one of
   * the methods below is called.
   */
  public AppDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTransactions = new EntityInsertionAdapter<Transactions>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a bound Id of 0 into NULL and keeps any other Id. With OR REPLACE, a
        // row that clashes with an existing key is overwritten instead of failing the insert. For
        // example, Id 7 replaces the stored row 7.
        return "INSERT OR REPLACE INTO `Transactions` (`Id`,`Title`,`Date`,`IsCost`,`TileId`,`Amount`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transactions value) {
        // Parameter numbers follow the column list in the query: 1 Id, 2 Title, 3 Date, 4 IsCost,
        // 5 TileId, 6 Amount. Reordering either side without the other would write values into the
        // wrong columns.
        stmt.bindLong(1, value.getId());
        // Nullable text needs an explicit bindNull, because SQLite statements on Android reject a
        // null string passed to bindString.
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getDate() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDate());
        }
        final int _tmp;
        // SQLite has no boolean type, so IsCost is stored as 1 for true and 0 for false. The
        // readers below turn any non-zero value back into true.
        _tmp = value.getIsCost() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getTileId());
        stmt.bindLong(6, value.getAmount());
      }
    };
    this.__insertionAdapterOfSettings = new EntityInsertionAdapter<Settings>(__db) {
      @Override
      public String createQuery() {
        // Unlike Transactions, there is no nullif here, so id is written exactly as bound, and a
        // null id goes in as NULL. The eighteen placeholders match the bind indexes 1 to 18 below
        // one-to-one.
        return "INSERT OR REPLACE INTO `Settings` (`id`,`firstPageBgImg`,`menuBgColor`,`menuFontColor`,`menuFooterBgColor`,`barColor`,`toolbarFontColor`,`showMessageIcon`,`showBookIcon`,`showSearchIcon`,`showSignalStatus`,`coinName`,`scoreEquivalent`,`scorePlusValue`,`inviteText`,`shareText`,`shareType`,`shareLink`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Settings value) {
        // id is a nullable Integer, so it is unboxed for bindLong only after the null check.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getFirstPageBgImg() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstPageBgImg());
        }
        if (value.getMenuBgColor() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMenuBgColor());
        }
        if (value.getMenuFontColor() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMenuFontColor());
        }
        if (value.getMenuFooterBgColor() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getMenuFooterBgColor());
        }
        if (value.getBarColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBarColor());
        }
        if (value.getToolbarFontColor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getToolbarFontColor());
        }
        // The four display flags, parameters 8 to 11, are each stored as 1 or 0.
        final int _tmp;
        _tmp = value.getShowMessageIcon() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getShowBookIcon() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.getShowSearchIcon() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.getShowSignalStatus() ? 1 : 0;
        stmt.bindLong(11, _tmp_3);
        if (value.getCoinName() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCoinName());
        }
        // scoreEquivalent and scorePlusValue are nullable numbers, so a missing value stays NULL
        // in the table instead of becoming 0.
        if (value.getScoreEquivalent() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, value.getScoreEquivalent());
        }
        if (value.getScorePlusValue() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, value.getScorePlusValue());
        }
        if (value.getInviteText() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInviteText());
        }
        if (value.getShareText() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShareText());
        }
        // shareType is bound with no null check, so its getter must always yield a number.
        stmt.bindLong(17, value.getShareType());
        if (value.getShareLink() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getShareLink());
        }
      }
    };
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // Id goes through nullif, so 0 becomes NULL. nId is a separate column and is bound as
        // given, with no such conversion.
        return "INSERT OR REPLACE INTO `Notification` (`Id`,`nId`,`Title`,`Text`,`Date`,`isSeen`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getNId());
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDate());
        }
        final int _tmp;
        // isSeen is stored as 1 or 0 and read back with a non-zero test.
        _tmp = value.isSeen() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__insertionAdapterOfDrawer = new EntityInsertionAdapter<Drawer>(__db) {
      @Override
      public String createQuery() {
        // order is back-quoted because ORDER is an SQL keyword, and the statement would not parse
        // with a bare column named order.
        return "INSERT OR REPLACE INTO `Drawer` (`id`,`title`,`eventData`,`event`,`order`,`fontColor`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Drawer value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEventData());
        }
        if (value.getEvent() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEvent());
        }
        // order is bound as text, so any text comparison on it sorts "10" before "2".
        if (value.getOrder() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOrder());
        }
        if (value.getFontColor() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFontColor());
        }
      }
    };
    this.__deletionAdapterOfTransactions = new EntityDeletionOrUpdateAdapter<Transactions>(__db) {
      @Override
      public String createQuery() {
        // Only Id picks the row, so an object whose Id matches no stored row deletes nothing and
        // raises no error.
        return "DELETE FROM `Transactions` WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Transactions value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteSettings = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Settings WHERE 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteNotifications = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Notification WHERE 1";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteDrawers = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM Drawer WHERE 1";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction. If any row throws, setTransactionSuccessful is
   * skipped and endTransaction rolls back every row of this call. An empty list commits without
   * writing anything.
   */
  @Override
  public void insertTransaction(final List<Transactions> vararg) {
    // Fails fast when called inside a suspending transaction, which this blocking path cannot
    // join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTransactions.insert(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Inserts one Settings object. Through OR REPLACE, an object whose id clashes with a stored row
   * overwrites that row.
   */
  @Override
  public void insertSetting(final Settings vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSettings.insert(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch insert of notifications with all-or-nothing commit, following the same steps as
   * insertTransaction.
   */
  @Override
  public void insertNotifications(final List<Notification> vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfNotification.insert(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Batch insert of drawer entries, all committed together or all rolled back.
   */
  @Override
  public void insertDrawers(final List<Drawer> vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDrawer.insert(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * handleMultiple runs the Id-keyed delete once per element, and all of those deletes share this
   * one transaction.
   */
  @Override
  public void deleteTransaction(final List<Transactions> vararg) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTransactions.handleMultiple(vararg);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Runs the interface's default body inside a transaction. DAO calls that the body makes on this
   * instance open nested transactions, and those commit only when this outer one does, so an
   * exception at any step rolls back every step.
   */
  @Override
  public void insertAndUpdateTranaction(final List<Transactions> list) {
    __db.beginTransaction();
    try {
      // Passing this instance lets the default body call back into the insert and delete methods
      // of this class.
      AppDetailsDao.DefaultImpls.insertAndUpdateTranaction(AppDetailsDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending form of a combined write. withTransaction runs the default body as a suspend block
   * inside one transaction. Seen from Java, it returns either the finished result or the
   * coroutine-suspended marker.
   */
  @Override
  public Object deleteAndInsertSettings(final Settings setting, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // __cont is the continuation of the transaction block. The caller's own continuation goes
        // to withTransaction as its last argument.
        return AppDetailsDao.DefaultImpls.deleteAndInsertSettings(AppDetailsDao_Impl.this, setting, __cont);
      }
    }, continuation);
  }

  /**
   * Same transaction wrapping as insertAndUpdateTranaction, but around the notification replace
   * done by the default body.
   */
  @Override
  public void deleteAndInsertNotifications(final List<Notification> list) {
    __db.beginTransaction();
    try {
      AppDetailsDao.DefaultImpls.deleteAndInsertNotifications(AppDetailsDao_Impl.this, list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Suspending drawer replace, run inside one transaction through withTransaction like
   * deleteAndInsertSettings.
   */
  @Override
  public Object deleteAndInsertDrawers(final List<Drawer> drawers, final Continuation<? super Unit> continuation) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return AppDetailsDao.DefaultImpls.deleteAndInsertDrawers(AppDetailsDao_Impl.this, drawers, __cont);
      }
    }, continuation);
  }

  /**
   * The shared statement is acquired before the transaction and released in finally after the
   * transaction ends, so a failed delete still hands the compiled statement back for the next
   * call.
   */
  @Override
  public void deleteSettings() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSettings.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count returned by executeUpdateDelete is discarded. Clearing an already
      // empty table succeeds with 0 rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteSettings.release(_stmt);
    }
  }

  /**
   * Clears all notifications in one transaction, using the same acquire-and-release pattern as
   * deleteSettings.
   */
  @Override
  public void deleteNotifications() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteNotifications.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteNotifications.release(_stmt);
    }
  }

  /**
   * Clears all drawer entries in one transaction, using the same acquire-and-release pattern as
   * deleteSettings.
   */
  @Override
  public void deleteDrawers() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteDrawers.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteDrawers.release(_stmt);
    }
  }

  /**
   * Blocking read of the whole Transactions table on the calling thread. It returns an empty list,
   * never null, when there are no rows. The query has no ORDER BY, so row order is not defined by
   * it.
   */
  @Override
  public List<Transactions> findAllTransaction() {
    // SQLite table names are case-insensitive, so lowercase transactions reads the same table that
    // the insert adapter writes as Transactions.
    final String _sql = "SELECT * FROM transactions";
    // 0 is the argument count, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if a column is absent instead of silently reading the wrong one.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
      final int _cursorIndexOfIsCost = CursorUtil.getColumnIndexOrThrow(_cursor, "IsCost");
      final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "TileId");
      final int _cursorIndexOfAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "Amount");
      // Presized to the cursor's row count so the list does not grow while it is filled.
      final List<Transactions> _result = new ArrayList<Transactions>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Transactions _item;
        _item = new Transactions();
        final int _tmpId;
        // Cursor.getInt reads a NULL column as 0, so a NULL Id, TileId or Amount comes back as 0.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDate;
        _tmpDate = _cursor.getString(_cursorIndexOfDate);
        _item.setDate(_tmpDate);
        final boolean _tmpIsCost;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsCost);
        // Any non-zero value reads as true, matching the 1 or 0 that the insert adapter writes.
        _tmpIsCost = _tmp != 0;
        _item.setIsCost(_tmpIsCost);
        final int _tmpTileId;
        _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
        _item.setTileId(_tmpTileId);
        final int _tmpAmount;
        _tmpAmount = _cursor.getInt(_cursorIndexOfAmount);
        _item.setAmount(_tmpAmount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Suspending read of at most one Settings row, completing with null when the table is empty. The
   * query object is acquired here and released inside the callable after its single run.
   */
  @Override
  public Object getSettings(final Continuation<? super Settings> continuation) {
    // WHERE 1 filters nothing. LIMIT 1 with no ORDER BY means that, if several rows exist, the
    // query does not specify which one is returned.
    final String _sql = "SELECT * FROM Settings WHERE 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // false means the read is not wrapped in a transaction.
    return CoroutinesRoom.execute(__db, false, new Callable<Settings>() {
      @Override
      public Settings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstPageBgImg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPageBgImg");
          final int _cursorIndexOfMenuBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuBgColor");
          final int _cursorIndexOfMenuFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuFontColor");
          final int _cursorIndexOfMenuFooterBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuFooterBgColor");
          final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
          final int _cursorIndexOfToolbarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "toolbarFontColor");
          final int _cursorIndexOfShowMessageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showMessageIcon");
          final int _cursorIndexOfShowBookIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showBookIcon");
          final int _cursorIndexOfShowSearchIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showSearchIcon");
          final int _cursorIndexOfShowSignalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "showSignalStatus");
          final int _cursorIndexOfCoinName = CursorUtil.getColumnIndexOrThrow(_cursor, "coinName");
          final int _cursorIndexOfScoreEquivalent = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreEquivalent");
          final int _cursorIndexOfScorePlusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "scorePlusValue");
          final int _cursorIndexOfInviteText = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteText");
          final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
          final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "shareType");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final Settings _result;
          // moveToFirst returns false on an empty result, which leads to the null result in the
          // else branch.
          if (_cursor.moveToFirst()) {
            _result = new Settings();
            final Integer _tmpId;
            // Nullable number columns are tested with isNull first, since getInt would turn NULL
            // into 0 and lose the difference.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpFirstPageBgImg;
            // getString already returns null for NULL, so text fields need no separate check.
            _tmpFirstPageBgImg = _cursor.getString(_cursorIndexOfFirstPageBgImg);
            _result.setFirstPageBgImg(_tmpFirstPageBgImg);
            final String _tmpMenuBgColor;
            _tmpMenuBgColor = _cursor.getString(_cursorIndexOfMenuBgColor);
            _result.setMenuBgColor(_tmpMenuBgColor);
            final String _tmpMenuFontColor;
            _tmpMenuFontColor = _cursor.getString(_cursorIndexOfMenuFontColor);
            _result.setMenuFontColor(_tmpMenuFontColor);
            final String _tmpMenuFooterBgColor;
            _tmpMenuFooterBgColor = _cursor.getString(_cursorIndexOfMenuFooterBgColor);
            _result.setMenuFooterBgColor(_tmpMenuFooterBgColor);
            final String _tmpBarColor;
            _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
            _result.setBarColor(_tmpBarColor);
            final String _tmpToolbarFontColor;
            _tmpToolbarFontColor = _cursor.getString(_cursorIndexOfToolbarFontColor);
            _result.setToolbarFontColor(_tmpToolbarFontColor);
            final boolean _tmpShowMessageIcon;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowMessageIcon);
            _tmpShowMessageIcon = _tmp != 0;
            _result.setShowMessageIcon(_tmpShowMessageIcon);
            final boolean _tmpShowBookIcon;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowBookIcon);
            _tmpShowBookIcon = _tmp_1 != 0;
            _result.setShowBookIcon(_tmpShowBookIcon);
            final boolean _tmpShowSearchIcon;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowSearchIcon);
            _tmpShowSearchIcon = _tmp_2 != 0;
            _result.setShowSearchIcon(_tmpShowSearchIcon);
            final boolean _tmpShowSignalStatus;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowSignalStatus);
            _tmpShowSignalStatus = _tmp_3 != 0;
            _result.setShowSignalStatus(_tmpShowSignalStatus);
            final String _tmpCoinName;
            _tmpCoinName = _cursor.getString(_cursorIndexOfCoinName);
            _result.setCoinName(_tmpCoinName);
            final Integer _tmpScoreEquivalent;
            if (_cursor.isNull(_cursorIndexOfScoreEquivalent)) {
              _tmpScoreEquivalent = null;
            } else {
              _tmpScoreEquivalent = _cursor.getInt(_cursorIndexOfScoreEquivalent);
            }
            _result.setScoreEquivalent(_tmpScoreEquivalent);
            final Integer _tmpScorePlusValue;
            if (_cursor.isNull(_cursorIndexOfScorePlusValue)) {
              _tmpScorePlusValue = null;
            } else {
              _tmpScorePlusValue = _cursor.getInt(_cursorIndexOfScorePlusValue);
            }
            _result.setScorePlusValue(_tmpScorePlusValue);
            final String _tmpInviteText;
            _tmpInviteText = _cursor.getString(_cursorIndexOfInviteText);
            _result.setInviteText(_tmpInviteText);
            final String _tmpShareText;
            _tmpShareText = _cursor.getString(_cursorIndexOfShareText);
            _result.setShareText(_tmpShareText);
            final int _tmpShareType;
            // shareType has no null check, so a NULL shareType column reads as 0.
            _tmpShareType = _cursor.getInt(_cursorIndexOfShareType);
            _result.setShareType(_tmpShareType);
            final String _tmpShareLink;
            _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            _result.setShareLink(_tmpShareLink);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Returns a LiveData that runs the query when observed and again after each write that
   * invalidates the Settings table. It emits null while that table is empty.
   */
  @Override
  public LiveData<Settings> getLiveSettings() {
    final String _sql = "SELECT * FROM Settings WHERE 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table array names what the tracker watches. Writes to other tables do not re-run this
    // query, and false means the query does not run in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Settings"}, false, new Callable<Settings>() {
      @Override
      public Settings call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstPageBgImg = CursorUtil.getColumnIndexOrThrow(_cursor, "firstPageBgImg");
          final int _cursorIndexOfMenuBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuBgColor");
          final int _cursorIndexOfMenuFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuFontColor");
          final int _cursorIndexOfMenuFooterBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "menuFooterBgColor");
          final int _cursorIndexOfBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "barColor");
          final int _cursorIndexOfToolbarFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "toolbarFontColor");
          final int _cursorIndexOfShowMessageIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showMessageIcon");
          final int _cursorIndexOfShowBookIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showBookIcon");
          final int _cursorIndexOfShowSearchIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "showSearchIcon");
          final int _cursorIndexOfShowSignalStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "showSignalStatus");
          final int _cursorIndexOfCoinName = CursorUtil.getColumnIndexOrThrow(_cursor, "coinName");
          final int _cursorIndexOfScoreEquivalent = CursorUtil.getColumnIndexOrThrow(_cursor, "scoreEquivalent");
          final int _cursorIndexOfScorePlusValue = CursorUtil.getColumnIndexOrThrow(_cursor, "scorePlusValue");
          final int _cursorIndexOfInviteText = CursorUtil.getColumnIndexOrThrow(_cursor, "inviteText");
          final int _cursorIndexOfShareText = CursorUtil.getColumnIndexOrThrow(_cursor, "shareText");
          final int _cursorIndexOfShareType = CursorUtil.getColumnIndexOrThrow(_cursor, "shareType");
          final int _cursorIndexOfShareLink = CursorUtil.getColumnIndexOrThrow(_cursor, "shareLink");
          final Settings _result;
          if (_cursor.moveToFirst()) {
            _result = new Settings();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _result.setId(_tmpId);
            final String _tmpFirstPageBgImg;
            _tmpFirstPageBgImg = _cursor.getString(_cursorIndexOfFirstPageBgImg);
            _result.setFirstPageBgImg(_tmpFirstPageBgImg);
            final String _tmpMenuBgColor;
            _tmpMenuBgColor = _cursor.getString(_cursorIndexOfMenuBgColor);
            _result.setMenuBgColor(_tmpMenuBgColor);
            final String _tmpMenuFontColor;
            _tmpMenuFontColor = _cursor.getString(_cursorIndexOfMenuFontColor);
            _result.setMenuFontColor(_tmpMenuFontColor);
            final String _tmpMenuFooterBgColor;
            _tmpMenuFooterBgColor = _cursor.getString(_cursorIndexOfMenuFooterBgColor);
            _result.setMenuFooterBgColor(_tmpMenuFooterBgColor);
            final String _tmpBarColor;
            _tmpBarColor = _cursor.getString(_cursorIndexOfBarColor);
            _result.setBarColor(_tmpBarColor);
            final String _tmpToolbarFontColor;
            _tmpToolbarFontColor = _cursor.getString(_cursorIndexOfToolbarFontColor);
            _result.setToolbarFontColor(_tmpToolbarFontColor);
            final boolean _tmpShowMessageIcon;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfShowMessageIcon);
            _tmpShowMessageIcon = _tmp != 0;
            _result.setShowMessageIcon(_tmpShowMessageIcon);
            final boolean _tmpShowBookIcon;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfShowBookIcon);
            _tmpShowBookIcon = _tmp_1 != 0;
            _result.setShowBookIcon(_tmpShowBookIcon);
            final boolean _tmpShowSearchIcon;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfShowSearchIcon);
            _tmpShowSearchIcon = _tmp_2 != 0;
            _result.setShowSearchIcon(_tmpShowSearchIcon);
            final boolean _tmpShowSignalStatus;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfShowSignalStatus);
            _tmpShowSignalStatus = _tmp_3 != 0;
            _result.setShowSignalStatus(_tmpShowSignalStatus);
            final String _tmpCoinName;
            _tmpCoinName = _cursor.getString(_cursorIndexOfCoinName);
            _result.setCoinName(_tmpCoinName);
            final Integer _tmpScoreEquivalent;
            if (_cursor.isNull(_cursorIndexOfScoreEquivalent)) {
              _tmpScoreEquivalent = null;
            } else {
              _tmpScoreEquivalent = _cursor.getInt(_cursorIndexOfScoreEquivalent);
            }
            _result.setScoreEquivalent(_tmpScoreEquivalent);
            final Integer _tmpScorePlusValue;
            if (_cursor.isNull(_cursorIndexOfScorePlusValue)) {
              _tmpScorePlusValue = null;
            } else {
              _tmpScorePlusValue = _cursor.getInt(_cursorIndexOfScorePlusValue);
            }
            _result.setScorePlusValue(_tmpScorePlusValue);
            final String _tmpInviteText;
            _tmpInviteText = _cursor.getString(_cursorIndexOfInviteText);
            _result.setInviteText(_tmpInviteText);
            final String _tmpShareText;
            _tmpShareText = _cursor.getString(_cursorIndexOfShareText);
            _result.setShareText(_tmpShareText);
            final int _tmpShareType;
            _tmpShareType = _cursor.getInt(_cursorIndexOfShareType);
            _result.setShareType(_tmpShareType);
            final String _tmpShareLink;
            _tmpShareLink = _cursor.getString(_cursorIndexOfShareLink);
            _result.setShareLink(_tmpShareLink);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The query object must survive because the
          // callable runs again after every change.
          _cursor.close();
        }
      }

      // The query object is released only when the callable is garbage collected. Releasing it
      // after the first run would break every later re-run.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspending read of every notification row, returning an empty list when there are none. Rows
   * come back in no order set by the query.
   */
  @Override
  public Object getNotifications(final Continuation<? super List<Notification>> continuation) {
    final String _sql = "SELECT * FROM Notification WHERE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
          final int _cursorIndexOfNId = CursorUtil.getColumnIndexOrThrow(_cursor, "nId");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "Text");
          final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "Date");
          final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "isSeen");
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            _item = new Notification();
            // Id and nId are read with no null check, so a NULL in either column becomes 0.
            _item.setId(_cursor.getInt(_cursorIndexOfId));
            _item.setNId(_cursor.getInt(_cursorIndexOfNId));
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            _item.setText(_tmpText);
            final String _tmpDate;
            _tmpDate = _cursor.getString(_cursorIndexOfDate);
            _item.setDate(_tmpDate);
            final boolean _tmpIsSeen;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsSeen);
            _tmpIsSeen = _tmp != 0;
            // The isSeen column is turned into a boolean, with any non-zero value treated as seen.
            _item.setSeen(_tmpIsSeen);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * Suspending read of every drawer row, returning an empty list when there are none. The query
   * does not sort by the order column, so any ordering is left to the caller.
   */
  @Override
  public Object getDrawers(final Continuation<? super List<Drawer>> continuation) {
    final String _sql = "SELECT * FROM Drawer WHERE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<Drawer>>() {
      @Override
      public List<Drawer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
          final List<Drawer> _result = new ArrayList<Drawer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Drawer _item;
            _item = new Drawer();
            final Integer _tmpId;
            // The drawer id is nullable and stays null instead of becoming 0.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpEventData;
            _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            _item.setEventData(_tmpEventData);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _item.setEvent(_tmpEvent);
            final String _tmpOrder;
            _tmpOrder = _cursor.getString(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpFontColor;
            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
            _item.setFontColor(_tmpFontColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * LiveData form of getDrawers. It re-runs whenever the Drawer table is invalidated and emits a
   * new list on each run.
   */
  @Override
  public LiveData<List<Drawer>> getLiveDrawersData() {
    final String _sql = "SELECT * FROM Drawer WHERE 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"Drawer"}, false, new Callable<List<Drawer>>() {
      @Override
      public List<Drawer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "eventData");
          final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "event");
          final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
          final int _cursorIndexOfFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "fontColor");
          // Each run builds a new list sized to that run's row count.
          final List<Drawer> _result = new ArrayList<Drawer>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Drawer _item;
            _item = new Drawer();
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            _item.setId(_tmpId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            _item.setTitle(_tmpTitle);
            final String _tmpEventData;
            _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
            _item.setEventData(_tmpEventData);
            final String _tmpEvent;
            _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
            _item.setEvent(_tmpEvent);
            final String _tmpOrder;
            _tmpOrder = _cursor.getString(_cursorIndexOfOrder);
            _item.setOrder(_tmpOrder);
            final String _tmpFontColor;
            _tmpFontColor = _cursor.getString(_cursorIndexOfFontColor);
            _item.setFontColor(_tmpFontColor);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Per-run cleanup closes only the cursor, because the query object is reused on the next
          // invalidation.
          _cursor.close();
        }
      }

      // Released on garbage collection for the same reason as in getLiveSettings.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
