/*
 * Defines the app's Room database. The abstract class lists one accessor per DAO and Room
 * generates their implementations, while the companion's instance() opens the database file whose
 * name comes from AppSchema. When an older file is opened, Room upgrades it by chaining the
 * registered migrations upward from its stored version. A version 1 file, and any version with no
 * migration path, is dropped and recreated instead, so its stored rows are lost.
 */
package org.welvoria.school.controller.core

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import ir.mivaTo.lib.AppSchema
import org.welvoria.school.model.MIGRATION_10_11
import org.welvoria.school.model.MIGRATION_11_12
import org.welvoria.school.model.MIGRATION_12_13
import org.welvoria.school.model.MIGRATION_13_14
import org.welvoria.school.model.MIGRATION_14_15
import org.welvoria.school.model.MIGRATION_15_16
import org.welvoria.school.model.MIGRATION_16_17
import org.welvoria.school.model.MIGRATION_17_18
import org.welvoria.school.model.MIGRATION_18_19
import org.welvoria.school.model.MIGRATION_19_20
import org.welvoria.school.model.MIGRATION_20_21
import org.welvoria.school.model.MIGRATION_21_22
import org.welvoria.school.model.MIGRATION_22_23
import org.welvoria.school.model.MIGRATION_23_24
import org.welvoria.school.model.MIGRATION_24_25
import org.welvoria.school.model.MIGRATION_25_26
import org.welvoria.school.model.MIGRATION_26_27
import org.welvoria.school.model.MIGRATION_27_28
import org.welvoria.school.model.MIGRATION_28_29
import org.welvoria.school.model.MIGRATION_29_30
import org.welvoria.school.model.MIGRATION_2_3
import org.welvoria.school.model.MIGRATION_30_31
import org.welvoria.school.model.MIGRATION_31_32
import org.welvoria.school.model.MIGRATION_32_33
import org.welvoria.school.model.MIGRATION_33_34
import org.welvoria.school.model.MIGRATION_34_35
import org.welvoria.school.model.MIGRATION_35_36
import org.welvoria.school.model.MIGRATION_36_37
import org.welvoria.school.model.MIGRATION_37_38
import org.welvoria.school.model.MIGRATION_38_39
import org.welvoria.school.model.MIGRATION_39_40
import org.welvoria.school.model.MIGRATION_3_4
import org.welvoria.school.model.MIGRATION_40_41
import org.welvoria.school.model.MIGRATION_41_42
import org.welvoria.school.model.MIGRATION_42_43
import org.welvoria.school.model.MIGRATION_43_44
import org.welvoria.school.model.MIGRATION_44_45
import org.welvoria.school.model.MIGRATION_45_46
import org.welvoria.school.model.MIGRATION_4_5
import org.welvoria.school.model.MIGRATION_5_6
import org.welvoria.school.model.MIGRATION_6_7
import org.welvoria.school.model.MIGRATION_7_8
import org.welvoria.school.model.MIGRATION_8_9
import org.welvoria.school.model.MIGRATION_9_10
import org.welvoria.school.model.dao.AccessGroupDao
import org.welvoria.school.model.dao.AppDetailsDao
import org.welvoria.school.model.dao.AppVersionDao
import org.welvoria.school.model.dao.CommentsDao
import org.welvoria.school.model.dao.DiscussDao
import org.welvoria.school.model.dao.ExFileInfoDao
import org.welvoria.school.model.dao.FlashCardDao
import org.welvoria.school.model.dao.FormBuilderDao
import org.welvoria.school.model.dao.FullTilesDao
import org.welvoria.school.model.dao.LogTilesDao
import org.welvoria.school.model.dao.LoginInfoDao
import org.welvoria.school.model.dao.OnlineMembersDao
import org.welvoria.school.model.dao.ProfileDao
import org.welvoria.school.model.dao.RouletteItemDao
import org.welvoria.school.model.dao.TemplateBuilderDao
import org.welvoria.school.model.dao.TileDetailsDao
import org.welvoria.school.model.dao.VoteDao
import org.welvoria.school.mvvm.data.models.db.chat.MChatDao
import org.welvoria.school.mvvm.data.models.db.rate.RateDao
import org.welvoria.school.mvvm.data.models.db.roulette.RouletteDao
import org.welvoria.school.mvvm.data.models.db.survey.SurveyDao
import org.welvoria.school.mvvm.data.models.db.wallet.WalletDao
import org.welvoria.school.mvvm.ui.fragment.chat.ChatDao

/**
 * Room generates the concrete subclass, and each abstract member below becomes a DAO accessor that
 * it implements. A DAO can only be reached through this database once it is listed here.
 */
abstract class AppDatabase : RoomDatabase() {
    abstract fun getAppDao(): AppDetailsDao
    abstract fun getFullTilesDao(): FullTilesDao
    /**
     * An abstract val compiles to a getter such as getTileDetailsDao(), which Room implements just
     * like the abstract funs. Kotlin callers therefore read these as properties, while Java
     * callers call the getter, so both accessor styles in this class behave the same way.
     */
    abstract val tileDetailsDao: TileDetailsDao
    abstract fun getLoginInfoDao(): LoginInfoDao
    abstract fun getAccessGroupsDao(): AccessGroupDao
    abstract val logDao: LogTilesDao
    abstract val profileDao: ProfileDao
    abstract fun getAppVersionDao(): AppVersionDao
    abstract fun getOnlineMembersDao(): OnlineMembersDao
    abstract fun getDiscussDao(): DiscussDao
    abstract val voteDao: VoteDao
    abstract fun getExFileInfoDao(): ExFileInfoDao
    abstract val formBuilderDao: FormBuilderDao
    abstract fun getTemplateBuilderDao(): TemplateBuilderDao
    abstract val commentsDao: CommentsDao
    abstract fun getChatDao(): ChatDao
    abstract fun getMChatDao(): MChatDao
    abstract fun getSurveyDao(): SurveyDao
    abstract val rateDao: RateDao
    abstract val rouletteItemDao: RouletteItemDao
    abstract val rouletteDao: RouletteDao
    abstract val walletDao: WalletDao
    abstract val flashCardDao: FlashCardDao

    companion object {
        /**
         * Each call runs the builder and build() afresh and returns a new AppDatabase object.
         * Nothing here caches it, so callers wanting one shared handle must keep the result, and
         * the file name is read from AppSchema on every call. The 44 migrations cover each step
         * from 2→3 through 45→46. Room picks them by their start and end versions, not by list
         * order, so a file at version 10 runs 10_11, then 11_12, and so on to the end of the
         * chain. fallbackToDestructiveMigrationFrom(1) always recreates a version 1 file, and
         * fallbackToDestructiveMigration() recreates any database whose upgrade path has a gap.
         */
        fun instance(context: Context): AppDatabase = Room.databaseBuilder(
            context,
            AppDatabase::class.java,
            AppSchema.getInstance().databaseName
        ).addMigrations(
            MIGRATION_2_3,
            MIGRATION_3_4,
            MIGRATION_4_5,
            MIGRATION_5_6,
            MIGRATION_6_7,
            MIGRATION_7_8,
            MIGRATION_8_9,
            MIGRATION_9_10,
            MIGRATION_10_11,
            MIGRATION_11_12,
            MIGRATION_12_13,
            MIGRATION_13_14,
            MIGRATION_14_15,
            MIGRATION_15_16,
            MIGRATION_16_17,
            MIGRATION_17_18,
            MIGRATION_18_19,
            MIGRATION_19_20,
            MIGRATION_20_21,
            MIGRATION_21_22,
            MIGRATION_22_23,
            MIGRATION_23_24,
            MIGRATION_24_25,
            MIGRATION_25_26,
            MIGRATION_26_27,
            MIGRATION_27_28,
            MIGRATION_28_29,
            MIGRATION_29_30,
            MIGRATION_30_31,
            MIGRATION_31_32,
            MIGRATION_32_33,
            MIGRATION_33_34,
            MIGRATION_34_35,
            MIGRATION_35_36,
            MIGRATION_36_37,
            MIGRATION_37_38,
            MIGRATION_38_39,
            MIGRATION_39_40,
            MIGRATION_40_41,
            MIGRATION_41_42,
            MIGRATION_42_43,
            MIGRATION_43_44,
            MIGRATION_44_45,
            MIGRATION_45_46
        ).fallbackToDestructiveMigrationFrom(1).fallbackToDestructiveMigration().build()
    }
}
