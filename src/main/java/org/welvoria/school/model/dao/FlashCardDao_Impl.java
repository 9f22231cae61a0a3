/*
 * Stores and loads FlashCardItem rows, each an id plus seven nullable text fields, in the
 * FlashCardItem table through Room. Batch inserts and the full read are suspending calls that Room
 * runs on its own executors. Deleting every card is a blocking call on the caller's thread.
 * deleteAndInsertFlashCardItems runs the interface's default body inside one suspending
 * transaction. Inserts replace rows that clash on a key, and each write commits only if it
 * finishes without throwing.
 */
package org.welvoria.school.model.dao;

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

import org.welvoria.school.model.flashCard.FlashCardItem;

public final class FlashCardDao_Impl implements FlashCardDao {
  private final RoomDatabase __db;

  /**
   * Binds id unconditionally, since getId yields a primitive, and each text field as a string or
   * NULL, in the order of the column list.
   */
  private final EntityInsertionAdapter<FlashCardItem> __insertionAdapterOfFlashCardItem;

  /**
   * WHERE 1 is always true, so this statement clears the whole table.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllFlashCards;

  public FlashCardDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFlashCardItem = new EntityInsertionAdapter<FlashCardItem>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `FlashCardItem` (`id`,`title`,`phonetics`,`description`,`example`,`translate`,`imgUrl`,`soundUrl`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FlashCardItem value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getPhonetics() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPhonetics());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getExample() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExample());
        }
        if (value.getTranslate() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTranslate());
        }
        if (value.getImgUrl() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getImgUrl());
        }
        if (value.getSoundUrl() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSoundUrl());
        }
      }
    };
    this.__preparedStmtOfDeleteAllFlashCards = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM FlashCardItem WHERE 1";
        return _query;
      }
    };
  }

  /**
   * Inserts the whole list in one transaction, so either every item is stored or none is if one
   * insert throws; the true flag makes Room run it on its transaction executor.
   */
  @Override
  public Object insertFlashCardItems(final List<FlashCardItem> items,
      Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // With INSERT OR REPLACE, an item whose id clashes with a stored row replaces that row;
          // an empty list inserts nothing and still commits.
          __insertionAdapterOfFlashCardItem.insert(items);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAndInsertFlashCardItems(final List<FlashCardItem> items,
      Continuation<? super Unit> $completion) {
    // withTransaction suspends until the whole default body has run, with this DAO as receiver, in
    // one transaction, so the DAO calls it makes commit or roll back together.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return FlashCardDao.DefaultImpls.deleteAndInsertFlashCardItems(FlashCardDao_Impl.this, items, __cont);
      }
    }, $completion);
  }

  /**
   * Blocking delete of every card in its own transaction; the borrowed statement goes back to the
   * pool in the outer finally even if the delete throws.
   */
  @Override
  public void deleteAllFlashCards() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllFlashCards.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAllFlashCards.release(_stmt);
    }
  }

  @Override
  public Object getAllFlashCardItems(Continuation<? super List<FlashCardItem>> $completion) {
    final String _sql = "SELECT * FROM  FlashCardItem  WHERE 1";
    // There are no arguments to bind, hence the size of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false flag lets Room run this read on its query executor instead of the transaction one.
    return CoroutinesRoom.execute(__db, false, new Callable<List<FlashCardItem>>() {
      @Override
      public List<FlashCardItem> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfPhonetics = CursorUtil.getColumnIndexOrThrow(_cursor, "phonetics");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfExample = CursorUtil.getColumnIndexOrThrow(_cursor, "example");
          final int _cursorIndexOfTranslate = CursorUtil.getColumnIndexOrThrow(_cursor, "translate");
          final int _cursorIndexOfImgUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl");
          final int _cursorIndexOfSoundUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "soundUrl");
          // The list is sized to the row count up front; an empty table yields an empty list,
          // never null.
          final List<FlashCardItem> _result = new ArrayList<FlashCardItem>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final FlashCardItem _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpPhonetics;
            _tmpPhonetics = _cursor.getString(_cursorIndexOfPhonetics);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpExample;
            _tmpExample = _cursor.getString(_cursorIndexOfExample);
            final String _tmpTranslate;
            _tmpTranslate = _cursor.getString(_cursorIndexOfTranslate);
            final String _tmpImgUrl;
            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl);
            final String _tmpSoundUrl;
            _tmpSoundUrl = _cursor.getString(_cursorIndexOfSoundUrl);
            _item = new FlashCardItem(_tmpId,_tmpTitle,_tmpPhonetics,_tmpDescription,_tmpExample,_tmpTranslate,_tmpImgUrl,_tmpSoundUrl);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query is released inside the callable, after it has run, because it runs
          // later on Room's executor and not before this method returns.
          _statement.release();
        }
      }
    }, $completion);
  }
}
