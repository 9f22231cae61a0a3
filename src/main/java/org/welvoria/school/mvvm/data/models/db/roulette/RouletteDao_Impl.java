/*
 * Stores roulette questions and their images, and reads them back grouped by question. Questions
 * and images are written by separate inserts. getRouletteQuestionAndImages joins them in code by
 * running one image query per question row, matching RouletteImages.questionId to the question's
 * id. A single image can be looked up by question and URL or updated in place by its keys, and
 * each table can be wiped on its own. The insertDelete methods run the RouletteDao default bodies
 * inside one Room transaction, and every write suspends its Kotlin caller rather than blocking.
 */
package org.welvoria.school.mvvm.data.models.db.roulette;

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

import org.welvoria.school.mvvm.data.models.db.roulette.RouletteImages;
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionAndImages;
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionsTb;

/**
 * Reads and writes the roulette tables RouletteQuestionsTb and RouletteImages.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class RouletteDao_Impl implements RouletteDao {
  private final RoomDatabase __db;

  // Questions bind their own id, so inserting a question whose id already exists replaces the
  // stored one.
  private final EntityInsertionAdapter<RouletteQuestionsTb> __insertionAdapterOfRouletteQuestionsTb;

  private final EntityInsertionAdapter<RouletteImages> __insertionAdapterOfRouletteImages;

  // Each shared statement compiles its SQL on first acquire and is then reused; every acquire
  // below is paired with a release in a finally block so the next caller can take it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSelectedRouletteImage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRouletteQuestions;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRouletteImages;

  public RouletteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfRouletteQuestionsTb = new EntityInsertionAdapter<RouletteQuestionsTb>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `RouletteQuestionsTb` (`id`,`title`,`tileId`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouletteQuestionsTb value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        stmt.bindLong(3, value.getTileId());
      }
    };
    this.__insertionAdapterOfRouletteImages = new EntityInsertionAdapter<RouletteImages>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) writes an id of 0 as NULL, so an image built without an id is not stored
        // under the value 0; any other id is written as given and replaces a clashing row.
        return "INSERT OR REPLACE INTO `RouletteImages` (`id`,`imageUrl`,`tileId`,`questionId`,`selected`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, RouletteImages value) {
        stmt.bindLong(1, value.getId());
        if (value.getImageUrl() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getImageUrl());
        }
        stmt.bindLong(3, value.getTileId());
        stmt.bindLong(4, value.getQuestionId());
        // The boolean is stored as 1 or 0; the readers below turn any non-zero value back into
        // true.
        final int _tmp_4 = value.getSelected() ? 1 : 0;
        stmt.bindLong(5, _tmp_4);
      }
    };
    this.__preparedStmtOfUpdateSelectedRouletteImage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE RouletteImages SET imageUrl = ?, selected = ? WHERE id = ? AND tileId = ? AND questionId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRouletteQuestions = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RouletteQuestionsTb";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRouletteImages = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM RouletteImages";
        return _query;
      }
    };
  }

  @Override
  public Object insertRouletteQuestions(final List<RouletteQuestionsTb> questions, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The whole list goes in one transaction, so a failure on any element rolls back the
          // elements already inserted; an empty list commits no rows.
          __insertionAdapterOfRouletteQuestionsTb.insert(questions);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertRouletteImages(final List<RouletteImages> rouletteImages, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRouletteImages.insert(rouletteImages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  // Uses the same adapter and OR REPLACE rule as insertRouletteImages, for a single image.
  @Override
  public Object insertRouletteImage(final RouletteImages rouletteImages, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfRouletteImages.insert(rouletteImages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getRouletteQuestionAndImages(final int tileId, Continuation<? super List<RouletteQuestionAndImages>> $completion) {
    final String _sql = "SELECT * FROM RouletteQuestionsTb WHERE tileId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, tileId);
    return CoroutinesRoom.execute(__db, false, new Callable<List<RouletteQuestionAndImages>>() {
      @Override
      public List<RouletteQuestionAndImages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
          // One entry is added per question even when it has no images. Example: tile 5 with
          // questions 1 and 2, and images stored only for 2, gives [(1, []), (2, [its images])].
          final List<RouletteQuestionAndImages> _result = new ArrayList<RouletteQuestionAndImages>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final RouletteQuestionsTb _tmpQuestion = new RouletteQuestionsTb();
            _tmpQuestion.setId(_cursor.getInt(_cursorIndexOfId));
            _tmpQuestion.setTitle(_cursor.getString(_cursorIndexOfTitle));
            _tmpQuestion.setTileId(_cursor.getInt(_cursorIndexOfTileId));
            // the images of each question come from RouletteImages.questionId
            final List<RouletteImages> _tmpImages = new ArrayList<RouletteImages>();
            // Images are matched on questionId alone, not on tileId. The column list is fixed, so
            // the positional reads 0 to 4 below map to id, imageUrl, tileId, questionId, selected;
            // reordering this SELECT would mismatch them.
            final RoomSQLiteQuery _imagesStatement = RoomSQLiteQuery.acquire("SELECT `id`,`imageUrl`,`tileId`,`questionId`,`selected` FROM `RouletteImages` WHERE `questionId` = ?", 1);
            _imagesStatement.bindLong(1, _tmpQuestion.getId());
            final Cursor _imagesCursor = DBUtil.query(__db, _imagesStatement, false, null);
            try {
              while (_imagesCursor.moveToNext()) {
                final RouletteImages _image = new RouletteImages();
                _image.setId(_imagesCursor.getInt(0));
                _image.setImageUrl(_imagesCursor.getString(1));
                _image.setTileId(_imagesCursor.getInt(2));
                _image.setQuestionId(_imagesCursor.getInt(3));
                _image.setSelected(_imagesCursor.getInt(4) != 0);
                _tmpImages.add(_image);
              }
            } finally {
              _imagesCursor.close();
              // Each per-question statement is released as soon as its cursor closes, so the loop
              // holds at most one image query at a time.
              _imagesStatement.release();
            }
            _result.add(new RouletteQuestionAndImages(_tmpQuestion, _tmpImages));
          }
          return _result;
        } finally {
          _cursor.close();
          // The outer statement is released here, so this Callable can run only once.
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertDeleteRouletteQuestions(final List<RouletteQuestionsTb> questions, Continuation<? super Unit> $completion) {
    // withTransaction wraps the whole suspend body in one transaction, so the DAO calls made by
    // the default body commit together or not at all.
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        // Passing this DAO makes the default body call back into these methods, which join the
        // already open transaction.
        return RouletteDao.DefaultImpls.insertDeleteRouletteQuestions(RouletteDao_Impl.this, questions, __cont);
      }
    }, $completion);
  }

  @Override
  public Object insertDeleteQuestionImages(final List<RouletteImages> questionImages, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return RouletteDao.DefaultImpls.insertDeleteQuestionImages(RouletteDao_Impl.this, questionImages, __cont);
      }
    }, $completion);
  }

  @Override
  public Object selectQuestionImage(final int qsId, final String img, Continuation<? super RouletteImages> $completion) {
    // If several images of one question share the URL, only the first row returned is used; no
    // match, or a null img (imageUrl = NULL is never true), gives null.
    final String _sql = "SELECT * FROM RouletteImages WHERE questionId = ? AND imageUrl = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, qsId);
    _argIndex = 2;
    if (img == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, img);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<RouletteImages>() {
      @Override
      public RouletteImages call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "imageUrl");
          final int _cursorIndexOfTileId = CursorUtil.getColumnIndexOrThrow(_cursor, "tileId");
          final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "questionId");
          final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
          final RouletteImages _result;
          if (_cursor.moveToFirst()) {
            _result = new RouletteImages();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final String _tmpImageUrl;
            if (_cursor.isNull(_cursorIndexOfImageUrl)) {
              _tmpImageUrl = null;
            } else {
              _tmpImageUrl = _cursor.getString(_cursorIndexOfImageUrl);
            }
            _result.setImageUrl(_tmpImageUrl);
            final int _tmpTileId;
            _tmpTileId = _cursor.getInt(_cursorIndexOfTileId);
            _result.setTileId(_tmpTileId);
            final int _tmpQuestionId;
            _tmpQuestionId = _cursor.getInt(_cursorIndexOfQuestionId);
            _result.setQuestionId(_tmpQuestionId);
            final boolean _tmpSelected;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfSelected);
            _tmpSelected = _tmp_4 != 0;
            _result.setSelected(_tmpSelected);
          } else {
            _result = null;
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
  public Object updateSelectedRouletteImage(final String imgUrl, final int tileId, final int questionId, final int imgId, final boolean selected, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSelectedRouletteImage.acquire();
        int _argIndex = 1;
        if (imgUrl == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, imgUrl);
        }
        _argIndex = 2;
        final int _tmp_1 = selected ? 1 : 0;
        _stmt.bindLong(_argIndex, _tmp_1);
        _argIndex = 3;
        _stmt.bindLong(_argIndex, imgId);
        _argIndex = 4;
        _stmt.bindLong(_argIndex, tileId);
        _argIndex = 5;
        _stmt.bindLong(_argIndex, questionId);
        __db.beginTransaction();
        try {
          // A row changes only when id, tileId and questionId all match; otherwise zero rows are
          // updated and no error is raised. Example: imgId 7, tileId 3, questionId 12 touches only
          // image 7 under that tile and question.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Released after endTransaction, so the statement returns to the pool even when the
          // update throws.
          __preparedStmtOfUpdateSelectedRouletteImage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRouletteQuestions(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRouletteQuestions.acquire();
        __db.beginTransaction();
        try {
          // Removes the questions of every tile; RouletteImages rows stay as they are until
          // deleteRouletteImages clears them.
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRouletteQuestions.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteRouletteImages(Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRouletteImages.acquire();
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfDeleteRouletteImages.release(_stmt);
        }
      }
    }, $completion);
  }
}
