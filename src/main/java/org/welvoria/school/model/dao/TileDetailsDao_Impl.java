/*
 * Stores and reads rows of two SQLite tables, TileDetails and Tiles, through Room. The constructor
 * builds statement adapters once, and each adapter pairs a fixed SQL string with a bind method
 * that copies entity getters into numbered parameters. Each write method wraps one adapter call in
 * its own transaction. Each read method binds its arguments, runs a query, finds the cursor
 * columns by name and copies each row onto a new entity. The database handle and the adapters are
 * the only state shared across calls, and every method checks that no suspending transaction is
 * open before it touches the database.
 */
package org.welvoria.school.model.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import org.welvoria.school.model.TileDetails;
import org.welvoria.school.model.Tiles;

@SuppressWarnings("unchecked")
public final class TileDetailsDao_Impl implements TileDetailsDao {
  /**
   * Database handle that every adapter, query and transaction in the class runs against; it is set
   * once in the constructor.
   */
  private final RoomDatabase __db;

  /**
   * Insert adapter using OR REPLACE: when the new row conflicts with an existing row, the existing
   * row is removed and the new one is written; inserDetails uses it.
   */
  private final EntityInsertionAdapter<TileDetails> __insertionAdapterOfTileDetails;

  /**
   * Same columns and binding as the adapter above, but with OR IGNORE: a conflicting row is
   * skipped and the stored row is kept; inserAllDetails uses it.
   */
  private final EntityInsertionAdapter<TileDetails> __insertionAdapterOfTileDetails_1;

  /**
   * Insert adapter for the Tiles table with OR REPLACE; insertAndUpdate uses it.
   */
  private final EntityInsertionAdapter<Tiles> __insertionAdapterOfTiles;

  /**
   * Delete adapter that matches on id alone, so every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<TileDetails> __deletionAdapterOfTileDetails;

  /**
   * Update adapter that rewrites all seven TileDetails columns of the row matching the entity's
   * id.
   */
  private final EntityDeletionOrUpdateAdapter<TileDetails> __updateAdapterOfTileDetails;

  public TileDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTileDetails = new EntityInsertionAdapter<TileDetails>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) binds NULL instead of an id of 0, so a new TileDetails with id 0 does not
        // claim key 0. An id such as 5 is written as given and, under OR REPLACE, replaces the
        // stored row 5.
        return "INSERT OR REPLACE INTO `TileDetails` (`id`,`serverId`,`likeCount`,`cmCount`,`viewCount`,`html`,`isLiked`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TileDetails value) {
        // Parameter positions follow the column list in the SQL above: 1 is id, 6 is html and 7 is
        // isLiked, so both must change together.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        stmt.bindLong(3, value.getLikeCount());
        stmt.bindLong(4, value.getCmCount());
        stmt.bindLong(5, value.getViewCount());
        // html may be null; it is then bound explicitly as SQL NULL, and reading it back gives
        // null again.
        if (value.getHtml() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHtml());
        }
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers below
        // treat any nonzero value as true.
        _tmp = value.isLiked() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfTileDetails_1 = new EntityInsertionAdapter<TileDetails>(__db) {
      @Override
      public String createQuery() {
        // With OR IGNORE, a list row that hits an existing key is dropped without error, and the
        // rest of the list is still inserted.
        return "INSERT OR IGNORE INTO `TileDetails` (`id`,`serverId`,`likeCount`,`cmCount`,`viewCount`,`html`,`isLiked`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TileDetails value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        stmt.bindLong(3, value.getLikeCount());
        stmt.bindLong(4, value.getCmCount());
        stmt.bindLong(5, value.getViewCount());
        if (value.getHtml() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHtml());
        }
        final int _tmp;
        _tmp = value.isLiked() ? 1 : 0;
        stmt.bindLong(7, _tmp);
      }
    };
    this.__insertionAdapterOfTiles = new EntityInsertionAdapter<Tiles>(__db) {
      @Override
      public String createQuery() {
        // Thirty-seven columns map to thirty-seven placeholders. Each column's position here must
        // equal the index its value is bound at below. Order is backquoted because ORDER is an SQL
        // keyword.
        return "INSERT OR REPLACE INTO `Tiles` (`Id`,`server_Id`,`ParentId`,`Order`,`Title`,`Description`,`TileImageUrl`,`TileImageWidth`,`TileImageHeight`,`BackgroundColor`,`BackgroundImage`,`Sound`,`BeforeVideo`,`TileBgColor`,`TileBarColor`,`TileFontColor`,`TileRadius`,`TileMargin`,`TileShowTitle`,`TileShowChildCount`,`TileCountPerRow`,`Price`,`Trial`,`Event`,`EventData`,`Seen`,`Height`,`Liked`,`Comments`,`LikeCount`,`Shortcut`,`Share`,`Totalcolumn`,`PreReqId`,`isFooterItem`,`isFullscreen`,`PercentWidth`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Tiles value) {
        // The id goes through the same nullif, so a Tiles with id 0 is inserted with a NULL key.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServer_Id());
        stmt.bindLong(3, value.getParentId());
        stmt.bindLong(4, value.getOrder());
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getTileImageUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTileImageUrl());
        }
        stmt.bindLong(8, value.getTileImageWidth());
        stmt.bindLong(9, value.getTileImageHeight());
        if (value.getBackgroundColor() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getBackgroundColor());
        }
        if (value.getBackgroundImage() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getBackgroundImage());
        }
        if (value.getSound() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getSound());
        }
        if (value.getBeforeVideo() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getBeforeVideo());
        }
        if (value.getTileBgColor() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getTileBgColor());
        }
        if (value.getTileBarColor() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getTileBarColor());
        }
        if (value.getTileFontColor() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getTileFontColor());
        }
        stmt.bindLong(17, value.getTileRadius());
        stmt.bindLong(18, value.getTileMargin());
        // Each of the five primitive boolean flags (TileShowTitle, TileShowChildCount, Trial,
        // Seen, Liked) is stored as 1 or 0 by the same rule.
        final int _tmp;
        _tmp = value.getTileShowTitle() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final int _tmp_1;
        _tmp_1 = value.getTileShowChildCount() ? 1 : 0;
        stmt.bindLong(20, _tmp_1);
        stmt.bindLong(21, value.getTileCountPerRow());
        // Price is bound as a long and read back with getLong, so the value keeps its full 64-bit
        // range.
        stmt.bindLong(22, value.getPrice());
        final int _tmp_2;
        _tmp_2 = value.getTrial() ? 1 : 0;
        stmt.bindLong(23, _tmp_2);
        if (value.getEvent() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getEvent());
        }
        if (value.getEventData() == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.getEventData());
        }
        final int _tmp_3;
        _tmp_3 = value.getSeen() ? 1 : 0;
        stmt.bindLong(26, _tmp_3);
        // Height is a text column, so it is bound as a string with a NULL fallback, not as a
        // number.
        if (value.getHeight() == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.getHeight());
        }
        final int _tmp_4;
        _tmp_4 = value.getLiked() ? 1 : 0;
        stmt.bindLong(28, _tmp_4);
        stmt.bindLong(29, value.getComments());
        stmt.bindLong(30, value.getLikeCount());
        stmt.bindLong(31, value.getShortcut());
        if (value.getShare() == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.getShare());
        }
        stmt.bindLong(33, value.getTotalcolumn());
        stmt.bindLong(34, value.getPreReqId());
        // isFooterItem and isFullscreen are nullable Booleans with three states: null is bound as
        // NULL, true as 1 and false as 0. findByParentId checks for NULL first, so all three
        // states survive a round trip.
        final Integer _tmp_5;
        final Boolean _tmp_6 = value.isFooterItem();
        _tmp_5 = _tmp_6 == null ? null : (_tmp_6 ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindLong(35, _tmp_5);
        }
        final Integer _tmp_7;
        final Boolean _tmp_8 = value.isFullscreen();
        _tmp_7 = _tmp_8 == null ? null : (_tmp_8 ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindLong(36, _tmp_7);
        }
        // PercentWidth is the last placeholder, index 37, matching the last column in the list.
        stmt.bindLong(37, value.getPercentWidth());
      }
    };
    this.__deletionAdapterOfTileDetails = new EntityDeletionOrUpdateAdapter<TileDetails>(__db) {
      @Override
      public String createQuery() {
        // A TileDetails whose id has no row deletes nothing and raises no error.
        return "DELETE FROM `TileDetails` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TileDetails value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfTileDetails = new EntityDeletionOrUpdateAdapter<TileDetails>(__db) {
      @Override
      public String createQuery() {
        // The id is both set (parameter 1) and matched (parameter 8). OR REPLACE means that if the
        // new values break a uniqueness constraint, the conflicting row is removed instead of the
        // update failing.
        return "UPDATE OR REPLACE `TileDetails` SET `id` = ?,`serverId` = ?,`likeCount` = ?,`cmCount` = ?,`viewCount` = ?,`html` = ?,`isLiked` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TileDetails value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getServerId());
        stmt.bindLong(3, value.getLikeCount());
        stmt.bindLong(4, value.getCmCount());
        stmt.bindLong(5, value.getViewCount());
        if (value.getHtml() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getHtml());
        }
        final int _tmp;
        _tmp = value.isLiked() ? 1 : 0;
        stmt.bindLong(7, _tmp);
        // Parameter 8 feeds the WHERE clause. It comes from the same getter as parameter 1, so the
        // updated row keeps its key.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  /**
   * Writes one TileDetails in its own transaction. If the insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls the write back.
   */
  @Override
  public void inserDetails(final TileDetails details) {
    // Room throws here if the calling thread is inside a suspending (coroutine) transaction,
    // because a blocking call there could conflict with it.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTileDetails.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction sits in finally, so the transaction is always closed; it commits only if
      // the success flag was set before it.
      __db.endTransaction();
    }
  }

  /**
   * Inserts the whole list in one transaction, so an exception on any row rolls back the rows
   * already written. Rows that only conflict are skipped by OR IGNORE and do not cause a failure.
   */
  @Override
  public void inserAllDetails(final List<TileDetails> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTileDetails_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Writes Tiles rows, not TileDetails, in one transaction. OR REPLACE overwrites a stored row
   * with the same key, which gives insert-or-update behaviour for the list.
   */
  @Override
  public void insertAndUpdate(final List<Tiles> myStrings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTiles.insert(myStrings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes each listed entity by its id inside one transaction, so either all the deletions are
   * committed or, on an exception, none are.
   */
  @Override
  public void DeleteAll(final List<TileDetails> myStrings) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTileDetails.handleMultiple(myStrings);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes a single row by id in its own transaction.
   */
  @Override
  public void deleteLogTiles(final TileDetails type) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfTileDetails.handle(type);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row whose id equals details.getId(). If no row has that id, nothing changes.
   */
  @Override
  public void updateTileDetails(final TileDetails details) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfTileDetails.handle(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns every TileDetails row, or an empty list when the table is empty; it never returns
   * null.
   */
  @Override
  public List<TileDetails> findAll() {
    final String _sql = "SELECT * FROM TileDetails";
    // The query takes zero parameters. The RoomSQLiteQuery comes from Room's shared pool, which is
    // why it must be released in the finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The null argument means the query has no cancellation signal; the cursor is read on the
    // calling thread.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are found by name before any row is read. A missing column throws at once,
      // and the column order returned by SELECT * does not matter.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      // The list is sized to the row count up front, so adding rows never has to grow it.
      final List<TileDetails> _result = new ArrayList<TileDetails>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TileDetails _item;
        _item = new TileDetails();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServerId(_tmpServerId);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final int _tmpCmCount;
        _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
        _item.setCmCount(_tmpCmCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _item.setViewCount(_tmpViewCount);
        final String _tmpHtml;
        // getString returns null for a NULL html, matching the null binding used on insert.
        _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
        _item.setHtml(_tmpHtml);
        final boolean _tmpIsLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        // Any nonzero stored value, not just 1, reads as true; 0 reads as false.
        _tmpIsLiked = _tmp != 0;
        _item.setLiked(_tmpIsLiked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and returning the statement to the pool happen even when mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Tiles> findByParentId(final int id) {
    // Selects the Tiles rows whose ParentId equals the argument. With no ORDER BY, row order is
    // whatever SQLite returns; the Order column is only copied onto each Tiles object.
    final String _sql = "SELECT * FROM Tiles where ParentId==?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The single placeholder is at index 1, and the int id is widened to a long for binding.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // As in findAll, all thirty-seven column indexes are found by name before the loop, so each
      // row is copied using fixed indexes.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "server_Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "ParentId");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "Order");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "Title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "Description");
      final int _cursorIndexOfTileImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "TileImageUrl");
      final int _cursorIndexOfTileImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "TileImageWidth");
      final int _cursorIndexOfTileImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "TileImageHeight");
      final int _cursorIndexOfBackgroundColor = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundColor");
      final int _cursorIndexOfBackgroundImage = CursorUtil.getColumnIndexOrThrow(_cursor, "BackgroundImage");
      final int _cursorIndexOfSound = CursorUtil.getColumnIndexOrThrow(_cursor, "Sound");
      final int _cursorIndexOfBeforeVideo = CursorUtil.getColumnIndexOrThrow(_cursor, "BeforeVideo");
      final int _cursorIndexOfTileBgColor = CursorUtil.getColumnIndexOrThrow(_cursor, "TileBgColor");
      final int _cursorIndexOfTileBarColor = CursorUtil.getColumnIndexOrThrow(_cursor, "TileBarColor");
      final int _cursorIndexOfTileFontColor = CursorUtil.getColumnIndexOrThrow(_cursor, "TileFontColor");
      final int _cursorIndexOfTileRadius = CursorUtil.getColumnIndexOrThrow(_cursor, "TileRadius");
      final int _cursorIndexOfTileMargin = CursorUtil.getColumnIndexOrThrow(_cursor, "TileMargin");
      final int _cursorIndexOfTileShowTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "TileShowTitle");
      final int _cursorIndexOfTileShowChildCount = CursorUtil.getColumnIndexOrThrow(_cursor, "TileShowChildCount");
      final int _cursorIndexOfTileCountPerRow = CursorUtil.getColumnIndexOrThrow(_cursor, "TileCountPerRow");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Price");
      final int _cursorIndexOfTrial = CursorUtil.getColumnIndexOrThrow(_cursor, "Trial");
      final int _cursorIndexOfEvent = CursorUtil.getColumnIndexOrThrow(_cursor, "Event");
      final int _cursorIndexOfEventData = CursorUtil.getColumnIndexOrThrow(_cursor, "EventData");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "Seen");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "Height");
      final int _cursorIndexOfLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "Liked");
      final int _cursorIndexOfComments = CursorUtil.getColumnIndexOrThrow(_cursor, "Comments");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "LikeCount");
      final int _cursorIndexOfShortcut = CursorUtil.getColumnIndexOrThrow(_cursor, "Shortcut");
      final int _cursorIndexOfShare = CursorUtil.getColumnIndexOrThrow(_cursor, "Share");
      final int _cursorIndexOfTotalcolumn = CursorUtil.getColumnIndexOrThrow(_cursor, "Totalcolumn");
      final int _cursorIndexOfPreReqId = CursorUtil.getColumnIndexOrThrow(_cursor, "PreReqId");
      final int _cursorIndexOfIsFooterItem = CursorUtil.getColumnIndexOrThrow(_cursor, "isFooterItem");
      final int _cursorIndexOfIsFullscreen = CursorUtil.getColumnIndexOrThrow(_cursor, "isFullscreen");
      final int _cursorIndexOfPercentWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "PercentWidth");
      final List<Tiles> _result = new ArrayList<Tiles>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Tiles _item;
        _item = new Tiles();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpServer_Id;
        _tmpServer_Id = _cursor.getInt(_cursorIndexOfServerId);
        _item.setServer_Id(_tmpServer_Id);
        final int _tmpParentId;
        _tmpParentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.setParentId(_tmpParentId);
        final int _tmpOrder;
        _tmpOrder = _cursor.getInt(_cursorIndexOfOrder);
        _item.setOrder(_tmpOrder);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        _item.setDescription(_tmpDescription);
        final String _tmpTileImageUrl;
        _tmpTileImageUrl = _cursor.getString(_cursorIndexOfTileImageUrl);
        _item.setTileImageUrl(_tmpTileImageUrl);
        final int _tmpTileImageWidth;
        _tmpTileImageWidth = _cursor.getInt(_cursorIndexOfTileImageWidth);
        _item.setTileImageWidth(_tmpTileImageWidth);
        final int _tmpTileImageHeight;
        _tmpTileImageHeight = _cursor.getInt(_cursorIndexOfTileImageHeight);
        _item.setTileImageHeight(_tmpTileImageHeight);
        final String _tmpBackgroundColor;
        _tmpBackgroundColor = _cursor.getString(_cursorIndexOfBackgroundColor);
        _item.setBackgroundColor(_tmpBackgroundColor);
        final String _tmpBackgroundImage;
        _tmpBackgroundImage = _cursor.getString(_cursorIndexOfBackgroundImage);
        _item.setBackgroundImage(_tmpBackgroundImage);
        final String _tmpSound;
        _tmpSound = _cursor.getString(_cursorIndexOfSound);
        _item.setSound(_tmpSound);
        final String _tmpBeforeVideo;
        _tmpBeforeVideo = _cursor.getString(_cursorIndexOfBeforeVideo);
        _item.setBeforeVideo(_tmpBeforeVideo);
        final String _tmpTileBgColor;
        _tmpTileBgColor = _cursor.getString(_cursorIndexOfTileBgColor);
        _item.setTileBgColor(_tmpTileBgColor);
        final String _tmpTileBarColor;
        _tmpTileBarColor = _cursor.getString(_cursorIndexOfTileBarColor);
        _item.setTileBarColor(_tmpTileBarColor);
        final String _tmpTileFontColor;
        _tmpTileFontColor = _cursor.getString(_cursorIndexOfTileFontColor);
        _item.setTileFontColor(_tmpTileFontColor);
        final int _tmpTileRadius;
        _tmpTileRadius = _cursor.getInt(_cursorIndexOfTileRadius);
        _item.setTileRadius(_tmpTileRadius);
        final int _tmpTileMargin;
        _tmpTileMargin = _cursor.getInt(_cursorIndexOfTileMargin);
        _item.setTileMargin(_tmpTileMargin);
        final boolean _tmpTileShowTitle;
        final int _tmp;
        // The stored 1 or 0 becomes a boolean through the != 0 test; the same pattern repeats for
        // Trial, Seen and Liked.
        _tmp = _cursor.getInt(_cursorIndexOfTileShowTitle);
        _tmpTileShowTitle = _tmp != 0;
        _item.setTileShowTitle(_tmpTileShowTitle);
        final boolean _tmpTileShowChildCount;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTileShowChildCount);
        _tmpTileShowChildCount = _tmp_1 != 0;
        _item.setTileShowChildCount(_tmpTileShowChildCount);
        final int _tmpTileCountPerRow;
        _tmpTileCountPerRow = _cursor.getInt(_cursorIndexOfTileCountPerRow);
        _item.setTileCountPerRow(_tmpTileCountPerRow);
        final long _tmpPrice;
        // Price is read with getLong, matching the bindLong used when writing Tiles.
        _tmpPrice = _cursor.getLong(_cursorIndexOfPrice);
        _item.setPrice(_tmpPrice);
        final boolean _tmpTrial;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfTrial);
        _tmpTrial = _tmp_2 != 0;
        _item.setTrial(_tmpTrial);
        final String _tmpEvent;
        _tmpEvent = _cursor.getString(_cursorIndexOfEvent);
        _item.setEvent(_tmpEvent);
        final String _tmpEventData;
        _tmpEventData = _cursor.getString(_cursorIndexOfEventData);
        _item.setEventData(_tmpEventData);
        final boolean _tmpSeen;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSeen);
        _tmpSeen = _tmp_3 != 0;
        _item.setSeen(_tmpSeen);
        final String _tmpHeight;
        _tmpHeight = _cursor.getString(_cursorIndexOfHeight);
        _item.setHeight(_tmpHeight);
        final boolean _tmpLiked;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfLiked);
        _tmpLiked = _tmp_4 != 0;
        _item.setLiked(_tmpLiked);
        final int _tmpComments;
        _tmpComments = _cursor.getInt(_cursorIndexOfComments);
        _item.setComments(_tmpComments);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _item.setLikeCount(_tmpLikeCount);
        final int _tmpShortcut;
        _tmpShortcut = _cursor.getInt(_cursorIndexOfShortcut);
        _item.setShortcut(_tmpShortcut);
        final String _tmpShare;
        _tmpShare = _cursor.getString(_cursorIndexOfShare);
        _item.setShare(_tmpShare);
        final int _tmpTotalcolumn;
        _tmpTotalcolumn = _cursor.getInt(_cursorIndexOfTotalcolumn);
        _item.setTotalcolumn(_tmpTotalcolumn);
        final int _tmpPreReqId;
        _tmpPreReqId = _cursor.getInt(_cursorIndexOfPreReqId);
        _item.setPreReqId(_tmpPreReqId);
        final Boolean _tmpIsFooterItem;
        final Integer _tmp_5;
        // isNull is checked before getInt so that a NULL stays null instead of turning into false.
        // For example, 1 gives true, 0 gives false and NULL gives null.
        if (_cursor.isNull(_cursorIndexOfIsFooterItem)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsFooterItem);
        }
        _tmpIsFooterItem = _tmp_5 == null ? null : _tmp_5 != 0;
        _item.setFooterItem(_tmpIsFooterItem);
        final Boolean _tmpIsFullscreen;
        final Integer _tmp_6;
        // Same three-state read as isFooterItem, applied to isFullscreen.
        if (_cursor.isNull(_cursorIndexOfIsFullscreen)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsFullscreen);
        }
        _tmpIsFullscreen = _tmp_6 == null ? null : _tmp_6 != 0;
        _item.setFullscreen(_tmpIsFullscreen);
        final int _tmpPercentWidth;
        _tmpPercentWidth = _cursor.getInt(_cursorIndexOfPercentWidth);
        _item.setPercentWidth(_tmpPercentWidth);
        _result.add(_item);
      }
      // Returns an empty list, not null, when no tile has the given ParentId.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a TileDetails by serverId, not by its local id, and returns null when there is no
   * match.
   */
  @Override
  public TileDetails get(final int tid) {
    // LIMIT 1 stops after the first match. If several rows share a serverId, which one is returned
    // is not defined because there is no ORDER BY.
    final String _sql = "SELECT * FROM TileDetails where serverId == ? Limit 1 ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tid);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfServerId = CursorUtil.getColumnIndexOrThrow(_cursor, "serverId");
      final int _cursorIndexOfLikeCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likeCount");
      final int _cursorIndexOfCmCount = CursorUtil.getColumnIndexOrThrow(_cursor, "cmCount");
      final int _cursorIndexOfViewCount = CursorUtil.getColumnIndexOrThrow(_cursor, "viewCount");
      final int _cursorIndexOfHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "html");
      final int _cursorIndexOfIsLiked = CursorUtil.getColumnIndexOrThrow(_cursor, "isLiked");
      final TileDetails _result;
      // moveToFirst returns false on an empty result, which selects the null branch below.
      if(_cursor.moveToFirst()) {
        _result = new TileDetails();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpServerId;
        _tmpServerId = _cursor.getInt(_cursorIndexOfServerId);
        _result.setServerId(_tmpServerId);
        final int _tmpLikeCount;
        _tmpLikeCount = _cursor.getInt(_cursorIndexOfLikeCount);
        _result.setLikeCount(_tmpLikeCount);
        final int _tmpCmCount;
        _tmpCmCount = _cursor.getInt(_cursorIndexOfCmCount);
        _result.setCmCount(_tmpCmCount);
        final int _tmpViewCount;
        _tmpViewCount = _cursor.getInt(_cursorIndexOfViewCount);
        _result.setViewCount(_tmpViewCount);
        final String _tmpHtml;
        _tmpHtml = _cursor.getString(_cursorIndexOfHtml);
        _result.setHtml(_tmpHtml);
        final boolean _tmpIsLiked;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsLiked);
        _tmpIsLiked = _tmp != 0;
        _result.setLiked(_tmpIsLiked);
      } else {
        // Callers must handle null when no row matches tid.
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are released on every path, including the null result
      // and any exception while reading.
      _cursor.close();
      _statement.release();
    }
  }
}
