/*
 * Defines the concrete Room database behind AppDatabase: it describes a 39-table SQLite schema and
 * hands out one cached DAO per getter. createOpenHelper builds a RoomOpenHelper delegate that
 * creates, drops, opens and validates those tables, then gets the platform helper from the
 * configuration's factory. onOpen keeps the connection and starts change tracking over the tables
 * named in createInvalidationTracker. clearAllTables empties every table in one transaction and
 * then compacts the file. The create, drop, validate, tracker and clear lists all name the same
 * tables in the same order, so a table added to the schema needs an entry in each.
 */
package org.welvoria.school.controller.core;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.welvoria.school.model.dao.AccessGroupDao;
import org.welvoria.school.model.dao.AccessGroupDao_Impl;
import org.welvoria.school.model.dao.AppDetailsDao;
import org.welvoria.school.model.dao.AppDetailsDao_Impl;
import org.welvoria.school.model.dao.AppVersionDao;
import org.welvoria.school.model.dao.AppVersionDao_Impl;
import org.welvoria.school.model.dao.CommentsDao;
import org.welvoria.school.model.dao.CommentsDao_Impl;
import org.welvoria.school.model.dao.DiscussDao;
import org.welvoria.school.model.dao.DiscussDao_Impl;
import org.welvoria.school.model.dao.ExFileInfoDao;
import org.welvoria.school.model.dao.ExFileInfoDao_Impl;
import org.welvoria.school.model.dao.FlashCardDao;
import org.welvoria.school.model.dao.FlashCardDao_Impl;
import org.welvoria.school.model.dao.FormBuilderDao;
import org.welvoria.school.model.dao.FormBuilderDao_Impl;
import org.welvoria.school.model.dao.FullTilesDao;
import org.welvoria.school.model.dao.FullTilesDao_Impl;
import org.welvoria.school.model.dao.LogTilesDao;
import org.welvoria.school.model.dao.LogTilesDao_Impl;
import org.welvoria.school.model.dao.LoginInfoDao;
import org.welvoria.school.model.dao.LoginInfoDao_Impl;
import org.welvoria.school.model.dao.OnlineMembersDao;
import org.welvoria.school.model.dao.OnlineMembersDao_Impl;
import org.welvoria.school.model.dao.ProfileDao;
import org.welvoria.school.model.dao.ProfileDao_Impl;
import org.welvoria.school.model.dao.RouletteItemDao;
import org.welvoria.school.model.dao.RouletteItemDao_Impl;
import org.welvoria.school.model.dao.TemplateBuilderDao;
import org.welvoria.school.model.dao.TemplateBuilderDao_Impl;
import org.welvoria.school.model.dao.TileDetailsDao;
import org.welvoria.school.model.dao.TileDetailsDao_Impl;
import org.welvoria.school.model.dao.VoteDao;
import org.welvoria.school.model.dao.VoteDao_Impl;
import org.welvoria.school.mvvm.data.models.db.chat.MChatDao;
import org.welvoria.school.mvvm.data.models.db.chat.MChatDao_Impl;
import org.welvoria.school.mvvm.data.models.db.rate.RateDao;
import org.welvoria.school.mvvm.data.models.db.rate.RateDao_Impl;
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteDao;
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteDao_Impl;
import org.welvoria.school.mvvm.data.models.db.survey.SurveyDao;
import org.welvoria.school.mvvm.data.models.db.survey.SurveyDao_Impl;
import org.welvoria.school.mvvm.data.models.db.wallet.WalletDao;
import org.welvoria.school.mvvm.data.models.db.wallet.WalletDao_Impl;
import org.welvoria.school.mvvm.ui.fragment.chat.ChatDao;
import org.welvoria.school.mvvm.ui.fragment.chat.ChatDao_Impl;

/**
 * Implements the DAO getters and the three RoomDatabase hooks (createOpenHelper,
 * createInvalidationTracker, clearAllTables) declared on its supertype; the annotation silences
 * unchecked and deprecation warnings from the Room calls below.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is assigned at most once, inside its getter's synchronized
  // block. volatile makes that write visible to threads that read the field without the lock, so
  // they see the constructed instance. This one backs getAppDao, whose name differs from the
  // field's.
  private volatile AppDetailsDao _appDetailsDao;

  // Backs getLogDao; the getter name is shorter than the field and type names, so trace callers by
  // the LogTilesDao type.
  private volatile LogTilesDao _logTilesDao;

  private volatile ProfileDao _profileDao;

  private volatile TileDetailsDao _tileDetailsDao;

  private volatile FullTilesDao _fullTilesDao;

  private volatile TemplateBuilderDao _templateBuilderDao;

  private volatile FormBuilderDao _formBuilderDao;

  private volatile AppVersionDao _appVersionDao;

  private volatile RouletteItemDao _rouletteItemDao;

  private volatile FlashCardDao _flashCardDao;

  // Backs getAccessGroupsDao; note the plural in the getter name against the singular field and
  // type.
  private volatile AccessGroupDao _accessGroupDao;

  private volatile CommentsDao _commentsDao;

  private volatile DiscussDao _discussDao;

  private volatile OnlineMembersDao _onlineMembersDao;

  private volatile ExFileInfoDao _exFileInfoDao;

  private volatile LoginInfoDao _loginInfoDao;

  private volatile SurveyDao _surveyDao;

  private volatile VoteDao _voteDao;

  private volatile RateDao _rateDao;

  private volatile WalletDao _walletDao;

  private volatile ChatDao _chatDao;

  private volatile RouletteDao _rouletteDao;

  private volatile MChatDao _mChatDao;

  // Called by RoomDatabase while the database is being set up. It joins this class's schema
  // callbacks with the context, file name and open-helper factory carried by configuration, and
  // returns the helper that factory builds.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 46 is the schema version handed to the delegate, which RoomOpenHelper uses to decide between
    // creating, upgrading or just opening the file. The two strings after the delegate are the
    // identity hash and the legacy hash; the first is the same value createAllTables writes into
    // room_master_table.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(46) {
      // Runs when RoomOpenHelper builds a fresh file, and again after dropAllTables during a
      // destructive reset. Each statement uses IF NOT EXISTS, so a table that is already present
      // is left as it is instead of raising an error.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Tiles has 37 columns keyed by an AUTOINCREMENT Id, so SQLite never hands out an Id again
        // after its row is deleted. Backticks let reserved words such as Order act as column
        // names. Only isFooterItem and isFullscreen may be NULL; a NULL in any other column fails
        // the NOT NULL constraint on insert.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Tiles` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_Id` INTEGER NOT NULL, `ParentId` INTEGER NOT NULL, `Order` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Description` TEXT NOT NULL, `TileImageUrl` TEXT NOT NULL, `TileImageWidth` INTEGER NOT NULL, `TileImageHeight` INTEGER NOT NULL, `BackgroundColor` TEXT NOT NULL, `BackgroundImage` TEXT NOT NULL, `Sound` TEXT NOT NULL, `BeforeVideo` TEXT NOT NULL, `TileBgColor` TEXT NOT NULL, `TileBarColor` TEXT NOT NULL, `TileFontColor` TEXT NOT NULL, `TileRadius` INTEGER NOT NULL, `TileMargin` INTEGER NOT NULL, `TileShowTitle` INTEGER NOT NULL, `TileShowChildCount` INTEGER NOT NULL, `TileCountPerRow` INTEGER NOT NULL, `Price` INTEGER NOT NULL, `Trial` INTEGER NOT NULL, `Event` TEXT NOT NULL, `EventData` TEXT NOT NULL, `Seen` INTEGER NOT NULL, `Height` TEXT NOT NULL, `Liked` INTEGER NOT NULL, `Comments` INTEGER NOT NULL, `LikeCount` INTEGER NOT NULL, `Shortcut` INTEGER NOT NULL, `Share` TEXT NOT NULL, `Totalcolumn` INTEGER NOT NULL, `PreReqId` INTEGER NOT NULL, `isFooterItem` INTEGER, `isFullscreen` INTEGER, `PercentWidth` INTEGER NOT NULL)");
        // nId is separate from the local AUTOINCREMENT Id and has no uniqueness constraint, so
        // several rows may carry the same nId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Notification` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nId` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Text` TEXT NOT NULL, `Date` TEXT NOT NULL, `isSeen` INTEGER NOT NULL)");
        // Every Drawer column is nullable, the id key included; an insert that passes NULL for
        // this INTEGER PRIMARY KEY receives a new rowid from SQLite. order is TEXT here, unlike
        // the INTEGER Order column of Tiles.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Drawer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `eventData` TEXT, `event` TEXT, `order` TEXT, `fontColor` TEXT)");
        // Sounds holds nothing but its nullable id key column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Sounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT)");
        // All six columns are required; TileId is a plain integer with no foreign key, so nothing
        // ties a row to an existing Tiles row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Transactions` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Title` TEXT NOT NULL, `Date` TEXT NOT NULL, `IsCost` INTEGER NOT NULL, `TileId` INTEGER NOT NULL, `Amount` INTEGER NOT NULL)");
        // The five INTEGER NOT NULL columns (showMessageIcon, showBookIcon, showSearchIcon,
        // showSignalStatus, shareType) carry DEFAULT 0, so an insert that omits them stores 0
        // instead of failing. scoreEquivalent and scorePlusValue are nullable and have no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `firstPageBgImg` TEXT, `menuBgColor` TEXT, `menuFontColor` TEXT, `menuFooterBgColor` TEXT, `barColor` TEXT, `toolbarFontColor` TEXT, `showMessageIcon` INTEGER NOT NULL DEFAULT 0, `showBookIcon` INTEGER NOT NULL DEFAULT 0, `showSearchIcon` INTEGER NOT NULL DEFAULT 0, `showSignalStatus` INTEGER NOT NULL DEFAULT 0, `coinName` TEXT, `scoreEquivalent` INTEGER, `scorePlusValue` INTEGER, `inviteText` TEXT, `shareText` TEXT, `shareType` INTEGER NOT NULL DEFAULT 0, `shareLink` TEXT)");
        // Type and TileId are required; logPosition and description may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LogTiles` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Type` TEXT NOT NULL, `TileId` INTEGER NOT NULL, `logPosition` INTEGER, `description` TEXT)");
        // Every Profile column, the id key included, is nullable; walletCash is stored as TEXT
        // while score is an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fname` TEXT, `lname` TEXT, `pic` TEXT, `userId` INTEGER, `score` INTEGER, `walletCash` TEXT, `appUserId` INTEGER, `serverDeviceId` INTEGER)");
        // serverId is not unique here, so several TileDetails rows may share one server id; all
        // seven columns are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TileDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `cmCount` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `html` TEXT NOT NULL, `isLiked` INTEGER NOT NULL)");
        // fullTiles has 30 columns, of which only bgCoverUrl, coverJson, share and tags are
        // nullable. percentWidth is TEXT here, while Tiles stores PercentWidth as an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `fullTiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `masterId` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `bgCoverUrl` TEXT, `coverJson` TEXT, `tileImageWidth` INTEGER NOT NULL, `tileImageHeight` INTEGER NOT NULL, `backgroundImage` TEXT NOT NULL, `beforeVideo` TEXT NOT NULL, `barColor` TEXT NOT NULL, `barFontColor` TEXT NOT NULL, `price` INTEGER NOT NULL, `priceActive` INTEGER NOT NULL, `event` TEXT NOT NULL, `eventData` TEXT NOT NULL, `liked` INTEGER NOT NULL, `comments` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `share` TEXT, `preReqId` INTEGER NOT NULL, `showBar` INTEGER NOT NULL, `tags` TEXT, `percentWidth` TEXT NOT NULL, `cmCount` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)");
        // The unique index turns (serverId, masterId, coverUrl) into a natural key. A second row
        // with serverId 7, masterId 3 and the same coverUrl is a uniqueness conflict; serverId 7
        // with masterId 4 is accepted.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_fullTiles_serverId_masterId_coverUrl` ON `fullTiles` (`serverId`, `masterId`, `coverUrl`)");
        // A single-column table whose primary key is server_Id, so each tile id can appear at most
        // once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FavTiles` (`server_Id` INTEGER NOT NULL, PRIMARY KEY(`server_Id`))");
        // Same shape as FavTiles, but a separate table, so a tile id can sit in one set, in both
        // or in neither.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `BookmarkTiles` (`server_Id` INTEGER NOT NULL, PRIMARY KEY(`server_Id`))");
        // All eight Template columns are required; templateId carries no uniqueness constraint
        // apart from the local id key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `positionMode` INTEGER NOT NULL, `scrollable` INTEGER NOT NULL, `scrollMode` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `bg` TEXT NOT NULL)");
        // templateId and rowId are plain required integers; no foreign key or index ties them to
        // Template or TemplateChildes.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateRows` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `rowId` INTEGER NOT NULL)");
        // Of the 21 TemplateChildes columns, keyReference is the only nullable one; rowId is a
        // plain integer with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateChildes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `keyReference` TEXT, `templateData` TEXT NOT NULL, `rowId` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `isUnderBg` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `type` INTEGER NOT NULL, `showMode` INTEGER NOT NULL, `event` TEXT NOT NULL, `eventData` TEXT NOT NULL, `marginTop` INTEGER NOT NULL, `marginLeft` INTEGER NOT NULL, `fontSize` INTEGER NOT NULL, `fontFamily` TEXT NOT NULL, `color` TEXT NOT NULL, `align` INTEGER NOT NULL, `title` TEXT NOT NULL)");
        // Keyed by the TEXT apiAddress, so each address holds one result; writing a second row for
        // the same address conflicts with that key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `TemplateResult` (`apiAddress` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`apiAddress`))");
        // The primary key is fieldName alone and formId is an ordinary column, so a given field
        // name can occupy only one row, whatever its formId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FormFieldData` (`formId` INTEGER NOT NULL, `fieldName` TEXT NOT NULL, `fieldValue` TEXT NOT NULL, `tempFieldValue` TEXT NOT NULL, PRIMARY KEY(`fieldName`))");
        // appVersion defaults to the text '0', so an insert that leaves it out stores that string
        // rather than failing NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AppVersionEntity` (`id` INTEGER NOT NULL, `appVersion` TEXT NOT NULL DEFAULT '0', PRIMARY KEY(`id`))");
        // parentId is a required integer without a foreign key; title and value may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RouletteItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isItem` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `title` TEXT, `value` TEXT, `parentId` INTEGER NOT NULL)");
        // Only id is required; the other seven FlashCardItem columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `FlashCardItem` (`id` INTEGER NOT NULL, `title` TEXT, `phonetics` TEXT, `description` TEXT, `example` TEXT, `translate` TEXT, `imgUrl` TEXT, `soundUrl` TEXT, PRIMARY KEY(`id`))");
        // Keyed by accessId; title, parentId and isSelected are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `AccessGroups` (`accessId` INTEGER NOT NULL, `title` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`accessId`))");
        // A local AUTOINCREMENT id sits beside attachmentId, which has no uniqueness constraint,
        // so one attachmentId may appear on several rows.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachmentId` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `title` TEXT NOT NULL)");
        // Has the same columns as Comments plus eventData and userId; Own is the only nullable
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DiscussComments` (`Id` INTEGER NOT NULL, `commentId` TEXT NOT NULL, `Name` TEXT NOT NULL, `Comment` TEXT NOT NULL, `Date` TEXT NOT NULL, `Pic` TEXT NOT NULL, `Own` INTEGER, `Reply` TEXT NOT NULL, `commentType` INTEGER NOT NULL, `eventData` TEXT NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // forumId is TEXT here, whereas GroupChatIDs stores its forumId as an INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `OnlineMembers` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connectionId` TEXT NOT NULL, `lastName` TEXT NOT NULL, `forumId` TEXT NOT NULL, `pic` TEXT NOT NULL)");
        // Keyed by a nullable tileId; every counter column may be NULL, but fileLink is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ExFileInfo` (`tileId` INTEGER, `likeCount` INTEGER, `commentCount` INTEGER, `viewedCount` INTEGER, `isLiked` INTEGER, `fileLink` TEXT NOT NULL, PRIMARY KEY(`tileId`))");
        // mobile and status are nullable TEXT next to a required AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `LoginInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mobile` TEXT, `status` TEXT)");
        // Id is the key, while commentId is a separate required TEXT column with no uniqueness
        // constraint.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Comments` (`Id` INTEGER NOT NULL, `commentId` TEXT NOT NULL, `Name` TEXT NOT NULL, `Comment` TEXT NOT NULL, `Date` TEXT NOT NULL, `Pic` TEXT NOT NULL, `Own` INTEGER, `Reply` TEXT NOT NULL, `commentType` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // One row per electionId; voteTag may be NULL but selectedVote is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `VoteItem` (`electionId` INTEGER NOT NULL, `voteTag` TEXT, `selectedVote` INTEGER NOT NULL, PRIMARY KEY(`electionId`))");
        // ansList is a single TEXT value, so the whole answer list for a question lives in one
        // column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Survey` (`id` INTEGER NOT NULL, `question` TEXT NOT NULL, `ansList` TEXT NOT NULL, `typeVote` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // rateValue is REAL, the only floating-point column in the schema; the key rateId is TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Rate` (`rateId` TEXT NOT NULL, `rateValue` REAL NOT NULL, `comment` TEXT, PRIMARY KEY(`rateId`))");
        // amount is TEXT, so sorting it in SQL follows text order: '9' sorts after '10'.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `WalletHistory` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `time` TEXT NOT NULL, `date` TEXT NOT NULL, `amount` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Each question row is keyed by id and carries a required tileId with no foreign key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RouletteQuestionsTb` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `tileId` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // selected defaults to 0, so an insert that omits it stores 0; tileId and questionId are
        // required integers without foreign keys.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `RouletteImages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT NOT NULL, `tileId` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `selected` INTEGER NOT NULL DEFAULT 0)");
        // The key is a TEXT id; pic, chatName, chatLastMsg and chatLastMsgTime may be NULL, while
        // the three integer columns are required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ChatEntry` (`id` TEXT NOT NULL, `pic` TEXT, `chatName` TEXT, `chatLastMsg` TEXT, `chatLastMsgTime` TEXT, `forumType` INTEGER NOT NULL, `unreadMessage` INTEGER NOT NULL, `unreadMsgCnt` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Maps each TEXT groupChatId key to one required integer forumId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `GroupChatIDs` (`groupChatId` TEXT NOT NULL, `forumId` INTEGER NOT NULL, PRIMARY KEY(`groupChatId`))");
        // Keyed by an integer id; title is the only nullable column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MChatEntry` (`id` INTEGER NOT NULL, `title` TEXT, `lastMessage` TEXT NOT NULL, `lastMessageDate` TEXT NOT NULL, `unReadCount` INTEGER NOT NULL, `chatType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // localPath defaults to an empty string, so an insert that omits it stores '' instead of
        // failing NOT NULL. isBroken, localKey and sendStatus are nullable and have no default.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MChatMessage` (`id` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `content` TEXT NOT NULL, `senderId` INTEGER NOT NULL, `sendDate` TEXT NOT NULL, `replyId` INTEGER NOT NULL, `replyName` TEXT NOT NULL, `replayText` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `localPath` TEXT NOT NULL DEFAULT '', `isBroken` INTEGER, `localKey` TEXT, `sendStatus` TEXT, PRIMARY KEY(`id`))");
        // isOnline is nullable yet has DEFAULT 0, so an omitted value becomes 0 while an explicit
        // NULL is still stored as NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MChatMember` (`id` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `pic` TEXT NOT NULL, `isOnline` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
        // Each row pairs a chatId with a memberId under its own AUTOINCREMENT id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `MembersInChat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL)");
        // The unique index admits each (chatId, memberId) pair once: chat 5 with member 9 stored
        // twice is a conflict, while chat 5 with member 10 is accepted.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_MembersInChat_chatId_memberId` ON `MembersInChat` (`chatId`, `memberId`)");
        // room_master_table is created after the app tables and stores the identity hash of this
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 leaves exactly one row, so running this again
        // overwrites the row instead of adding one. The string written here is the identity hash
        // also passed to RoomOpenHelper after the delegate, and the two must stay equal.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3b3eed16424c0947c5454425ab142b7e')");
      }

      // Drops the 39 app tables and then notifies each registered callback that the data is gone;
      // room_master_table is not in this list.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // IF EXISTS keeps each drop from failing when that table is absent from the file.
        _db.execSQL("DROP TABLE IF EXISTS `Tiles`");
        _db.execSQL("DROP TABLE IF EXISTS `Notification`");
        _db.execSQL("DROP TABLE IF EXISTS `Drawer`");
        _db.execSQL("DROP TABLE IF EXISTS `Sounds`");
        _db.execSQL("DROP TABLE IF EXISTS `Transactions`");
        _db.execSQL("DROP TABLE IF EXISTS `Settings`");
        _db.execSQL("DROP TABLE IF EXISTS `LogTiles`");
        _db.execSQL("DROP TABLE IF EXISTS `Profile`");
        _db.execSQL("DROP TABLE IF EXISTS `TileDetails`");
        _db.execSQL("DROP TABLE IF EXISTS `fullTiles`");
        _db.execSQL("DROP TABLE IF EXISTS `FavTiles`");
        _db.execSQL("DROP TABLE IF EXISTS `BookmarkTiles`");
        _db.execSQL("DROP TABLE IF EXISTS `Template`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateRows`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateChildes`");
        _db.execSQL("DROP TABLE IF EXISTS `TemplateResult`");
        _db.execSQL("DROP TABLE IF EXISTS `FormFieldData`");
        _db.execSQL("DROP TABLE IF EXISTS `AppVersionEntity`");
        _db.execSQL("DROP TABLE IF EXISTS `RouletteItem`");
        _db.execSQL("DROP TABLE IF EXISTS `FlashCardItem`");
        _db.execSQL("DROP TABLE IF EXISTS `AccessGroups`");
        _db.execSQL("DROP TABLE IF EXISTS `Attachments`");
        _db.execSQL("DROP TABLE IF EXISTS `DiscussComments`");
        _db.execSQL("DROP TABLE IF EXISTS `OnlineMembers`");
        _db.execSQL("DROP TABLE IF EXISTS `ExFileInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `LoginInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `Comments`");
        _db.execSQL("DROP TABLE IF EXISTS `VoteItem`");
        _db.execSQL("DROP TABLE IF EXISTS `Survey`");
        _db.execSQL("DROP TABLE IF EXISTS `Rate`");
        _db.execSQL("DROP TABLE IF EXISTS `WalletHistory`");
        _db.execSQL("DROP TABLE IF EXISTS `RouletteQuestionsTb`");
        _db.execSQL("DROP TABLE IF EXISTS `RouletteImages`");
        _db.execSQL("DROP TABLE IF EXISTS `ChatEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `GroupChatIDs`");
        _db.execSQL("DROP TABLE IF EXISTS `MChatEntry`");
        _db.execSQL("DROP TABLE IF EXISTS `MChatMessage`");
        _db.execSQL("DROP TABLE IF EXISTS `MChatMember`");
        _db.execSQL("DROP TABLE IF EXISTS `MembersInChat`");
        // mCallbacks is inherited from RoomDatabase and may be null when no callbacks were added,
        // hence the check before the loop.
        if (mCallbacks != null) {
          // Indexed loop with the size read once; callbacks are invoked in list order.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Runs only after every drop above has finished, so callbacks see a file with none of
            // these tables left.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Does no schema work itself; it only forwards the new-file event to the callbacks after the
      // tables have been created.
      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time the file is opened, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the live connection on the RoomDatabase so that later queries go through it.
        mDatabase = _db;
        // Starts change tracking for the tables named in createInvalidationTracker before any user
        // callback runs, so tracking is already active when a callback first touches data.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs before any migration step; DBUtil.dropFtsSyncTriggers removes FTS content-sync
      // triggers, if any exist, so they do not fire while tables are altered.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // This is the only pre-migration work; onPostMigrate adds nothing afterwards.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // For each table in turn, builds the expected TableInfo, reads the real one from the file
      // and compares the two. It returns a failure for the first table that differs, and later
      // tables are not checked. RoomOpenHelper calls this after creating or migrating the file and
      // refuses to open it when the result is not valid.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The capacity matches the 37 columns put below. Each Column takes the name, the SQL type,
        // whether it is NOT NULL, its position in the primary key (0 means not part of it), and
        // the default as SQL text; Id, the sole key column, gets position 1.
        final HashMap<String, TableInfo.Column> _columnsTiles = new HashMap<String, TableInfo.Column>(37);
        _columnsTiles.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("server_Id", new TableInfo.Column("server_Id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("ParentId", new TableInfo.Column("ParentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Order", new TableInfo.Column("Order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Title", new TableInfo.Column("Title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Description", new TableInfo.Column("Description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileImageUrl", new TableInfo.Column("TileImageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileImageWidth", new TableInfo.Column("TileImageWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileImageHeight", new TableInfo.Column("TileImageHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("BackgroundColor", new TableInfo.Column("BackgroundColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("BackgroundImage", new TableInfo.Column("BackgroundImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Sound", new TableInfo.Column("Sound", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("BeforeVideo", new TableInfo.Column("BeforeVideo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileBgColor", new TableInfo.Column("TileBgColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileBarColor", new TableInfo.Column("TileBarColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileFontColor", new TableInfo.Column("TileFontColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileRadius", new TableInfo.Column("TileRadius", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileMargin", new TableInfo.Column("TileMargin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileShowTitle", new TableInfo.Column("TileShowTitle", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileShowChildCount", new TableInfo.Column("TileShowChildCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("TileCountPerRow", new TableInfo.Column("TileCountPerRow", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Price", new TableInfo.Column("Price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Trial", new TableInfo.Column("Trial", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Event", new TableInfo.Column("Event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("EventData", new TableInfo.Column("EventData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Seen", new TableInfo.Column("Seen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Height", new TableInfo.Column("Height", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Liked", new TableInfo.Column("Liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Comments", new TableInfo.Column("Comments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("LikeCount", new TableInfo.Column("LikeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Shortcut", new TableInfo.Column("Shortcut", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Share", new TableInfo.Column("Share", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("Totalcolumn", new TableInfo.Column("Totalcolumn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("PreReqId", new TableInfo.Column("PreReqId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("isFooterItem", new TableInfo.Column("isFooterItem", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("isFullscreen", new TableInfo.Column("isFullscreen", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTiles.put("PercentWidth", new TableInfo.Column("PercentWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Tiles is expected to have no foreign keys and, in the next line, no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTiles = new TableInfo("Tiles", _columnsTiles, _foreignKeysTiles, _indicesTiles);
        final TableInfo _existingTiles = TableInfo.read(_db, "Tiles");
        // Equality covers columns, foreign keys and indices, so any difference in name, type,
        // nullability, key position or default fails the check.
        if (!_infoTiles.equals(_existingTiles)) {
          // The message names the table and its entity class and prints the expected and found
          // descriptions side by side; this is the text shown when the open is refused.
          return new RoomOpenHelper.ValidationResult(false, "Tiles(org.welvoria.school.model.Tiles).\n"
                  + " Expected:\n" + _infoTiles + "\n"
                  + " Found:\n" + _existingTiles);
        }
        // Notification expects all six columns NOT NULL, with Id as the only key column.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(6);
        _columnsNotification.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("nId", new TableInfo.Column("nId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("Title", new TableInfo.Column("Title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("Text", new TableInfo.Column("Text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isSeen", new TableInfo.Column("isSeen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("Notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(_db, "Notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new RoomOpenHelper.ValidationResult(false, "Notification(org.welvoria.school.model.Notification).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // Drawer's id is expected with notNull false and key position 1, matching its CREATE
        // statement, which omits NOT NULL. Changing one without the other makes this check fail.
        final HashMap<String, TableInfo.Column> _columnsDrawer = new HashMap<String, TableInfo.Column>(6);
        _columnsDrawer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawer.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawer.put("eventData", new TableInfo.Column("eventData", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawer.put("event", new TableInfo.Column("event", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawer.put("order", new TableInfo.Column("order", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDrawer.put("fontColor", new TableInfo.Column("fontColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrawer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrawer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrawer = new TableInfo("Drawer", _columnsDrawer, _foreignKeysDrawer, _indicesDrawer);
        final TableInfo _existingDrawer = TableInfo.read(_db, "Drawer");
        if (!_infoDrawer.equals(_existingDrawer)) {
          return new RoomOpenHelper.ValidationResult(false, "Drawer(org.welvoria.school.model.Drawer).\n"
                  + " Expected:\n" + _infoDrawer + "\n"
                  + " Found:\n" + _existingDrawer);
        }
        // A one-column expectation: only the nullable id key.
        final HashMap<String, TableInfo.Column> _columnsSounds = new HashMap<String, TableInfo.Column>(1);
        _columnsSounds.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSounds = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSounds = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSounds = new TableInfo("Sounds", _columnsSounds, _foreignKeysSounds, _indicesSounds);
        final TableInfo _existingSounds = TableInfo.read(_db, "Sounds");
        if (!_infoSounds.equals(_existingSounds)) {
          return new RoomOpenHelper.ValidationResult(false, "Sounds(org.welvoria.school.model.Sounds).\n"
                  + " Expected:\n" + _infoSounds + "\n"
                  + " Found:\n" + _existingSounds);
        }
        // Transactions expects all six columns NOT NULL and no defaults.
        final HashMap<String, TableInfo.Column> _columnsTransactions = new HashMap<String, TableInfo.Column>(6);
        _columnsTransactions.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("Title", new TableInfo.Column("Title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("IsCost", new TableInfo.Column("IsCost", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("TileId", new TableInfo.Column("TileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTransactions.put("Amount", new TableInfo.Column("Amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTransactions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTransactions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTransactions = new TableInfo("Transactions", _columnsTransactions, _foreignKeysTransactions, _indicesTransactions);
        final TableInfo _existingTransactions = TableInfo.read(_db, "Transactions");
        if (!_infoTransactions.equals(_existingTransactions)) {
          return new RoomOpenHelper.ValidationResult(false, "Transactions(org.welvoria.school.model.Transactions).\n"
                  + " Expected:\n" + _infoTransactions + "\n"
                  + " Found:\n" + _existingTransactions);
        }
        // Defaults are compared as SQL text: showMessageIcon and the other flag columns expect
        // "0", matching DEFAULT 0 in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsSettings = new HashMap<String, TableInfo.Column>(18);
        _columnsSettings.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("firstPageBgImg", new TableInfo.Column("firstPageBgImg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("menuBgColor", new TableInfo.Column("menuBgColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("menuFontColor", new TableInfo.Column("menuFontColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("menuFooterBgColor", new TableInfo.Column("menuFooterBgColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("barColor", new TableInfo.Column("barColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("toolbarFontColor", new TableInfo.Column("toolbarFontColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showMessageIcon", new TableInfo.Column("showMessageIcon", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showBookIcon", new TableInfo.Column("showBookIcon", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showSearchIcon", new TableInfo.Column("showSearchIcon", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("showSignalStatus", new TableInfo.Column("showSignalStatus", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("coinName", new TableInfo.Column("coinName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("scoreEquivalent", new TableInfo.Column("scoreEquivalent", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("scorePlusValue", new TableInfo.Column("scorePlusValue", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("inviteText", new TableInfo.Column("inviteText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("shareText", new TableInfo.Column("shareText", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // shareType is the fifth column with the "0" default; the nullable columns around it
        // expect null.
        _columnsSettings.put("shareType", new TableInfo.Column("shareType", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsSettings.put("shareLink", new TableInfo.Column("shareLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSettings = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSettings = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSettings = new TableInfo("Settings", _columnsSettings, _foreignKeysSettings, _indicesSettings);
        final TableInfo _existingSettings = TableInfo.read(_db, "Settings");
        if (!_infoSettings.equals(_existingSettings)) {
          return new RoomOpenHelper.ValidationResult(false, "Settings(org.welvoria.school.model.Settings).\n"
                  + " Expected:\n" + _infoSettings + "\n"
                  + " Found:\n" + _existingSettings);
        }
        // logPosition and description are the two columns expected to be nullable.
        final HashMap<String, TableInfo.Column> _columnsLogTiles = new HashMap<String, TableInfo.Column>(5);
        _columnsLogTiles.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTiles.put("Type", new TableInfo.Column("Type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTiles.put("TileId", new TableInfo.Column("TileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTiles.put("logPosition", new TableInfo.Column("logPosition", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLogTiles.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLogTiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLogTiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLogTiles = new TableInfo("LogTiles", _columnsLogTiles, _foreignKeysLogTiles, _indicesLogTiles);
        final TableInfo _existingLogTiles = TableInfo.read(_db, "LogTiles");
        if (!_infoLogTiles.equals(_existingLogTiles)) {
          return new RoomOpenHelper.ValidationResult(false, "LogTiles(org.welvoria.school.model.LogTiles).\n"
                  + " Expected:\n" + _infoLogTiles + "\n"
                  + " Found:\n" + _existingLogTiles);
        }
        // All nine Profile columns are expected nullable, so notNull is false throughout, the id
        // key included.
        final HashMap<String, TableInfo.Column> _columnsProfile = new HashMap<String, TableInfo.Column>(9);
        _columnsProfile.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("fname", new TableInfo.Column("fname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("lname", new TableInfo.Column("lname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("userId", new TableInfo.Column("userId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("score", new TableInfo.Column("score", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("walletCash", new TableInfo.Column("walletCash", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("appUserId", new TableInfo.Column("appUserId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsProfile.put("serverDeviceId", new TableInfo.Column("serverDeviceId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysProfile = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesProfile = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoProfile = new TableInfo("Profile", _columnsProfile, _foreignKeysProfile, _indicesProfile);
        final TableInfo _existingProfile = TableInfo.read(_db, "Profile");
        if (!_infoProfile.equals(_existingProfile)) {
          return new RoomOpenHelper.ValidationResult(false, "Profile(org.welvoria.school.model.Profile).\n"
                  + " Expected:\n" + _infoProfile + "\n"
                  + " Found:\n" + _existingProfile);
        }
        // All seven TileDetails columns are expected NOT NULL, with id at key position 1.
        final HashMap<String, TableInfo.Column> _columnsTileDetails = new HashMap<String, TableInfo.Column>(7);
        _columnsTileDetails.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileDetails.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileDetails.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileDetails.put("cmCount", new TableInfo.Column("cmCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileDetails.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileDetails.put("html", new TableInfo.Column("html", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTileDetails.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTileDetails = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTileDetails = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTileDetails = new TableInfo("TileDetails", _columnsTileDetails, _foreignKeysTileDetails, _indicesTileDetails);
        final TableInfo _existingTileDetails = TableInfo.read(_db, "TileDetails");
        if (!_infoTileDetails.equals(_existingTileDetails)) {
          return new RoomOpenHelper.ValidationResult(false, "TileDetails(org.welvoria.school.model.TileDetails).\n"
                  + " Expected:\n" + _infoTileDetails + "\n"
                  + " Found:\n" + _existingTileDetails);
        }
        // fullTiles expects 30 columns and, unlike most tables here, also an index.
        final HashMap<String, TableInfo.Column> _columnsFullTiles = new HashMap<String, TableInfo.Column>(30);
        _columnsFullTiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("masterId", new TableInfo.Column("masterId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("coverUrl", new TableInfo.Column("coverUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("bgCoverUrl", new TableInfo.Column("bgCoverUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("coverJson", new TableInfo.Column("coverJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("tileImageWidth", new TableInfo.Column("tileImageWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("tileImageHeight", new TableInfo.Column("tileImageHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("backgroundImage", new TableInfo.Column("backgroundImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("beforeVideo", new TableInfo.Column("beforeVideo", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("barColor", new TableInfo.Column("barColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("barFontColor", new TableInfo.Column("barFontColor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("priceActive", new TableInfo.Column("priceActive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("eventData", new TableInfo.Column("eventData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("liked", new TableInfo.Column("liked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("comments", new TableInfo.Column("comments", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("share", new TableInfo.Column("share", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("preReqId", new TableInfo.Column("preReqId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("showBar", new TableInfo.Column("showBar", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("tags", new TableInfo.Column("tags", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("percentWidth", new TableInfo.Column("percentWidth", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("cmCount", new TableInfo.Column("cmCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFullTiles.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFullTiles = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single expected index.
        final HashSet<TableInfo.Index> _indicesFullTiles = new HashSet<TableInfo.Index>(1);
        // The expected index is unique and lists serverId, masterId and coverUrl in that order;
        // its name, uniqueness and column order must all match the CREATE INDEX statement.
        _indicesFullTiles.add(new TableInfo.Index("index_fullTiles_serverId_masterId_coverUrl", true, Arrays.asList("serverId","masterId","coverUrl")));
        final TableInfo _infoFullTiles = new TableInfo("fullTiles", _columnsFullTiles, _foreignKeysFullTiles, _indicesFullTiles);
        final TableInfo _existingFullTiles = TableInfo.read(_db, "fullTiles");
        if (!_infoFullTiles.equals(_existingFullTiles)) {
          return new RoomOpenHelper.ValidationResult(false, "fullTiles(org.welvoria.school.model.FullTiles).\n"
                  + " Expected:\n" + _infoFullTiles + "\n"
                  + " Found:\n" + _existingFullTiles);
        }
        // server_Id is expected as a required column and the only key, at position 1.
        final HashMap<String, TableInfo.Column> _columnsFavTiles = new HashMap<String, TableInfo.Column>(1);
        _columnsFavTiles.put("server_Id", new TableInfo.Column("server_Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavTiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavTiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavTiles = new TableInfo("FavTiles", _columnsFavTiles, _foreignKeysFavTiles, _indicesFavTiles);
        final TableInfo _existingFavTiles = TableInfo.read(_db, "FavTiles");
        if (!_infoFavTiles.equals(_existingFavTiles)) {
          return new RoomOpenHelper.ValidationResult(false, "FavTiles(org.welvoria.school.model.FavTiles).\n"
                  + " Expected:\n" + _infoFavTiles + "\n"
                  + " Found:\n" + _existingFavTiles);
        }
        // Same single-key expectation as FavTiles, checked against its own table.
        final HashMap<String, TableInfo.Column> _columnsBookmarkTiles = new HashMap<String, TableInfo.Column>(1);
        _columnsBookmarkTiles.put("server_Id", new TableInfo.Column("server_Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBookmarkTiles = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBookmarkTiles = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBookmarkTiles = new TableInfo("BookmarkTiles", _columnsBookmarkTiles, _foreignKeysBookmarkTiles, _indicesBookmarkTiles);
        final TableInfo _existingBookmarkTiles = TableInfo.read(_db, "BookmarkTiles");
        if (!_infoBookmarkTiles.equals(_existingBookmarkTiles)) {
          return new RoomOpenHelper.ValidationResult(false, "BookmarkTiles(org.welvoria.school.model.BookmarkTiles).\n"
                  + " Expected:\n" + _infoBookmarkTiles + "\n"
                  + " Found:\n" + _existingBookmarkTiles);
        }
        // All eight Template columns are expected NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTemplate = new HashMap<String, TableInfo.Column>(8);
        _columnsTemplate.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("positionMode", new TableInfo.Column("positionMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("scrollable", new TableInfo.Column("scrollable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("scrollMode", new TableInfo.Column("scrollMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplate.put("bg", new TableInfo.Column("bg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplate = new TableInfo("Template", _columnsTemplate, _foreignKeysTemplate, _indicesTemplate);
        final TableInfo _existingTemplate = TableInfo.read(_db, "Template");
        if (!_infoTemplate.equals(_existingTemplate)) {
          return new RoomOpenHelper.ValidationResult(false, "Template(org.welvoria.school.model.themeBuilder.Template).\n"
                  + " Expected:\n" + _infoTemplate + "\n"
                  + " Found:\n" + _existingTemplate);
        }
        // Three required integers, with id as the key.
        final HashMap<String, TableInfo.Column> _columnsTemplateRows = new HashMap<String, TableInfo.Column>(3);
        _columnsTemplateRows.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateRows.put("templateId", new TableInfo.Column("templateId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateRows.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateRows = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateRows = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateRows = new TableInfo("TemplateRows", _columnsTemplateRows, _foreignKeysTemplateRows, _indicesTemplateRows);
        final TableInfo _existingTemplateRows = TableInfo.read(_db, "TemplateRows");
        if (!_infoTemplateRows.equals(_existingTemplateRows)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateRows(org.welvoria.school.model.themeBuilder.TemplateRows).\n"
                  + " Expected:\n" + _infoTemplateRows + "\n"
                  + " Found:\n" + _existingTemplateRows);
        }
        // keyReference is expected nullable; the other 20 columns are required.
        final HashMap<String, TableInfo.Column> _columnsTemplateChildes = new HashMap<String, TableInfo.Column>(21);
        _columnsTemplateChildes.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("serverId", new TableInfo.Column("serverId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("keyReference", new TableInfo.Column("keyReference", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("templateData", new TableInfo.Column("templateData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("rowId", new TableInfo.Column("rowId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("value", new TableInfo.Column("value", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("isUnderBg", new TableInfo.Column("isUnderBg", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("showMode", new TableInfo.Column("showMode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("event", new TableInfo.Column("event", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("eventData", new TableInfo.Column("eventData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("marginTop", new TableInfo.Column("marginTop", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("marginLeft", new TableInfo.Column("marginLeft", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("fontSize", new TableInfo.Column("fontSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("fontFamily", new TableInfo.Column("fontFamily", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("color", new TableInfo.Column("color", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("align", new TableInfo.Column("align", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateChildes.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateChildes = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateChildes = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateChildes = new TableInfo("TemplateChildes", _columnsTemplateChildes, _foreignKeysTemplateChildes, _indicesTemplateChildes);
        final TableInfo _existingTemplateChildes = TableInfo.read(_db, "TemplateChildes");
        if (!_infoTemplateChildes.equals(_existingTemplateChildes)) {
          return new RoomOpenHelper.ValidationResult(false, "TemplateChildes(org.welvoria.school.model.themeBuilder.TemplateChildes).\n"
                  + " Expected:\n" + _infoTemplateChildes + "\n"
                  + " Found:\n" + _existingTemplateChildes);
        }
        // The key is the TEXT column apiAddress, marked with position 1.
        final HashMap<String, TableInfo.Column> _columnsTemplateResult = new HashMap<String, TableInfo.Column>(2);
        _columnsTemplateResult.put("apiAddress", new TableInfo.Column("apiAddress", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTemplateResult.put("result", new TableInfo.Column("result", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTemplateResult = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTemplateResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTemplateResult = new TableInfo("TemplateResult", _columnsTemplateResult, _foreignKeysTemplateResult, _indicesTemplateResult);
        final TableInfo _existingTemplateResult = TableInfo.read(_db, "TemplateResult");
        if (!_infoTemplateResult.equals(_existingTemplateResult)) {
          // The message names DynamicApiResult, the entity class mapped to this table, whose name
          // differs from the table name.
          return new RoomOpenHelper.ValidationResult(false, "TemplateResult(org.welvoria.school.model.themeBuilder.DynamicApiResult).\n"
                  + " Expected:\n" + _infoTemplateResult + "\n"
                  + " Found:\n" + _existingTemplateResult);
        }
        // fieldName carries key position 1 while formId, put first, has 0, matching PRIMARY
        // KEY(fieldName).
        final HashMap<String, TableInfo.Column> _columnsFormFieldData = new HashMap<String, TableInfo.Column>(4);
        _columnsFormFieldData.put("formId", new TableInfo.Column("formId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFieldData.put("fieldName", new TableInfo.Column("fieldName", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFieldData.put("fieldValue", new TableInfo.Column("fieldValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFormFieldData.put("tempFieldValue", new TableInfo.Column("tempFieldValue", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFormFieldData = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFormFieldData = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFormFieldData = new TableInfo("FormFieldData", _columnsFormFieldData, _foreignKeysFormFieldData, _indicesFormFieldData);
        final TableInfo _existingFormFieldData = TableInfo.read(_db, "FormFieldData");
        if (!_infoFormFieldData.equals(_existingFormFieldData)) {
          return new RoomOpenHelper.ValidationResult(false, "FormFieldData(org.welvoria.school.model.formBuilder.FormFieldData).\n"
                  + " Expected:\n" + _infoFormFieldData + "\n"
                  + " Found:\n" + _existingFormFieldData);
        }
        final HashMap<String, TableInfo.Column> _columnsAppVersionEntity = new HashMap<String, TableInfo.Column>(2);
        _columnsAppVersionEntity.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected default keeps its quotes, "'0'", because it is compared with the DEFAULT
        // '0' clause exactly as written.
        _columnsAppVersionEntity.put("appVersion", new TableInfo.Column("appVersion", "TEXT", true, 0, "'0'", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppVersionEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppVersionEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppVersionEntity = new TableInfo("AppVersionEntity", _columnsAppVersionEntity, _foreignKeysAppVersionEntity, _indicesAppVersionEntity);
        final TableInfo _existingAppVersionEntity = TableInfo.read(_db, "AppVersionEntity");
        if (!_infoAppVersionEntity.equals(_existingAppVersionEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "AppVersionEntity(org.welvoria.school.model.AppVersionEntity).\n"
                  + " Expected:\n" + _infoAppVersionEntity + "\n"
                  + " Found:\n" + _existingAppVersionEntity);
        }
        // title and value are the nullable columns; isItem, selected and parentId are required.
        final HashMap<String, TableInfo.Column> _columnsRouletteItem = new HashMap<String, TableInfo.Column>(6);
        _columnsRouletteItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteItem.put("isItem", new TableInfo.Column("isItem", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteItem.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteItem.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteItem.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouletteItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouletteItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouletteItem = new TableInfo("RouletteItem", _columnsRouletteItem, _foreignKeysRouletteItem, _indicesRouletteItem);
        final TableInfo _existingRouletteItem = TableInfo.read(_db, "RouletteItem");
        if (!_infoRouletteItem.equals(_existingRouletteItem)) {
          return new RoomOpenHelper.ValidationResult(false, "RouletteItem(org.welvoria.school.model.roll.RouletteItem).\n"
                  + " Expected:\n" + _infoRouletteItem + "\n"
                  + " Found:\n" + _existingRouletteItem);
        }
        // Only id is expected NOT NULL; the seven TEXT columns are nullable.
        final HashMap<String, TableInfo.Column> _columnsFlashCardItem = new HashMap<String, TableInfo.Column>(8);
        _columnsFlashCardItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashCardItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashCardItem.put("phonetics", new TableInfo.Column("phonetics", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashCardItem.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashCardItem.put("example", new TableInfo.Column("example", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashCardItem.put("translate", new TableInfo.Column("translate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashCardItem.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFlashCardItem.put("soundUrl", new TableInfo.Column("soundUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFlashCardItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFlashCardItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFlashCardItem = new TableInfo("FlashCardItem", _columnsFlashCardItem, _foreignKeysFlashCardItem, _indicesFlashCardItem);
        final TableInfo _existingFlashCardItem = TableInfo.read(_db, "FlashCardItem");
        if (!_infoFlashCardItem.equals(_existingFlashCardItem)) {
          return new RoomOpenHelper.ValidationResult(false, "FlashCardItem(org.welvoria.school.model.flashCard.FlashCardItem).\n"
                  + " Expected:\n" + _infoFlashCardItem + "\n"
                  + " Found:\n" + _existingFlashCardItem);
        }
        // accessId is the key, and all four columns are required.
        final HashMap<String, TableInfo.Column> _columnsAccessGroups = new HashMap<String, TableInfo.Column>(4);
        _columnsAccessGroups.put("accessId", new TableInfo.Column("accessId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessGroups.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessGroups.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAccessGroups.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAccessGroups = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAccessGroups = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAccessGroups = new TableInfo("AccessGroups", _columnsAccessGroups, _foreignKeysAccessGroups, _indicesAccessGroups);
        final TableInfo _existingAccessGroups = TableInfo.read(_db, "AccessGroups");
        if (!_infoAccessGroups.equals(_existingAccessGroups)) {
          return new RoomOpenHelper.ValidationResult(false, "AccessGroups(org.welvoria.school.model.AccessGroups).\n"
                  + " Expected:\n" + _infoAccessGroups + "\n"
                  + " Found:\n" + _existingAccessGroups);
        }
        // Four required columns, with the local id as the key.
        final HashMap<String, TableInfo.Column> _columnsAttachments = new HashMap<String, TableInfo.Column>(4);
        _columnsAttachments.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachments.put("attachmentId", new TableInfo.Column("attachmentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachments.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttachments.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAttachments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAttachments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttachments = new TableInfo("Attachments", _columnsAttachments, _foreignKeysAttachments, _indicesAttachments);
        final TableInfo _existingAttachments = TableInfo.read(_db, "Attachments");
        if (!_infoAttachments.equals(_existingAttachments)) {
          return new RoomOpenHelper.ValidationResult(false, "Attachments(org.welvoria.school.model.Attachments).\n"
                  + " Expected:\n" + _infoAttachments + "\n"
                  + " Found:\n" + _existingAttachments);
        }
        // Eleven columns, with Own as the only nullable one, the same as in the CREATE statement.
        final HashMap<String, TableInfo.Column> _columnsDiscussComments = new HashMap<String, TableInfo.Column>(11);
        _columnsDiscussComments.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("Comment", new TableInfo.Column("Comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("Pic", new TableInfo.Column("Pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("Own", new TableInfo.Column("Own", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("Reply", new TableInfo.Column("Reply", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("commentType", new TableInfo.Column("commentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("eventData", new TableInfo.Column("eventData", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiscussComments.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDiscussComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDiscussComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiscussComments = new TableInfo("DiscussComments", _columnsDiscussComments, _foreignKeysDiscussComments, _indicesDiscussComments);
        final TableInfo _existingDiscussComments = TableInfo.read(_db, "DiscussComments");
        if (!_infoDiscussComments.equals(_existingDiscussComments)) {
          return new RoomOpenHelper.ValidationResult(false, "DiscussComments(org.welvoria.school.mvvm.data.models.local.discusscomment.DiscussComments).\n"
                  + " Expected:\n" + _infoDiscussComments + "\n"
                  + " Found:\n" + _existingDiscussComments);
        }
        // Five required columns, including the TEXT forumId.
        final HashMap<String, TableInfo.Column> _columnsOnlineMembers = new HashMap<String, TableInfo.Column>(5);
        _columnsOnlineMembers.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineMembers.put("connectionId", new TableInfo.Column("connectionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineMembers.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineMembers.put("forumId", new TableInfo.Column("forumId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsOnlineMembers.put("pic", new TableInfo.Column("pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysOnlineMembers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesOnlineMembers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoOnlineMembers = new TableInfo("OnlineMembers", _columnsOnlineMembers, _foreignKeysOnlineMembers, _indicesOnlineMembers);
        final TableInfo _existingOnlineMembers = TableInfo.read(_db, "OnlineMembers");
        if (!_infoOnlineMembers.equals(_existingOnlineMembers)) {
          return new RoomOpenHelper.ValidationResult(false, "OnlineMembers(org.welvoria.school.mvvm.data.models.local.discusscomment.OnlineMembers).\n"
                  + " Expected:\n" + _infoOnlineMembers + "\n"
                  + " Found:\n" + _existingOnlineMembers);
        }
        // tileId is expected as a nullable key; fileLink is the only required column.
        final HashMap<String, TableInfo.Column> _columnsExFileInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsExFileInfo.put("tileId", new TableInfo.Column("tileId", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExFileInfo.put("likeCount", new TableInfo.Column("likeCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExFileInfo.put("commentCount", new TableInfo.Column("commentCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExFileInfo.put("viewedCount", new TableInfo.Column("viewedCount", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExFileInfo.put("isLiked", new TableInfo.Column("isLiked", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsExFileInfo.put("fileLink", new TableInfo.Column("fileLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysExFileInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesExFileInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoExFileInfo = new TableInfo("ExFileInfo", _columnsExFileInfo, _foreignKeysExFileInfo, _indicesExFileInfo);
        final TableInfo _existingExFileInfo = TableInfo.read(_db, "ExFileInfo");
        if (!_infoExFileInfo.equals(_existingExFileInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ExFileInfo(org.welvoria.school.model.exfile.ExFileInfo).\n"
                  + " Expected:\n" + _infoExFileInfo + "\n"
                  + " Found:\n" + _existingExFileInfo);
        }
        // mobile and status are expected nullable beside the required id key.
        final HashMap<String, TableInfo.Column> _columnsLoginInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsLoginInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginInfo.put("mobile", new TableInfo.Column("mobile", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLoginInfo.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLoginInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLoginInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLoginInfo = new TableInfo("LoginInfo", _columnsLoginInfo, _foreignKeysLoginInfo, _indicesLoginInfo);
        final TableInfo _existingLoginInfo = TableInfo.read(_db, "LoginInfo");
        if (!_infoLoginInfo.equals(_existingLoginInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "LoginInfo(org.welvoria.school.model.LoginInfo).\n"
                  + " Expected:\n" + _infoLoginInfo + "\n"
                  + " Found:\n" + _existingLoginInfo);
        }
        // Nine columns, matching DiscussComments minus eventData and userId.
        final HashMap<String, TableInfo.Column> _columnsComments = new HashMap<String, TableInfo.Column>(9);
        _columnsComments.put("Id", new TableInfo.Column("Id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("commentId", new TableInfo.Column("commentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("Name", new TableInfo.Column("Name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("Comment", new TableInfo.Column("Comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("Date", new TableInfo.Column("Date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("Pic", new TableInfo.Column("Pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("Own", new TableInfo.Column("Own", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("Reply", new TableInfo.Column("Reply", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComments.put("commentType", new TableInfo.Column("commentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysComments = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesComments = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComments = new TableInfo("Comments", _columnsComments, _foreignKeysComments, _indicesComments);
        final TableInfo _existingComments = TableInfo.read(_db, "Comments");
        if (!_infoComments.equals(_existingComments)) {
          return new RoomOpenHelper.ValidationResult(false, "Comments(org.welvoria.school.mvvm.data.models.local.commnet.Comments).\n"
                  + " Expected:\n" + _infoComments + "\n"
                  + " Found:\n" + _existingComments);
        }
        // electionId is the key; voteTag is the only nullable column.
        final HashMap<String, TableInfo.Column> _columnsVoteItem = new HashMap<String, TableInfo.Column>(3);
        _columnsVoteItem.put("electionId", new TableInfo.Column("electionId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoteItem.put("voteTag", new TableInfo.Column("voteTag", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVoteItem.put("selectedVote", new TableInfo.Column("selectedVote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVoteItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVoteItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVoteItem = new TableInfo("VoteItem", _columnsVoteItem, _foreignKeysVoteItem, _indicesVoteItem);
        final TableInfo _existingVoteItem = TableInfo.read(_db, "VoteItem");
        if (!_infoVoteItem.equals(_existingVoteItem)) {
          return new RoomOpenHelper.ValidationResult(false, "VoteItem(org.welvoria.school.model.vote.VoteItem).\n"
                  + " Expected:\n" + _infoVoteItem + "\n"
                  + " Found:\n" + _existingVoteItem);
        }
        // Five required columns, with ansList as TEXT.
        final HashMap<String, TableInfo.Column> _columnsSurvey = new HashMap<String, TableInfo.Column>(5);
        _columnsSurvey.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("question", new TableInfo.Column("question", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("ansList", new TableInfo.Column("ansList", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("typeVote", new TableInfo.Column("typeVote", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSurvey.put("isDone", new TableInfo.Column("isDone", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSurvey = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSurvey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSurvey = new TableInfo("Survey", _columnsSurvey, _foreignKeysSurvey, _indicesSurvey);
        final TableInfo _existingSurvey = TableInfo.read(_db, "Survey");
        if (!_infoSurvey.equals(_existingSurvey)) {
          return new RoomOpenHelper.ValidationResult(false, "Survey(org.welvoria.school.mvvm.data.models.local.survey.Survey).\n"
                  + " Expected:\n" + _infoSurvey + "\n"
                  + " Found:\n" + _existingSurvey);
        }
        // rateValue is expected with type REAL; comment is nullable.
        final HashMap<String, TableInfo.Column> _columnsRate = new HashMap<String, TableInfo.Column>(3);
        _columnsRate.put("rateId", new TableInfo.Column("rateId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRate.put("rateValue", new TableInfo.Column("rateValue", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRate.put("comment", new TableInfo.Column("comment", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRate = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRate = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRate = new TableInfo("Rate", _columnsRate, _foreignKeysRate, _indicesRate);
        final TableInfo _existingRate = TableInfo.read(_db, "Rate");
        if (!_infoRate.equals(_existingRate)) {
          return new RoomOpenHelper.ValidationResult(false, "Rate(org.welvoria.school.mvvm.data.models.local.rate.Rate).\n"
                  + " Expected:\n" + _infoRate + "\n"
                  + " Found:\n" + _existingRate);
        }
        // Six required columns, with amount expected as TEXT.
        final HashMap<String, TableInfo.Column> _columnsWalletHistory = new HashMap<String, TableInfo.Column>(6);
        _columnsWalletHistory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletHistory.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletHistory.put("time", new TableInfo.Column("time", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletHistory.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletHistory.put("amount", new TableInfo.Column("amount", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsWalletHistory.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysWalletHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesWalletHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoWalletHistory = new TableInfo("WalletHistory", _columnsWalletHistory, _foreignKeysWalletHistory, _indicesWalletHistory);
        final TableInfo _existingWalletHistory = TableInfo.read(_db, "WalletHistory");
        if (!_infoWalletHistory.equals(_existingWalletHistory)) {
          return new RoomOpenHelper.ValidationResult(false, "WalletHistory(org.welvoria.school.mvvm.data.models.local.wallet.WalletHistory).\n"
                  + " Expected:\n" + _infoWalletHistory + "\n"
                  + " Found:\n" + _existingWalletHistory);
        }
        // Three required columns keyed by id.
        final HashMap<String, TableInfo.Column> _columnsRouletteQuestionsTb = new HashMap<String, TableInfo.Column>(3);
        _columnsRouletteQuestionsTb.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteQuestionsTb.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteQuestionsTb.put("tileId", new TableInfo.Column("tileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouletteQuestionsTb = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouletteQuestionsTb = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouletteQuestionsTb = new TableInfo("RouletteQuestionsTb", _columnsRouletteQuestionsTb, _foreignKeysRouletteQuestionsTb, _indicesRouletteQuestionsTb);
        final TableInfo _existingRouletteQuestionsTb = TableInfo.read(_db, "RouletteQuestionsTb");
        if (!_infoRouletteQuestionsTb.equals(_existingRouletteQuestionsTb)) {
          return new RoomOpenHelper.ValidationResult(false, "RouletteQuestionsTb(org.welvoria.school.mvvm.data.models.db.roulette.RouletteQuestionsTb).\n"
                  + " Expected:\n" + _infoRouletteQuestionsTb + "\n"
                  + " Found:\n" + _existingRouletteQuestionsTb);
        }
        final HashMap<String, TableInfo.Column> _columnsRouletteImages = new HashMap<String, TableInfo.Column>(5);
        _columnsRouletteImages.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteImages.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteImages.put("tileId", new TableInfo.Column("tileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsRouletteImages.put("questionId", new TableInfo.Column("questionId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // selected expects the "0" default, matching DEFAULT 0 in the CREATE statement.
        _columnsRouletteImages.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysRouletteImages = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesRouletteImages = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoRouletteImages = new TableInfo("RouletteImages", _columnsRouletteImages, _foreignKeysRouletteImages, _indicesRouletteImages);
        final TableInfo _existingRouletteImages = TableInfo.read(_db, "RouletteImages");
        if (!_infoRouletteImages.equals(_existingRouletteImages)) {
          return new RoomOpenHelper.ValidationResult(false, "RouletteImages(org.welvoria.school.mvvm.data.models.db.roulette.RouletteImages).\n"
                  + " Expected:\n" + _infoRouletteImages + "\n"
                  + " Found:\n" + _existingRouletteImages);
        }
        // The key column id is expected with type TEXT; the four descriptive TEXT columns are
        // nullable.
        final HashMap<String, TableInfo.Column> _columnsChatEntry = new HashMap<String, TableInfo.Column>(8);
        _columnsChatEntry.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntry.put("pic", new TableInfo.Column("pic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntry.put("chatName", new TableInfo.Column("chatName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntry.put("chatLastMsg", new TableInfo.Column("chatLastMsg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntry.put("chatLastMsgTime", new TableInfo.Column("chatLastMsgTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntry.put("forumType", new TableInfo.Column("forumType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntry.put("unreadMessage", new TableInfo.Column("unreadMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChatEntry.put("unreadMsgCnt", new TableInfo.Column("unreadMsgCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChatEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChatEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChatEntry = new TableInfo("ChatEntry", _columnsChatEntry, _foreignKeysChatEntry, _indicesChatEntry);
        final TableInfo _existingChatEntry = TableInfo.read(_db, "ChatEntry");
        if (!_infoChatEntry.equals(_existingChatEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "ChatEntry(org.welvoria.school.mvvm.ui.fragment.chat.ChatEntry).\n"
                  + " Expected:\n" + _infoChatEntry + "\n"
                  + " Found:\n" + _existingChatEntry);
        }
        // Two required columns keyed by the TEXT groupChatId.
        final HashMap<String, TableInfo.Column> _columnsGroupChatIDs = new HashMap<String, TableInfo.Column>(2);
        _columnsGroupChatIDs.put("groupChatId", new TableInfo.Column("groupChatId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGroupChatIDs.put("forumId", new TableInfo.Column("forumId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupChatIDs = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupChatIDs = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupChatIDs = new TableInfo("GroupChatIDs", _columnsGroupChatIDs, _foreignKeysGroupChatIDs, _indicesGroupChatIDs);
        final TableInfo _existingGroupChatIDs = TableInfo.read(_db, "GroupChatIDs");
        if (!_infoGroupChatIDs.equals(_existingGroupChatIDs)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupChatIDs(org.welvoria.school.mvvm.data.models.local.discusscomment.GroupChatIDs).\n"
                  + " Expected:\n" + _infoGroupChatIDs + "\n"
                  + " Found:\n" + _existingGroupChatIDs);
        }
        // Only title is expected nullable.
        final HashMap<String, TableInfo.Column> _columnsMChatEntry = new HashMap<String, TableInfo.Column>(6);
        _columnsMChatEntry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatEntry.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatEntry.put("lastMessage", new TableInfo.Column("lastMessage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatEntry.put("lastMessageDate", new TableInfo.Column("lastMessageDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatEntry.put("unReadCount", new TableInfo.Column("unReadCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatEntry.put("chatType", new TableInfo.Column("chatType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMChatEntry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMChatEntry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMChatEntry = new TableInfo("MChatEntry", _columnsMChatEntry, _foreignKeysMChatEntry, _indicesMChatEntry);
        final TableInfo _existingMChatEntry = TableInfo.read(_db, "MChatEntry");
        if (!_infoMChatEntry.equals(_existingMChatEntry)) {
          return new RoomOpenHelper.ValidationResult(false, "MChatEntry(org.welvoria.school.mvvm.data.models.db.chat.MChatEntry).\n"
                  + " Expected:\n" + _infoMChatEntry + "\n"
                  + " Found:\n" + _existingMChatEntry);
        }
        final HashMap<String, TableInfo.Column> _columnsMChatMessage = new HashMap<String, TableInfo.Column>(13);
        _columnsMChatMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("content", new TableInfo.Column("content", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("senderId", new TableInfo.Column("senderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("sendDate", new TableInfo.Column("sendDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("replyId", new TableInfo.Column("replyId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("replyName", new TableInfo.Column("replyName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("replayText", new TableInfo.Column("replayText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("messageType", new TableInfo.Column("messageType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // localPath expects the default "''", an empty SQL string literal, matching DEFAULT '' in
        // the CREATE statement.
        _columnsMChatMessage.put("localPath", new TableInfo.Column("localPath", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("isBroken", new TableInfo.Column("isBroken", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("localKey", new TableInfo.Column("localKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMessage.put("sendStatus", new TableInfo.Column("sendStatus", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMChatMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMChatMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMChatMessage = new TableInfo("MChatMessage", _columnsMChatMessage, _foreignKeysMChatMessage, _indicesMChatMessage);
        final TableInfo _existingMChatMessage = TableInfo.read(_db, "MChatMessage");
        if (!_infoMChatMessage.equals(_existingMChatMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "MChatMessage(org.welvoria.school.mvvm.data.models.db.chat.MChatMessage).\n"
                  + " Expected:\n" + _infoMChatMessage + "\n"
                  + " Found:\n" + _existingMChatMessage);
        }
        final HashMap<String, TableInfo.Column> _columnsMChatMember = new HashMap<String, TableInfo.Column>(5);
        _columnsMChatMember.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMember.put("firstName", new TableInfo.Column("firstName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMember.put("lastName", new TableInfo.Column("lastName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMChatMember.put("pic", new TableInfo.Column("pic", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // isOnline is expected nullable yet still carries the "0" default.
        _columnsMChatMember.put("isOnline", new TableInfo.Column("isOnline", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMChatMember = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMChatMember = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMChatMember = new TableInfo("MChatMember", _columnsMChatMember, _foreignKeysMChatMember, _indicesMChatMember);
        final TableInfo _existingMChatMember = TableInfo.read(_db, "MChatMember");
        if (!_infoMChatMember.equals(_existingMChatMember)) {
          return new RoomOpenHelper.ValidationResult(false, "MChatMember(org.welvoria.school.mvvm.data.models.db.chat.MChatMember).\n"
                  + " Expected:\n" + _infoMChatMember + "\n"
                  + " Found:\n" + _existingMChatMember);
        }
        final HashMap<String, TableInfo.Column> _columnsMembersInChat = new HashMap<String, TableInfo.Column>(3);
        _columnsMembersInChat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMembersInChat.put("chatId", new TableInfo.Column("chatId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMembersInChat.put("memberId", new TableInfo.Column("memberId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMembersInChat = new HashSet<TableInfo.ForeignKey>(0);
        // Capacity 1 for the single expected unique index.
        final HashSet<TableInfo.Index> _indicesMembersInChat = new HashSet<TableInfo.Index>(1);
        // chatId must come before memberId here, as in the CREATE INDEX statement.
        _indicesMembersInChat.add(new TableInfo.Index("index_MembersInChat_chatId_memberId", true, Arrays.asList("chatId","memberId")));
        final TableInfo _infoMembersInChat = new TableInfo("MembersInChat", _columnsMembersInChat, _foreignKeysMembersInChat, _indicesMembersInChat);
        final TableInfo _existingMembersInChat = TableInfo.read(_db, "MembersInChat");
        if (!_infoMembersInChat.equals(_existingMembersInChat)) {
          return new RoomOpenHelper.ValidationResult(false, "MembersInChat(org.welvoria.school.mvvm.data.models.db.chat.MembersInChat).\n"
                  + " Expected:\n" + _infoMembersInChat + "\n"
                  + " Found:\n" + _existingMembersInChat);
        }
        // Reached only when all 39 tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      // Nothing runs after migrations, so the body is empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "3b3eed16424c0947c5454425ab142b7e", "9e31d30edbf905be562416f94854baad");
    // The platform helper receives the context, the file name and the RoomOpenHelper callback; a
    // null name in the configuration gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    // The factory from the configuration picks the SQLite implementation; its helper is returned
    // unchanged.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Builds the change tracker over the same 39 tables. Both maps are empty because the schema
  // creates no FTS shadow tables and no views.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only tables named here can be observed for changes, so a new table must be added here as
    // well as in the create, drop, validate and clear lists.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Tiles","Notification","Drawer","Sounds","Transactions","Settings","LogTiles","Profile","TileDetails","fullTiles","FavTiles","BookmarkTiles","Template","TemplateRows","TemplateChildes","TemplateResult","FormFieldData","AppVersionEntity","RouletteItem","FlashCardItem","AccessGroups","Attachments","DiscussComments","OnlineMembers","ExFileInfo","LoginInfo","Comments","VoteItem","Survey","Rate","WalletHistory","RouletteQuestionsTb","RouletteImages","ChatEntry","GroupChatIDs","MChatEntry","MChatMessage","MChatMember","MembersInChat");
  }

  // Deletes every row from every app table but keeps the tables themselves, then compacts the
  // file.
  @Override
  public void clearAllTables() {
    // Fails on the main thread unless the builder allowed main-thread queries, since the deletes
    // and VACUUM below block.
    super.assertNotMainThread();
    // Getting the writable database opens the file if needed, which may run creation or migration
    // first.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All 39 deletes share one transaction, so they commit together; if one throws, none of them
      // takes effect.
      super.beginTransaction();
      // DELETE FROM leaves each AUTOINCREMENT counter in place, so after clearing, a new Tiles row
      // gets an Id above the highest one used before, not 1.
      _db.execSQL("DELETE FROM `Tiles`");
      _db.execSQL("DELETE FROM `Notification`");
      _db.execSQL("DELETE FROM `Drawer`");
      _db.execSQL("DELETE FROM `Sounds`");
      _db.execSQL("DELETE FROM `Transactions`");
      _db.execSQL("DELETE FROM `Settings`");
      _db.execSQL("DELETE FROM `LogTiles`");
      _db.execSQL("DELETE FROM `Profile`");
      _db.execSQL("DELETE FROM `TileDetails`");
      _db.execSQL("DELETE FROM `fullTiles`");
      _db.execSQL("DELETE FROM `FavTiles`");
      _db.execSQL("DELETE FROM `BookmarkTiles`");
      _db.execSQL("DELETE FROM `Template`");
      _db.execSQL("DELETE FROM `TemplateRows`");
      _db.execSQL("DELETE FROM `TemplateChildes`");
      _db.execSQL("DELETE FROM `TemplateResult`");
      _db.execSQL("DELETE FROM `FormFieldData`");
      _db.execSQL("DELETE FROM `AppVersionEntity`");
      _db.execSQL("DELETE FROM `RouletteItem`");
      _db.execSQL("DELETE FROM `FlashCardItem`");
      _db.execSQL("DELETE FROM `AccessGroups`");
      _db.execSQL("DELETE FROM `Attachments`");
      _db.execSQL("DELETE FROM `DiscussComments`");
      _db.execSQL("DELETE FROM `OnlineMembers`");
      _db.execSQL("DELETE FROM `ExFileInfo`");
      _db.execSQL("DELETE FROM `LoginInfo`");
      _db.execSQL("DELETE FROM `Comments`");
      _db.execSQL("DELETE FROM `VoteItem`");
      _db.execSQL("DELETE FROM `Survey`");
      _db.execSQL("DELETE FROM `Rate`");
      _db.execSQL("DELETE FROM `WalletHistory`");
      _db.execSQL("DELETE FROM `RouletteQuestionsTb`");
      _db.execSQL("DELETE FROM `RouletteImages`");
      _db.execSQL("DELETE FROM `ChatEntry`");
      _db.execSQL("DELETE FROM `GroupChatIDs`");
      _db.execSQL("DELETE FROM `MChatEntry`");
      _db.execSQL("DELETE FROM `MChatMessage`");
      _db.execSQL("DELETE FROM `MChatMember`");
      _db.execSQL("DELETE FROM `MembersInChat`");
      // Success is marked only after the last delete, so an exception in any delete leaves the
      // flag unset and endTransaction rolls everything back.
      super.setTransactionSuccessful();
    } finally {
      // Runs even on failure, so the transaction is closed before the cleanup steps.
      super.endTransaction();
      // A full WAL checkpoint writes logged pages back into the main file before VACUUM; the
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped when an outer transaction is
      // still open on this connection, as when clearAllTables is called from within another
      // transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Double-checked lazy creation. The unlocked read of the volatile field returns the cached DAO
  // on the fast path. Otherwise the lock on this database serialises creation, and the second null
  // check stops two threads that both missed the first check from each building an instance. The
  // DAO is built with this database as its only argument.
  @Override
  public AppDetailsDao getAppDao() {
    // Fast path: once assigned, the field is never reset, so later calls skip the lock.
    if (_appDetailsDao != null) {
      return _appDetailsDao;
    } else {
      synchronized(this) {
        // Re-checked under the lock because another thread may have assigned the field between the
        // first check and taking the lock.
        if(_appDetailsDao == null) {
          _appDetailsDao = new AppDetailsDao_Impl(this);
        }
        // Read under the lock, so a thread that lost the race returns the instance the winner
        // stored.
        return _appDetailsDao;
      }
    }
  }

  // getLogDao returns the LogTilesDao cached in _logTilesDao; the getter name and the field name
  // differ.
  @Override
  public LogTilesDao getLogDao() {
    if (_logTilesDao != null) {
      return _logTilesDao;
    } else {
      synchronized(this) {
        if(_logTilesDao == null) {
          _logTilesDao = new LogTilesDao_Impl(this);
        }
        return _logTilesDao;
      }
    }
  }

  // Every getter locks the same monitor, this database, so a first call to getProfileDao waits
  // while another thread is creating a different DAO.
  @Override
  public ProfileDao getProfileDao() {
    if (_profileDao != null) {
      return _profileDao;
    } else {
      synchronized(this) {
        if(_profileDao == null) {
          _profileDao = new ProfileDao_Impl(this);
        }
        return _profileDao;
      }
    }
  }

  // After its first call, getTileDetailsDao never takes the lock again, because nothing in this
  // class sets the field back to null.
  @Override
  public TileDetailsDao getTileDetailsDao() {
    if (_tileDetailsDao != null) {
      return _tileDetailsDao;
    } else {
      synchronized(this) {
        if(_tileDetailsDao == null) {
          _tileDetailsDao = new TileDetailsDao_Impl(this);
        }
        return _tileDetailsDao;
      }
    }
  }

  // Concurrent first calls still produce a single FullTilesDao_Impl, because construction happens
  // only under the lock after the second null check.
  @Override
  public FullTilesDao getFullTilesDao() {
    if (_fullTilesDao != null) {
      return _fullTilesDao;
    } else {
      synchronized(this) {
        if(_fullTilesDao == null) {
          _fullTilesDao = new FullTilesDao_Impl(this);
        }
        return _fullTilesDao;
      }
    }
  }

  // Callers may keep the returned TemplateBuilderDao; every later call returns the identical
  // object.
  @Override
  public TemplateBuilderDao getTemplateBuilderDao() {
    if (_templateBuilderDao != null) {
      return _templateBuilderDao;
    } else {
      synchronized(this) {
        if(_templateBuilderDao == null) {
          _templateBuilderDao = new TemplateBuilderDao_Impl(this);
        }
        return _templateBuilderDao;
      }
    }
  }

  // Creates FormBuilderDao_Impl on first use only, so a database whose form features are never
  // used never builds this DAO.
  @Override
  public FormBuilderDao getFormBuilderDao() {
    if (_formBuilderDao != null) {
      return _formBuilderDao;
    } else {
      synchronized(this) {
        if(_formBuilderDao == null) {
          _formBuilderDao = new FormBuilderDao_Impl(this);
        }
        return _formBuilderDao;
      }
    }
  }

  // Same lazy caching for AppVersionDao; the first caller pays for construction and later callers
  // read the volatile field.
  @Override
  public AppVersionDao getAppVersionDao() {
    if (_appVersionDao != null) {
      return _appVersionDao;
    } else {
      synchronized(this) {
        if(_appVersionDao == null) {
          _appVersionDao = new AppVersionDao_Impl(this);
        }
        return _appVersionDao;
      }
    }
  }

  // Caches RouletteItemDao in _rouletteItemDao. This getter is separate from getRouletteDao, which
  // hands out a different DAO type.
  @Override
  public RouletteItemDao getRouletteItemDao() {
    if (_rouletteItemDao != null) {
      return _rouletteItemDao;
    } else {
      synchronized(this) {
        if(_rouletteItemDao == null) {
          _rouletteItemDao = new RouletteItemDao_Impl(this);
        }
        return _rouletteItemDao;
      }
    }
  }

  // Returns the single FlashCardDao for this database instance, creating it under the lock if it
  // does not exist yet.
  @Override
  public FlashCardDao getFlashCardDao() {
    if (_flashCardDao != null) {
      return _flashCardDao;
    } else {
      synchronized(this) {
        if(_flashCardDao == null) {
          _flashCardDao = new FlashCardDao_Impl(this);
        }
        return _flashCardDao;
      }
    }
  }

  // getAccessGroupsDao fills _accessGroupDao; the plural getter name and the singular field refer
  // to the same cached AccessGroupDao.
  @Override
  public AccessGroupDao getAccessGroupsDao() {
    if (_accessGroupDao != null) {
      return _accessGroupDao;
    } else {
      synchronized(this) {
        if(_accessGroupDao == null) {
          _accessGroupDao = new AccessGroupDao_Impl(this);
        }
        return _accessGroupDao;
      }
    }
  }

  // Caches CommentsDao. It is distinct from DiscussDao, even though their tables share most
  // columns.
  @Override
  public CommentsDao getCommentsDao() {
    if (_commentsDao != null) {
      return _commentsDao;
    } else {
      synchronized(this) {
        if(_commentsDao == null) {
          _commentsDao = new CommentsDao_Impl(this);
        }
        return _commentsDao;
      }
    }
  }

  // Builds DiscussDao_Impl with this database on first use and keeps it in _discussDao.
  @Override
  public DiscussDao getDiscussDao() {
    if (_discussDao != null) {
      return _discussDao;
    } else {
      synchronized(this) {
        if(_discussDao == null) {
          _discussDao = new DiscussDao_Impl(this);
        }
        return _discussDao;
      }
    }
  }

  // Returns the cached OnlineMembersDao, building it once under the database-wide lock.
  @Override
  public OnlineMembersDao getOnlineMembersDao() {
    if (_onlineMembersDao != null) {
      return _onlineMembersDao;
    } else {
      synchronized(this) {
        if(_onlineMembersDao == null) {
          _onlineMembersDao = new OnlineMembersDao_Impl(this);
        }
        return _onlineMembersDao;
      }
    }
  }

  // Same pattern for ExFileInfoDao; a null on the fast path only means the DAO has not been built
  // yet.
  @Override
  public ExFileInfoDao getExFileInfoDao() {
    if (_exFileInfoDao != null) {
      return _exFileInfoDao;
    } else {
      synchronized(this) {
        if(_exFileInfoDao == null) {
          _exFileInfoDao = new ExFileInfoDao_Impl(this);
        }
        return _exFileInfoDao;
      }
    }
  }

  // LoginInfoDao is created lazily; until the first call, _loginInfoDao stays null.
  @Override
  public LoginInfoDao getLoginInfoDao() {
    if (_loginInfoDao != null) {
      return _loginInfoDao;
    } else {
      synchronized(this) {
        if(_loginInfoDao == null) {
          _loginInfoDao = new LoginInfoDao_Impl(this);
        }
        return _loginInfoDao;
      }
    }
  }

  // Returns the SurveyDao held in _surveyDao, creating it on the first call.
  @Override
  public SurveyDao getSurveyDao() {
    if (_surveyDao != null) {
      return _surveyDao;
    } else {
      synchronized(this) {
        if(_surveyDao == null) {
          _surveyDao = new SurveyDao_Impl(this);
        }
        return _surveyDao;
      }
    }
  }

  // Caches VoteDao_Impl; two threads that both reach the synchronized block still end up with one
  // instance.
  @Override
  public VoteDao getVoteDao() {
    if (_voteDao != null) {
      return _voteDao;
    } else {
      synchronized(this) {
        if(_voteDao == null) {
          _voteDao = new VoteDao_Impl(this);
        }
        return _voteDao;
      }
    }
  }

  // Lazily builds RateDao and returns the same instance on every later call.
  @Override
  public RateDao getRateDao() {
    if (_rateDao != null) {
      return _rateDao;
    } else {
      synchronized(this) {
        if(_rateDao == null) {
          _rateDao = new RateDao_Impl(this);
        }
        return _rateDao;
      }
    }
  }

  // WalletDao is built on first use from this database and kept for the life of this object.
  @Override
  public WalletDao getWalletDao() {
    if (_walletDao != null) {
      return _walletDao;
    } else {
      synchronized(this) {
        if(_walletDao == null) {
          _walletDao = new WalletDao_Impl(this);
        }
        return _walletDao;
      }
    }
  }

  // Caches ChatDao in _chatDao. It is a different type from MChatDao, which getMChatDao returns.
  @Override
  public ChatDao getChatDao() {
    if (_chatDao != null) {
      return _chatDao;
    } else {
      synchronized(this) {
        if(_chatDao == null) {
          _chatDao = new ChatDao_Impl(this);
        }
        return _chatDao;
      }
    }
  }

  // Returns the cached RouletteDao, separate from the RouletteItemDao handed out by
  // getRouletteItemDao.
  @Override
  public RouletteDao getRouletteDao() {
    if (_rouletteDao != null) {
      return _rouletteDao;
    } else {
      synchronized(this) {
        if(_rouletteDao == null) {
          _rouletteDao = new RouletteDao_Impl(this);
        }
        return _rouletteDao;
      }
    }
  }

  // The last lazy getter: it builds MChatDao_Impl once under the lock and returns the cached
  // instance afterwards.
  @Override
  public MChatDao getMChatDao() {
    if (_mChatDao != null) {
      return _mChatDao;
    } else {
      synchronized(this) {
        if(_mChatDao == null) {
          _mChatDao = new MChatDao_Impl(this);
        }
        return _mChatDao;
      }
    }
  }
}
