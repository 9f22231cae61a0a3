package org.welvoria.school.model

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The tables of schema version 46, as AppDatabase_Impl creates them. Older versions are not
 * recorded, so every migration brings each table to this form: a missing table is created, and a
 * table whose columns differ from it is dropped and created again (its rows are lost).
 */
private val TABLES = linkedMapOf(
    "Tiles" to "CREATE TABLE IF NOT EXISTS `Tiles` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `server_Id` INTEGER NOT NULL, `ParentId` INTEGER NOT NULL, `Order` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Description` TEXT NOT NULL, `TileImageUrl` TEXT NOT NULL, `TileImageWidth` INTEGER NOT NULL, `TileImageHeight` INTEGER NOT NULL, `BackgroundColor` TEXT NOT NULL, `BackgroundImage` TEXT NOT NULL, `Sound` TEXT NOT NULL, `BeforeVideo` TEXT NOT NULL, `TileBgColor` TEXT NOT NULL, `TileBarColor` TEXT NOT NULL, `TileFontColor` TEXT NOT NULL, `TileRadius` INTEGER NOT NULL, `TileMargin` INTEGER NOT NULL, `TileShowTitle` INTEGER NOT NULL, `TileShowChildCount` INTEGER NOT NULL, `TileCountPerRow` INTEGER NOT NULL, `Price` INTEGER NOT NULL, `Trial` INTEGER NOT NULL, `Event` TEXT NOT NULL, `EventData` TEXT NOT NULL, `Seen` INTEGER NOT NULL, `Height` TEXT NOT NULL, `Liked` INTEGER NOT NULL, `Comments` INTEGER NOT NULL, `LikeCount` INTEGER NOT NULL, `Shortcut` INTEGER NOT NULL, `Share` TEXT NOT NULL, `Totalcolumn` INTEGER NOT NULL, `PreReqId` INTEGER NOT NULL, `isFooterItem` INTEGER, `isFullscreen` INTEGER, `PercentWidth` INTEGER NOT NULL)",
    "Notification" to "CREATE TABLE IF NOT EXISTS `Notification` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `nId` INTEGER NOT NULL, `Title` TEXT NOT NULL, `Text` TEXT NOT NULL, `Date` TEXT NOT NULL, `isSeen` INTEGER NOT NULL)",
    "Drawer" to "CREATE TABLE IF NOT EXISTS `Drawer` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `title` TEXT, `eventData` TEXT, `event` TEXT, `order` TEXT, `fontColor` TEXT)",
    "Sounds" to "CREATE TABLE IF NOT EXISTS `Sounds` (`id` INTEGER PRIMARY KEY AUTOINCREMENT)",
    "Transactions" to "CREATE TABLE IF NOT EXISTS `Transactions` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Title` TEXT NOT NULL, `Date` TEXT NOT NULL, `IsCost` INTEGER NOT NULL, `TileId` INTEGER NOT NULL, `Amount` INTEGER NOT NULL)",
    "Settings" to "CREATE TABLE IF NOT EXISTS `Settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `firstPageBgImg` TEXT, `menuBgColor` TEXT, `menuFontColor` TEXT, `menuFooterBgColor` TEXT, `barColor` TEXT, `toolbarFontColor` TEXT, `showMessageIcon` INTEGER NOT NULL DEFAULT 0, `showBookIcon` INTEGER NOT NULL DEFAULT 0, `showSearchIcon` INTEGER NOT NULL DEFAULT 0, `showSignalStatus` INTEGER NOT NULL DEFAULT 0, `coinName` TEXT, `scoreEquivalent` INTEGER, `scorePlusValue` INTEGER, `inviteText` TEXT, `shareText` TEXT, `shareType` INTEGER NOT NULL DEFAULT 0, `shareLink` TEXT)",
    "LogTiles" to "CREATE TABLE IF NOT EXISTS `LogTiles` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Type` TEXT NOT NULL, `TileId` INTEGER NOT NULL, `logPosition` INTEGER, `description` TEXT)",
    "Profile" to "CREATE TABLE IF NOT EXISTS `Profile` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `fname` TEXT, `lname` TEXT, `pic` TEXT, `userId` INTEGER, `score` INTEGER, `walletCash` TEXT, `appUserId` INTEGER, `serverDeviceId` INTEGER)",
    "TileDetails" to "CREATE TABLE IF NOT EXISTS `TileDetails` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `cmCount` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL, `html` TEXT NOT NULL, `isLiked` INTEGER NOT NULL)",
    "fullTiles" to "CREATE TABLE IF NOT EXISTS `fullTiles` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `masterId` INTEGER NOT NULL, `parentId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `coverUrl` TEXT NOT NULL, `bgCoverUrl` TEXT, `coverJson` TEXT, `tileImageWidth` INTEGER NOT NULL, `tileImageHeight` INTEGER NOT NULL, `backgroundImage` TEXT NOT NULL, `beforeVideo` TEXT NOT NULL, `barColor` TEXT NOT NULL, `barFontColor` TEXT NOT NULL, `price` INTEGER NOT NULL, `priceActive` INTEGER NOT NULL, `event` TEXT NOT NULL, `eventData` TEXT NOT NULL, `liked` INTEGER NOT NULL, `comments` INTEGER NOT NULL, `likeCount` INTEGER NOT NULL, `share` TEXT, `preReqId` INTEGER NOT NULL, `showBar` INTEGER NOT NULL, `tags` TEXT, `percentWidth` TEXT NOT NULL, `cmCount` INTEGER NOT NULL, `viewCount` INTEGER NOT NULL)",
    "FavTiles" to "CREATE TABLE IF NOT EXISTS `FavTiles` (`server_Id` INTEGER NOT NULL, PRIMARY KEY(`server_Id`))",
    "BookmarkTiles" to "CREATE TABLE IF NOT EXISTS `BookmarkTiles` (`server_Id` INTEGER NOT NULL, PRIMARY KEY(`server_Id`))",
    "Template" to "CREATE TABLE IF NOT EXISTS `Template` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `positionMode` INTEGER NOT NULL, `scrollable` INTEGER NOT NULL, `scrollMode` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `bg` TEXT NOT NULL)",
    "TemplateRows" to "CREATE TABLE IF NOT EXISTS `TemplateRows` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `templateId` INTEGER NOT NULL, `rowId` INTEGER NOT NULL)",
    "TemplateChildes" to "CREATE TABLE IF NOT EXISTS `TemplateChildes` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverId` INTEGER NOT NULL, `keyReference` TEXT, `templateData` TEXT NOT NULL, `rowId` INTEGER NOT NULL, `name` TEXT NOT NULL, `value` TEXT NOT NULL, `isUnderBg` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `type` INTEGER NOT NULL, `showMode` INTEGER NOT NULL, `event` TEXT NOT NULL, `eventData` TEXT NOT NULL, `marginTop` INTEGER NOT NULL, `marginLeft` INTEGER NOT NULL, `fontSize` INTEGER NOT NULL, `fontFamily` TEXT NOT NULL, `color` TEXT NOT NULL, `align` INTEGER NOT NULL, `title` TEXT NOT NULL)",
    "TemplateResult" to "CREATE TABLE IF NOT EXISTS `TemplateResult` (`apiAddress` TEXT NOT NULL, `result` TEXT NOT NULL, PRIMARY KEY(`apiAddress`))",
    "FormFieldData" to "CREATE TABLE IF NOT EXISTS `FormFieldData` (`formId` INTEGER NOT NULL, `fieldName` TEXT NOT NULL, `fieldValue` TEXT NOT NULL, `tempFieldValue` TEXT NOT NULL, PRIMARY KEY(`fieldName`))",
    "AppVersionEntity" to "CREATE TABLE IF NOT EXISTS `AppVersionEntity` (`id` INTEGER NOT NULL, `appVersion` TEXT NOT NULL DEFAULT '0', PRIMARY KEY(`id`))",
    "RouletteItem" to "CREATE TABLE IF NOT EXISTS `RouletteItem` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `isItem` INTEGER NOT NULL, `selected` INTEGER NOT NULL, `title` TEXT, `value` TEXT, `parentId` INTEGER NOT NULL)",
    "FlashCardItem" to "CREATE TABLE IF NOT EXISTS `FlashCardItem` (`id` INTEGER NOT NULL, `title` TEXT, `phonetics` TEXT, `description` TEXT, `example` TEXT, `translate` TEXT, `imgUrl` TEXT, `soundUrl` TEXT, PRIMARY KEY(`id`))",
    "AccessGroups" to "CREATE TABLE IF NOT EXISTS `AccessGroups` (`accessId` INTEGER NOT NULL, `title` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`accessId`))",
    "Attachments" to "CREATE TABLE IF NOT EXISTS `Attachments` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `attachmentId` INTEGER NOT NULL, `filePath` TEXT NOT NULL, `title` TEXT NOT NULL)",
    "DiscussComments" to "CREATE TABLE IF NOT EXISTS `DiscussComments` (`Id` INTEGER NOT NULL, `commentId` TEXT NOT NULL, `Name` TEXT NOT NULL, `Comment` TEXT NOT NULL, `Date` TEXT NOT NULL, `Pic` TEXT NOT NULL, `Own` INTEGER, `Reply` TEXT NOT NULL, `commentType` INTEGER NOT NULL, `eventData` TEXT NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`Id`))",
    "OnlineMembers" to "CREATE TABLE IF NOT EXISTS `OnlineMembers` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `connectionId` TEXT NOT NULL, `lastName` TEXT NOT NULL, `forumId` TEXT NOT NULL, `pic` TEXT NOT NULL)",
    "ExFileInfo" to "CREATE TABLE IF NOT EXISTS `ExFileInfo` (`tileId` INTEGER, `likeCount` INTEGER, `commentCount` INTEGER, `viewedCount` INTEGER, `isLiked` INTEGER, `fileLink` TEXT NOT NULL, PRIMARY KEY(`tileId`))",
    "LoginInfo" to "CREATE TABLE IF NOT EXISTS `LoginInfo` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `mobile` TEXT, `status` TEXT)",
    "Comments" to "CREATE TABLE IF NOT EXISTS `Comments` (`Id` INTEGER NOT NULL, `commentId` TEXT NOT NULL, `Name` TEXT NOT NULL, `Comment` TEXT NOT NULL, `Date` TEXT NOT NULL, `Pic` TEXT NOT NULL, `Own` INTEGER, `Reply` TEXT NOT NULL, `commentType` INTEGER NOT NULL, PRIMARY KEY(`Id`))",
    "VoteItem" to "CREATE TABLE IF NOT EXISTS `VoteItem` (`electionId` INTEGER NOT NULL, `voteTag` TEXT, `selectedVote` INTEGER NOT NULL, PRIMARY KEY(`electionId`))",
    "Survey" to "CREATE TABLE IF NOT EXISTS `Survey` (`id` INTEGER NOT NULL, `question` TEXT NOT NULL, `ansList` TEXT NOT NULL, `typeVote` INTEGER NOT NULL, `isDone` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "Rate" to "CREATE TABLE IF NOT EXISTS `Rate` (`rateId` TEXT NOT NULL, `rateValue` REAL NOT NULL, `comment` TEXT, PRIMARY KEY(`rateId`))",
    "WalletHistory" to "CREATE TABLE IF NOT EXISTS `WalletHistory` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `time` TEXT NOT NULL, `date` TEXT NOT NULL, `amount` TEXT NOT NULL, `state` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "RouletteQuestionsTb" to "CREATE TABLE IF NOT EXISTS `RouletteQuestionsTb` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `tileId` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "RouletteImages" to "CREATE TABLE IF NOT EXISTS `RouletteImages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageUrl` TEXT NOT NULL, `tileId` INTEGER NOT NULL, `questionId` INTEGER NOT NULL, `selected` INTEGER NOT NULL DEFAULT 0)",
    "ChatEntry" to "CREATE TABLE IF NOT EXISTS `ChatEntry` (`id` TEXT NOT NULL, `pic` TEXT, `chatName` TEXT, `chatLastMsg` TEXT, `chatLastMsgTime` TEXT, `forumType` INTEGER NOT NULL, `unreadMessage` INTEGER NOT NULL, `unreadMsgCnt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "GroupChatIDs" to "CREATE TABLE IF NOT EXISTS `GroupChatIDs` (`groupChatId` TEXT NOT NULL, `forumId` INTEGER NOT NULL, PRIMARY KEY(`groupChatId`))",
    "MChatEntry" to "CREATE TABLE IF NOT EXISTS `MChatEntry` (`id` INTEGER NOT NULL, `title` TEXT, `lastMessage` TEXT NOT NULL, `lastMessageDate` TEXT NOT NULL, `unReadCount` INTEGER NOT NULL, `chatType` INTEGER NOT NULL, PRIMARY KEY(`id`))",
    "MChatMessage" to "CREATE TABLE IF NOT EXISTS `MChatMessage` (`id` INTEGER NOT NULL, `chatId` INTEGER NOT NULL, `content` TEXT NOT NULL, `senderId` INTEGER NOT NULL, `sendDate` TEXT NOT NULL, `replyId` INTEGER NOT NULL, `replyName` TEXT NOT NULL, `replayText` TEXT NOT NULL, `messageType` INTEGER NOT NULL, `localPath` TEXT NOT NULL DEFAULT '', `isBroken` INTEGER, `localKey` TEXT, `sendStatus` TEXT, PRIMARY KEY(`id`))",
    "MChatMember" to "CREATE TABLE IF NOT EXISTS `MChatMember` (`id` INTEGER NOT NULL, `firstName` TEXT NOT NULL, `lastName` TEXT NOT NULL, `pic` TEXT NOT NULL, `isOnline` INTEGER DEFAULT 0, PRIMARY KEY(`id`))",
    "MembersInChat" to "CREATE TABLE IF NOT EXISTS `MembersInChat` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `chatId` INTEGER NOT NULL, `memberId` INTEGER NOT NULL)"
)

/**
 * Run only after every table exists, since an index needs its table. IF NOT EXISTS skips an index
 * already present on a kept table, while a rebuilt table lost its indices when it was dropped and
 * gets them anew.
 */
private val INDICES = listOf(
    "CREATE UNIQUE INDEX IF NOT EXISTS `index_fullTiles_serverId_masterId_coverUrl` ON `fullTiles` (`serverId`, `masterId`, `coverUrl`)",
    "CREATE UNIQUE INDEX IF NOT EXISTS `index_MembersInChat_chatId_memberId` ON `MembersInChat` (`chatId`, `memberId`)"
)

/**
 * Returns one sorted string per column, so two tables compare equal when their columns share name,
 * declared type, NOT NULL flag, default text and primary-key position, in any order. Example:
 * title TEXT NOT NULL gives "title|TEXT|1||0", and appVersion TEXT NOT NULL DEFAULT '0' gives
 * "appVersion|TEXT|1|'0'|0". A missing table yields an empty list.
 */
private fun SupportSQLiteDatabase.tableInfo(table: String): List<String> {
    val columns = ArrayList<String>()
    query("PRAGMA table_info(`$table`)").use { cursor ->
        while (cursor.moveToNext()) {
            // name, type, notnull, dflt_value, pk
            columns.add((1..5).joinToString("|") { cursor.getString(it) ?: "" })
        }
    }
    return columns.sorted()
}

/**
 * Runs inside the migration that Room calls during the upgrade. Tables in the database that TABLES
 * does not name are neither checked nor dropped.
 */
private fun bringTablesToLatest(database: SupportSQLiteDatabase) {
    // A linkedMapOf keeps insertion order, so the statements always run in the order the tables
    // are written.
    for ((table, createSql) in TABLES) {
        // Read before anything changes. An empty result means the table does not exist, since
        // every SQLite table has at least one column.
        val found = database.tableInfo(table)
        // Only existing tables go through the comparison; a missing one goes straight to its
        // CREATE.
        if (found.isNotEmpty()) {
            // the wanted form is built under a scratch name and compared column by column
            val scratch = "migration_check_$table"
            // The scratch table, for example migration_check_Tiles, is dropped first because the
            // CREATE statements use IF NOT EXISTS. A scratch table left from an earlier run would
            // otherwise be kept, and its columns compared instead of the wanted ones.
            database.execSQL("DROP TABLE IF EXISTS `$scratch`")
            // Only the first backquoted match is renamed. The table name comes before the column
            // list, so a column with the same name as the table would keep its name.
            database.execSQL(createSql.replaceFirst("`$table`", "`$scratch`"))
            val wanted = database.tableInfo(scratch)
            // Dropped at once, so no scratch table remains whether the live table is kept or
            // replaced.
            database.execSQL("DROP TABLE `$scratch`")
            // Equal lists leave the live table and its rows untouched, for example a table whose
            // columns match in a different order.
            if (found == wanted) continue
            // The drop must come first: the CREATE statement uses IF NOT EXISTS and would
            // otherwise leave the old table in place.
            database.execSQL("DROP TABLE `$table`")
        }
        // Reached both for a missing table and for a dropped one; either way the new table starts
        // empty.
        database.execSQL(createSql)
    }
    // If a kept MembersInChat or fullTiles table already holds duplicate rows for the indexed
    // columns, creating the unique index makes execSQL throw and the migration step fails.
    INDICES.forEach { database.execSQL(it) }
}

/**
 * Migration(start, end) describes one step, and Room chains consecutive steps, so a database at
 * version 2 runs all 44 steps up to 46.
 */
val MIGRATION_2_3 = object : Migration(2, 3) {
    // Room calls migrate with the database being upgraded; an exception thrown here ends the
    // upgrade.
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * Example: a database at version 3 runs 43 steps, from this one to MIGRATION_45_46. The first
 * rebuilds what differs, and the other 42 only compare.
 */
val MIGRATION_3_4 = object : Migration(3, 4) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_4_5 = object : Migration(4, 5) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_5_6 = object : Migration(5, 6) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_6_7 = object : Migration(6, 7) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_7_8 = object : Migration(7, 8) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_8_9 = object : Migration(8, 9) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * The name of the val matches its numbers only by convention; Room builds the path from the values
 * passed to the Migration constructor.
 */
val MIGRATION_9_10 = object : Migration(9, 10) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_10_11 = object : Migration(10, 11) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_11_12 = object : Migration(11, 12) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_12_13 = object : Migration(12, 13) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_13_14 = object : Migration(13, 14) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_14_15 = object : Migration(14, 15) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_15_16 = object : Migration(15, 16) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_16_17 = object : Migration(16, 17) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_17_18 = object : Migration(17, 18) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_18_19 = object : Migration(18, 19) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_19_20 = object : Migration(19, 20) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * Every step has the same body, so a new schema version needs TABLES updated and a step added that
 * ends at the new version; Room needs a path to that version, and the existing steps lead into it.
 */
val MIGRATION_20_21 = object : Migration(20, 21) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_21_22 = object : Migration(21, 22) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * Nullability alone counts: a live column that allows NULL where TABLES says NOT NULL makes the
 * lists differ, and that table is rebuilt.
 */
val MIGRATION_22_23 = object : Migration(22, 23) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_23_24 = object : Migration(23, 24) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_24_25 = object : Migration(24, 25) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_25_26 = object : Migration(25, 26) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_26_27 = object : Migration(26, 27) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_27_28 = object : Migration(27, 28) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_28_29 = object : Migration(28, 29) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * A database whose tables already equal TABLES, such as one upgraded by the previous step, passes
 * through with every table kept; only the IF NOT EXISTS index statements run.
 */
val MIGRATION_29_30 = object : Migration(29, 30) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * Rows survive per table: rebuilding Tiles, for example, does not touch the rows of Notification.
 */
val MIGRATION_30_31 = object : Migration(30, 31) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_31_32 = object : Migration(31, 32) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_32_33 = object : Migration(32, 33) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_33_34 = object : Migration(33, 34) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_34_35 = object : Migration(34, 35) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * A default in a CREATE statement, such as selected INTEGER NOT NULL DEFAULT 0 in RouletteImages,
 * fills the default field. A live column without it therefore differs, and that table is rebuilt.
 */
val MIGRATION_35_36 = object : Migration(35, 36) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_36_37 = object : Migration(36, 37) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_37_38 = object : Migration(37, 38) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_38_39 = object : Migration(38, 39) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_39_40 = object : Migration(39, 40) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_40_41 = object : Migration(40, 41) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * A type mismatch counts too: a column declared INTEGER in the live table but TEXT in TABLES makes
 * the lists differ, so that table is dropped and recreated empty.
 */
val MIGRATION_41_42 = object : Migration(41, 42) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_42_43 = object : Migration(42, 43) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_43_44 = object : Migration(43, 44) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

val MIGRATION_44_45 = object : Migration(44, 45) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}

/**
 * After this step Room opens the database at 46, and a database already at 46 runs no step at all.
 */
val MIGRATION_45_46 = object : Migration(45, 46) {
    override fun migrate(database: SupportSQLiteDatabase) {
        bringTablesToLatest(database)
    }
}
