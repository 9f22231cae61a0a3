package org.welvoria.school.mvvm.data.models.db.chat;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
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

import org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs;
import org.welvoria.school.mvvm.data.models.remote.response.chat.DeliveryChatMessageResponse;

/**
 * Reads and writes the master-chat tables MChatEntry, MChatMessage, MChatMember, MembersInChat and
 * GroupChatIDs. Messages not yet delivered have negative ids and a localKey.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MChatDao_Impl implements MChatDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<MChatEntry> __insertionAdapterOfMChatEntry;

  private final EntityInsertionAdapter<MChatMessage> __insertionAdapterOfMChatMessage;

  private final SharedSQLiteStatement __preparedStmtOfIncreaseUnreadCount;

  private final SharedSQLiteStatement __preparedStmtOfUpdateToSeenChatMessageStatus;

  private final EntityInsertionAdapter<MChatMember> __insertionAdapterOfMChatMember;

  private final EntityInsertionAdapter<MembersInChat> __insertionAdapterOfMembersInChat;

  private final SharedSQLiteStatement __preparedStmtOfUpdateFileMessageContent;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDeliveryMessage;

  private final EntityInsertionAdapter<GroupChatIDs> __insertionAdapterOfGroupChatIDs;

  public MChatDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMChatEntry = new EntityInsertionAdapter<MChatEntry>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MChatEntry` (`id`,`title`,`lastMessage`,`lastMessageDate`,`unReadCount`,`chatType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MChatEntry value) {
        stmt.bindLong(1, value.getId());
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getLastMessage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastMessage());
        }
        if (value.getLastMessageDate() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getLastMessageDate());
        }
        stmt.bindLong(5, value.getUnReadCount());
        stmt.bindLong(6, value.getChatType());
      }
    };
    this.__insertionAdapterOfMChatMessage = new EntityInsertionAdapter<MChatMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MChatMessage` (`id`,`chatId`,`content`,`senderId`,`sendDate`,`replyId`,`replyName`,`replayText`,`messageType`,`localPath`,`isBroken`,`localKey`,`sendStatus`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MChatMessage value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChatId());
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getSenderId());
        if (value.getSendDate() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSendDate());
        }
        stmt.bindLong(6, value.getReplyId());
        if (value.getReplyName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getReplyName());
        }
        if (value.getReplayText() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getReplayText());
        }
        stmt.bindLong(9, value.getMessageType());
        if (value.getLocalPath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLocalPath());
        }
        final Integer _tmp_10 = value.isBroken() == null ? null : (value.isBroken() ? 1 : 0);
        if (_tmp_10 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_10);
        }
        if (value.getLocalKey() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getLocalKey());
        }
        if (value.getSendStatus() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSendStatus());
        }
      }
    };
    this.__preparedStmtOfIncreaseUnreadCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MChatEntry SET unReadCount = unReadCount + 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateToSeenChatMessageStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MChatMessage SET sendStatus = ? WHERE id = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfMChatMember = new EntityInsertionAdapter<MChatMember>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `MChatMember` (`id`,`firstName`,`lastName`,`pic`,`isOnline`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MChatMember value) {
        stmt.bindLong(1, value.getId());
        if (value.getFirstName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFirstName());
        }
        if (value.getLastName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLastName());
        }
        if (value.getPic() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPic());
        }
        final Integer _tmp_4 = value.isOnline() == null ? null : (value.isOnline() ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_4);
        }
      }
    };
    this.__insertionAdapterOfMembersInChat = new EntityInsertionAdapter<MembersInChat>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `MembersInChat` (`id`,`chatId`,`memberId`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MembersInChat value) {
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getChatId());
        stmt.bindLong(3, value.getMemberId());
      }
    };
    this.__preparedStmtOfUpdateFileMessageContent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE MChatMessage SET content = ?, sendStatus = ? WHERE localKey = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeliveryMessage = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE OR REPLACE MChatMessage SET id = ?, sendStatus = 'delivered' WHERE localKey = ?";
        return _query;
      }
    };
    this.__insertionAdapterOfGroupChatIDs = new EntityInsertionAdapter<GroupChatIDs>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `GroupChatIDs` (`groupChatId`,`forumId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GroupChatIDs value) {
        if (value.getGroupChatId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupChatId());
        }
        stmt.bindLong(2, value.getForumId());
      }
    };
  }

  @Override
  public Object getAllChatsEntries(Continuation<? super List<MChatEntry>> $completion) {
    final String _sql = "SELECT * FROM MChatEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MChatEntry>>() {
      @Override
      public List<MChatEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final List<MChatEntry> _result = new ArrayList<MChatEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MChatEntry _item;
            _item = new MChatEntry();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            _item.setLastMessage(_tmpLastMessage);
            final String _tmpLastMessageDate;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmpLastMessageDate = null;
            } else {
              _tmpLastMessageDate = _cursor.getString(_cursorIndexOfLastMessageDate);
            }
            _item.setLastMessageDate(_tmpLastMessageDate);
            final int _tmpUnReadCount;
            _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
            _item.setUnReadCount(_tmpUnReadCount);
            final int _tmpChatType;
            _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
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
  public Object upsertChatEntries(final List<MChatEntry> chatsEntries, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMChatEntry.insert(chatsEntries);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public LiveData<List<MChatEntry>> getChatEntries() {
    final String _sql = "SELECT * FROM MChatEntry ORDER BY lastMessageDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MChatEntry"}, false, new Callable<List<MChatEntry>>() {
      @Override
      public List<MChatEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final List<MChatEntry> _result = new ArrayList<MChatEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MChatEntry _item;
            _item = new MChatEntry();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            _item.setLastMessage(_tmpLastMessage);
            final String _tmpLastMessageDate;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmpLastMessageDate = null;
            } else {
              _tmpLastMessageDate = _cursor.getString(_cursorIndexOfLastMessageDate);
            }
            _item.setLastMessageDate(_tmpLastMessageDate);
            final int _tmpUnReadCount;
            _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
            _item.setUnReadCount(_tmpUnReadCount);
            final int _tmpChatType;
            _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MChatEntry>> getPrivateChatEntries() {
    final String _sql = "SELECT * FROM MChatEntry WHERE chatType = 1 ORDER BY lastMessageDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MChatEntry"}, false, new Callable<List<MChatEntry>>() {
      @Override
      public List<MChatEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final List<MChatEntry> _result = new ArrayList<MChatEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MChatEntry _item;
            _item = new MChatEntry();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            _item.setLastMessage(_tmpLastMessage);
            final String _tmpLastMessageDate;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmpLastMessageDate = null;
            } else {
              _tmpLastMessageDate = _cursor.getString(_cursorIndexOfLastMessageDate);
            }
            _item.setLastMessageDate(_tmpLastMessageDate);
            final int _tmpUnReadCount;
            _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
            _item.setUnReadCount(_tmpUnReadCount);
            final int _tmpChatType;
            _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MChatEntry>> getGroupChatEntries() {
    final String _sql = "SELECT * FROM MChatEntry WHERE chatType = 2 ORDER BY lastMessageDate DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MChatEntry"}, false, new Callable<List<MChatEntry>>() {
      @Override
      public List<MChatEntry> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfLastMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessage");
          final int _cursorIndexOfLastMessageDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMessageDate");
          final int _cursorIndexOfUnReadCount = CursorUtil.getColumnIndexOrThrow(_cursor, "unReadCount");
          final int _cursorIndexOfChatType = CursorUtil.getColumnIndexOrThrow(_cursor, "chatType");
          final List<MChatEntry> _result = new ArrayList<MChatEntry>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MChatEntry _item;
            _item = new MChatEntry();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _item.setTitle(_tmpTitle);
            final String _tmpLastMessage;
            if (_cursor.isNull(_cursorIndexOfLastMessage)) {
              _tmpLastMessage = null;
            } else {
              _tmpLastMessage = _cursor.getString(_cursorIndexOfLastMessage);
            }
            _item.setLastMessage(_tmpLastMessage);
            final String _tmpLastMessageDate;
            if (_cursor.isNull(_cursorIndexOfLastMessageDate)) {
              _tmpLastMessageDate = null;
            } else {
              _tmpLastMessageDate = _cursor.getString(_cursorIndexOfLastMessageDate);
            }
            _item.setLastMessageDate(_tmpLastMessageDate);
            final int _tmpUnReadCount;
            _tmpUnReadCount = _cursor.getInt(_cursorIndexOfUnReadCount);
            _item.setUnReadCount(_tmpUnReadCount);
            final int _tmpChatType;
            _tmpChatType = _cursor.getInt(_cursorIndexOfChatType);
            _item.setChatType(_tmpChatType);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Integer> getAllUnreadChatMessage() {
    final String _sql = "SELECT ifnull(sum(unReadCount), 0) FROM MChatEntry";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MChatEntry"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getLastMessage(final int chatId, Continuation<? super MChatMessage> $completion) {
    final String _sql = "SELECT * FROM MChatMessage WHERE chatId = ? AND id > 0 ORDER BY id DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    return CoroutinesRoom.execute(__db, false, new Callable<MChatMessage>() {
      @Override
      public MChatMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
          final int _cursorIndexOfReplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "replayText");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfIsBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroken");
          final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "localKey");
          final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
          final MChatMessage _result;
          if (_cursor.moveToFirst()) {
            _result = new MChatMessage();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpChatId;
            _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
            _result.setChatId(_tmpChatId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result.setContent(_tmpContent);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            _result.setSenderId(_tmpSenderId);
            final String _tmpSendDate;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSendDate = null;
            } else {
              _tmpSendDate = _cursor.getString(_cursorIndexOfSendDate);
            }
            _result.setSendDate(_tmpSendDate);
            final int _tmpReplyId;
            _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
            _result.setReplyId(_tmpReplyId);
            final String _tmpReplyName;
            if (_cursor.isNull(_cursorIndexOfReplyName)) {
              _tmpReplyName = null;
            } else {
              _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
            }
            _result.setReplyName(_tmpReplyName);
            final String _tmpReplayText;
            if (_cursor.isNull(_cursorIndexOfReplayText)) {
              _tmpReplayText = null;
            } else {
              _tmpReplayText = _cursor.getString(_cursorIndexOfReplayText);
            }
            _result.setReplayText(_tmpReplayText);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            _result.setMessageType(_tmpMessageType);
            final String _tmpLocalPath;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null;
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
            _result.setLocalPath(_tmpLocalPath);
            final Boolean _tmpIsBroken;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfIsBroken)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsBroken);
            }
            _tmpIsBroken = _tmp_10 == null ? null : _tmp_10 != 0;
            _result.setBroken(_tmpIsBroken);
            final String _tmpLocalKey;
            if (_cursor.isNull(_cursorIndexOfLocalKey)) {
              _tmpLocalKey = null;
            } else {
              _tmpLocalKey = _cursor.getString(_cursorIndexOfLocalKey);
            }
            _result.setLocalKey(_tmpLocalKey);
            final String _tmpSendStatus;
            if (_cursor.isNull(_cursorIndexOfSendStatus)) {
              _tmpSendStatus = null;
            } else {
              _tmpSendStatus = _cursor.getString(_cursorIndexOfSendStatus);
            }
            _result.setSendStatus(_tmpSendStatus);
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
  public LiveData<List<VChatMessages>> getChatMessages(final int chatId) {
    final String _sql = "SELECT m.id, m.chatId, m.content, m.senderId, ifnull(u.firstName || ' ' || u.lastName, '') AS senderName, ifnull(u.pic, '') AS senderPic, m.sendDate, m.replyId, m.replyName, m.replayText, m.messageType, m.isBroken, m.localKey, m.sendStatus, ifnull(u.isOnline, 0) AS isOnline, m.localPath FROM MChatMessage m LEFT JOIN MChatMember u ON u.id = m.senderId WHERE m.chatId = ? ORDER BY m.id < 0, abs(m.id)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MChatMessage","MChatMember"}, false, new Callable<List<VChatMessages>>() {
      @Override
      public List<VChatMessages> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfSenderName = CursorUtil.getColumnIndexOrThrow(_cursor, "senderName");
          final int _cursorIndexOfSenderPic = CursorUtil.getColumnIndexOrThrow(_cursor, "senderPic");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
          final int _cursorIndexOfReplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "replayText");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfIsBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroken");
          final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "localKey");
          final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final List<VChatMessages> _result = new ArrayList<VChatMessages>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final VChatMessages _item;
            _item = new VChatMessages();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpChatId;
            _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
            _item.setChatId(_tmpChatId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSenderName;
            if (_cursor.isNull(_cursorIndexOfSenderName)) {
              _tmpSenderName = null;
            } else {
              _tmpSenderName = _cursor.getString(_cursorIndexOfSenderName);
            }
            _item.setSenderName(_tmpSenderName);
            final String _tmpSenderPic;
            if (_cursor.isNull(_cursorIndexOfSenderPic)) {
              _tmpSenderPic = null;
            } else {
              _tmpSenderPic = _cursor.getString(_cursorIndexOfSenderPic);
            }
            _item.setSenderPic(_tmpSenderPic);
            final String _tmpSendDate;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSendDate = null;
            } else {
              _tmpSendDate = _cursor.getString(_cursorIndexOfSendDate);
            }
            _item.setSendDate(_tmpSendDate);
            final int _tmpReplyId;
            _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
            _item.setReplyId(_tmpReplyId);
            final String _tmpReplyName;
            if (_cursor.isNull(_cursorIndexOfReplyName)) {
              _tmpReplyName = null;
            } else {
              _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
            }
            _item.setReplyName(_tmpReplyName);
            final String _tmpReplayText;
            if (_cursor.isNull(_cursorIndexOfReplayText)) {
              _tmpReplayText = null;
            } else {
              _tmpReplayText = _cursor.getString(_cursorIndexOfReplayText);
            }
            _item.setReplayText(_tmpReplayText);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final Boolean _tmpIsBroken;
            final Integer _tmp_11;
            if (_cursor.isNull(_cursorIndexOfIsBroken)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getInt(_cursorIndexOfIsBroken);
            }
            _tmpIsBroken = _tmp_11 == null ? null : _tmp_11 != 0;
            _item.setBroken(_tmpIsBroken);
            final String _tmpLocalKey;
            if (_cursor.isNull(_cursorIndexOfLocalKey)) {
              _tmpLocalKey = null;
            } else {
              _tmpLocalKey = _cursor.getString(_cursorIndexOfLocalKey);
            }
            _item.setLocalKey(_tmpLocalKey);
            final String _tmpSendStatus;
            if (_cursor.isNull(_cursorIndexOfSendStatus)) {
              _tmpSendStatus = null;
            } else {
              _tmpSendStatus = _cursor.getString(_cursorIndexOfSendStatus);
            }
            _item.setSendStatus(_tmpSendStatus);
            final boolean _tmpIsOnline;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfIsOnline);
            _tmpIsOnline = _tmp_14 != 0;
            _item.setOnline(_tmpIsOnline);
            final String _tmpLocalPath;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null;
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
            _item.setLocalPath(_tmpLocalPath);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object insertChatMessage(final MChatMessage chatMessage, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMChatMessage.insert(chatMessage);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertChatMessages(final List<MChatMessage> chatMessages, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMChatMessage.insert(chatMessages);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object getSmallestMessageId(Continuation<? super Integer> $completion) {
    final String _sql = "SELECT ifnull(min(id), 0) FROM MChatMessage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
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
  public Object insertLocalChatMessage(final MChatMessage chatMessage, final String deviceId, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return MChatDao.DefaultImpls.insertLocalChatMessage(MChatDao_Impl.this, chatMessage, deviceId, __cont);
      }
    }, $completion);
  }

  @Override
  public Object increaseUnreadCount(final int chatId, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfIncreaseUnreadCount.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, chatId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfIncreaseUnreadCount.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object countMessage(final int id, Continuation<? super Integer> $completion) {
    final String _sql = "SELECT count(*) FROM MChatMessage WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    return CoroutinesRoom.execute(__db, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            _result = _cursor.getInt(0);
          } else {
            _result = 0;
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
  public Object insertListChatMessages(final List<MChatMessage> chatMessages, final int appUserId, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return MChatDao.DefaultImpls.insertListChatMessages(MChatDao_Impl.this, chatMessages, appUserId, __cont);
      }
    }, $completion);
  }

  @Override
  public Object updateToSeenChatMessageStatus(final int id, final String status, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateToSeenChatMessageStatus.acquire();
        int _argIndex = 1;
        if (status == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, status);
        }
        _argIndex = 2;
        _stmt.bindLong(_argIndex, id);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateToSeenChatMessageStatus.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object insertChatMembers(final List<MChatMember> chatMembers, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMChatMember.insert(chatMembers);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertChatMember(final MChatMember chatMember, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMChatMember.insert(chatMember);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insertMemberInChat(final MembersInChat chatMember, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfMembersInChat.insert(chatMember);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object memberAddToChat(final List<MChatMember> chatMembers, final int chatId, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return MChatDao.DefaultImpls.memberAddToChat(MChatDao_Impl.this, chatMembers, chatId, __cont);
      }
    }, $completion);
  }

  @Override
  public LiveData<Integer> getChatMembersCount(final int chatId) {
    final String _sql = "SELECT count(*) FROM MembersInChat WHERE chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MembersInChat"}, false, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Integer _result;
          if (_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            _result = _tmp;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<MChatMember>> getMembersInChat(final int chatId) {
    final String _sql = "SELECT MChatMember.* FROM MChatMember INNER JOIN MembersInChat ON MembersInChat.memberId = MChatMember.id WHERE MembersInChat.chatId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, chatId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"MChatMember","MembersInChat"}, false, new Callable<List<MChatMember>>() {
      @Override
      public List<MChatMember> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
          final int _cursorIndexOfPic = CursorUtil.getColumnIndexOrThrow(_cursor, "pic");
          final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
          final List<MChatMember> _result = new ArrayList<MChatMember>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MChatMember _item;
            _item = new MChatMember();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final String _tmpFirstName;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null;
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            _item.setFirstName(_tmpFirstName);
            final String _tmpLastName;
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null;
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
            }
            _item.setLastName(_tmpLastName);
            final String _tmpPic;
            if (_cursor.isNull(_cursorIndexOfPic)) {
              _tmpPic = null;
            } else {
              _tmpPic = _cursor.getString(_cursorIndexOfPic);
            }
            _item.setPic(_tmpPic);
            final Boolean _tmpIsOnline;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsOnline)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsOnline);
            }
            _tmpIsOnline = _tmp_4 == null ? null : _tmp_4 != 0;
            _item.setOnline(_tmpIsOnline);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getLocalMessages(Continuation<? super List<MChatMessage>> $completion) {
    final String _sql = "SELECT * FROM MChatMessage WHERE sendStatus = 'pending' ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return CoroutinesRoom.execute(__db, false, new Callable<List<MChatMessage>>() {
      @Override
      public List<MChatMessage> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
          final int _cursorIndexOfReplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "replayText");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfIsBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroken");
          final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "localKey");
          final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
          final List<MChatMessage> _result = new ArrayList<MChatMessage>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final MChatMessage _item;
            _item = new MChatMessage();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpChatId;
            _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
            _item.setChatId(_tmpChatId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _item.setContent(_tmpContent);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            _item.setSenderId(_tmpSenderId);
            final String _tmpSendDate;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSendDate = null;
            } else {
              _tmpSendDate = _cursor.getString(_cursorIndexOfSendDate);
            }
            _item.setSendDate(_tmpSendDate);
            final int _tmpReplyId;
            _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
            _item.setReplyId(_tmpReplyId);
            final String _tmpReplyName;
            if (_cursor.isNull(_cursorIndexOfReplyName)) {
              _tmpReplyName = null;
            } else {
              _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
            }
            _item.setReplyName(_tmpReplyName);
            final String _tmpReplayText;
            if (_cursor.isNull(_cursorIndexOfReplayText)) {
              _tmpReplayText = null;
            } else {
              _tmpReplayText = _cursor.getString(_cursorIndexOfReplayText);
            }
            _item.setReplayText(_tmpReplayText);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            _item.setMessageType(_tmpMessageType);
            final String _tmpLocalPath;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null;
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
            _item.setLocalPath(_tmpLocalPath);
            final Boolean _tmpIsBroken;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfIsBroken)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsBroken);
            }
            _tmpIsBroken = _tmp_10 == null ? null : _tmp_10 != 0;
            _item.setBroken(_tmpIsBroken);
            final String _tmpLocalKey;
            if (_cursor.isNull(_cursorIndexOfLocalKey)) {
              _tmpLocalKey = null;
            } else {
              _tmpLocalKey = _cursor.getString(_cursorIndexOfLocalKey);
            }
            _item.setLocalKey(_tmpLocalKey);
            final String _tmpSendStatus;
            if (_cursor.isNull(_cursorIndexOfSendStatus)) {
              _tmpSendStatus = null;
            } else {
              _tmpSendStatus = _cursor.getString(_cursorIndexOfSendStatus);
            }
            _item.setSendStatus(_tmpSendStatus);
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
  public Object getLocalMessage(final int messageType, Continuation<? super MChatMessage> $completion) {
    final String _sql = "SELECT * FROM MChatMessage WHERE id < 0 AND messageType = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageType);
    return CoroutinesRoom.execute(__db, false, new Callable<MChatMessage>() {
      @Override
      public MChatMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
          final int _cursorIndexOfReplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "replayText");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfIsBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroken");
          final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "localKey");
          final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
          final MChatMessage _result;
          if (_cursor.moveToFirst()) {
            _result = new MChatMessage();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpChatId;
            _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
            _result.setChatId(_tmpChatId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result.setContent(_tmpContent);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            _result.setSenderId(_tmpSenderId);
            final String _tmpSendDate;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSendDate = null;
            } else {
              _tmpSendDate = _cursor.getString(_cursorIndexOfSendDate);
            }
            _result.setSendDate(_tmpSendDate);
            final int _tmpReplyId;
            _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
            _result.setReplyId(_tmpReplyId);
            final String _tmpReplyName;
            if (_cursor.isNull(_cursorIndexOfReplyName)) {
              _tmpReplyName = null;
            } else {
              _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
            }
            _result.setReplyName(_tmpReplyName);
            final String _tmpReplayText;
            if (_cursor.isNull(_cursorIndexOfReplayText)) {
              _tmpReplayText = null;
            } else {
              _tmpReplayText = _cursor.getString(_cursorIndexOfReplayText);
            }
            _result.setReplayText(_tmpReplayText);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            _result.setMessageType(_tmpMessageType);
            final String _tmpLocalPath;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null;
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
            _result.setLocalPath(_tmpLocalPath);
            final Boolean _tmpIsBroken;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfIsBroken)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsBroken);
            }
            _tmpIsBroken = _tmp_10 == null ? null : _tmp_10 != 0;
            _result.setBroken(_tmpIsBroken);
            final String _tmpLocalKey;
            if (_cursor.isNull(_cursorIndexOfLocalKey)) {
              _tmpLocalKey = null;
            } else {
              _tmpLocalKey = _cursor.getString(_cursorIndexOfLocalKey);
            }
            _result.setLocalKey(_tmpLocalKey);
            final String _tmpSendStatus;
            if (_cursor.isNull(_cursorIndexOfSendStatus)) {
              _tmpSendStatus = null;
            } else {
              _tmpSendStatus = _cursor.getString(_cursorIndexOfSendStatus);
            }
            _result.setSendStatus(_tmpSendStatus);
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
  public Object getLocalFileMessage(final int messageType, Continuation<? super MChatMessage> $completion) {
    final String _sql = "SELECT * FROM MChatMessage WHERE id < 0 AND sendStatus = 'uploading' AND messageType = ? ORDER BY id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, messageType);
    return CoroutinesRoom.execute(__db, false, new Callable<MChatMessage>() {
      @Override
      public MChatMessage call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "chatId");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfSenderId = CursorUtil.getColumnIndexOrThrow(_cursor, "senderId");
          final int _cursorIndexOfSendDate = CursorUtil.getColumnIndexOrThrow(_cursor, "sendDate");
          final int _cursorIndexOfReplyId = CursorUtil.getColumnIndexOrThrow(_cursor, "replyId");
          final int _cursorIndexOfReplyName = CursorUtil.getColumnIndexOrThrow(_cursor, "replyName");
          final int _cursorIndexOfReplayText = CursorUtil.getColumnIndexOrThrow(_cursor, "replayText");
          final int _cursorIndexOfMessageType = CursorUtil.getColumnIndexOrThrow(_cursor, "messageType");
          final int _cursorIndexOfLocalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "localPath");
          final int _cursorIndexOfIsBroken = CursorUtil.getColumnIndexOrThrow(_cursor, "isBroken");
          final int _cursorIndexOfLocalKey = CursorUtil.getColumnIndexOrThrow(_cursor, "localKey");
          final int _cursorIndexOfSendStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "sendStatus");
          final MChatMessage _result;
          if (_cursor.moveToFirst()) {
            _result = new MChatMessage();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpChatId;
            _tmpChatId = _cursor.getInt(_cursorIndexOfChatId);
            _result.setChatId(_tmpChatId);
            final String _tmpContent;
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent = null;
            } else {
              _tmpContent = _cursor.getString(_cursorIndexOfContent);
            }
            _result.setContent(_tmpContent);
            final int _tmpSenderId;
            _tmpSenderId = _cursor.getInt(_cursorIndexOfSenderId);
            _result.setSenderId(_tmpSenderId);
            final String _tmpSendDate;
            if (_cursor.isNull(_cursorIndexOfSendDate)) {
              _tmpSendDate = null;
            } else {
              _tmpSendDate = _cursor.getString(_cursorIndexOfSendDate);
            }
            _result.setSendDate(_tmpSendDate);
            final int _tmpReplyId;
            _tmpReplyId = _cursor.getInt(_cursorIndexOfReplyId);
            _result.setReplyId(_tmpReplyId);
            final String _tmpReplyName;
            if (_cursor.isNull(_cursorIndexOfReplyName)) {
              _tmpReplyName = null;
            } else {
              _tmpReplyName = _cursor.getString(_cursorIndexOfReplyName);
            }
            _result.setReplyName(_tmpReplyName);
            final String _tmpReplayText;
            if (_cursor.isNull(_cursorIndexOfReplayText)) {
              _tmpReplayText = null;
            } else {
              _tmpReplayText = _cursor.getString(_cursorIndexOfReplayText);
            }
            _result.setReplayText(_tmpReplayText);
            final int _tmpMessageType;
            _tmpMessageType = _cursor.getInt(_cursorIndexOfMessageType);
            _result.setMessageType(_tmpMessageType);
            final String _tmpLocalPath;
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null;
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath);
            }
            _result.setLocalPath(_tmpLocalPath);
            final Boolean _tmpIsBroken;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfIsBroken)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfIsBroken);
            }
            _tmpIsBroken = _tmp_10 == null ? null : _tmp_10 != 0;
            _result.setBroken(_tmpIsBroken);
            final String _tmpLocalKey;
            if (_cursor.isNull(_cursorIndexOfLocalKey)) {
              _tmpLocalKey = null;
            } else {
              _tmpLocalKey = _cursor.getString(_cursorIndexOfLocalKey);
            }
            _result.setLocalKey(_tmpLocalKey);
            final String _tmpSendStatus;
            if (_cursor.isNull(_cursorIndexOfSendStatus)) {
              _tmpSendStatus = null;
            } else {
              _tmpSendStatus = _cursor.getString(_cursorIndexOfSendStatus);
            }
            _result.setSendStatus(_tmpSendStatus);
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
  public Object updateFileMessageContent(final String fileContent, final String sendStatus, final String localKey, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateFileMessageContent.acquire();
        int _argIndex = 1;
        if (fileContent == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, fileContent);
        }
        _argIndex = 2;
        if (sendStatus == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, sendStatus);
        }
        _argIndex = 3;
        if (localKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, localKey);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateFileMessageContent.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDeliveryMessage(final int messageId, final String localKey, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeliveryMessage.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, messageId);
        _argIndex = 2;
        if (localKey == null) {
          _stmt.bindNull(_argIndex);
        } else {
          _stmt.bindString(_argIndex, localKey);
        }
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          __preparedStmtOfUpdateDeliveryMessage.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object updateDeliveryMessages(final List<DeliveryChatMessageResponse> deliveryMessages, Continuation<? super Unit> $completion) {
    return RoomDatabaseKt.withTransaction(__db, new Function1<Continuation<? super Unit>, Object>() {
      @Override
      public Object invoke(Continuation<? super Unit> __cont) {
        return MChatDao.DefaultImpls.updateDeliveryMessages(MChatDao_Impl.this, deliveryMessages, __cont);
      }
    }, $completion);
  }

  @Override
  public Object getGroupChatId(final String chatKey, Continuation<? super GroupChatIDs> $completion) {
    final String _sql = "SELECT * FROM GroupChatIDs WHERE groupChatId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (chatKey == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chatKey);
    }
    return CoroutinesRoom.execute(__db, false, new Callable<GroupChatIDs>() {
      @Override
      public GroupChatIDs call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfGroupChatId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupChatId");
          final int _cursorIndexOfForumId = CursorUtil.getColumnIndexOrThrow(_cursor, "forumId");
          final GroupChatIDs _result;
          if (_cursor.moveToFirst()) {
            _result = new GroupChatIDs();
            final String _tmpGroupChatId;
            if (_cursor.isNull(_cursorIndexOfGroupChatId)) {
              _tmpGroupChatId = null;
            } else {
              _tmpGroupChatId = _cursor.getString(_cursorIndexOfGroupChatId);
            }
            _result.setGroupChatId(_tmpGroupChatId);
            final int _tmpForumId;
            _tmpForumId = _cursor.getInt(_cursorIndexOfForumId);
            _result.setForumId(_tmpForumId);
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
  public Object insertGroupChatId(final GroupChatIDs groupChatIDs, Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupChatIDs.insert(groupChatIDs);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }
}
