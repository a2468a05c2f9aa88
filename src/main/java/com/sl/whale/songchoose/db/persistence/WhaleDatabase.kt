/*
 * Room database for two tables, the ordered songs and the drafts, built lazily as one instance per
 * process and upgraded through hand-written migrations up to schema version 4. Callers go through
 * getInstance, which builds the database with the migration list on first use. The 1 to 2 step
 * creates the draft table. Every later step calls execSQLWithVersion(2, ...), which rebuilds draft
 * with three extra text columns and copies the old rows across. The DAO accessors are implemented
 * by the subclass Room generates.
 */
package com.sl.whale.songchoose.db.persistence

import android.arch.persistence.db.SupportSQLiteDatabase
import android.arch.persistence.room.Database
import android.arch.persistence.room.Room
import android.arch.persistence.room.RoomDatabase
import android.arch.persistence.room.migration.Migration
import android.content.Context

/**
 * Version 4 is the schema Room expects when it opens the database. A stored database at a lower
 * version needs a chain of the migrations below that reaches 4, and Room throws on open if there
 * is none. exportSchema = false means no schema JSON is written at build time.
 */
@Database(entities = [
    WhaleOrderedSong::class,
    WhaleDraft::class],
        exportSchema = false,
        version = 4)
abstract class WhaleDatabase: RoomDatabase() {
    abstract fun orderedSongDao(): WhaleOrderedSongDao
    abstract fun whaleDraftDao(): WhaleDraftDao

    companion object {

        /**
         * Volatile makes the instance written inside the lock visible to threads that read it on
         * the unlocked fast path in getInstance.
         */
        @Volatile
        private var sINSTANCE: WhaleDatabase? = null

        /**
         * Double-checked locking: the first read skips the lock once the database exists, and the
         * second read inside synchronized stops two threads that both saw null from building two
         * instances.
         */
        fun getInstance(context: Context) : WhaleDatabase {
            return sINSTANCE ?: synchronized(this) {
                sINSTANCE ?: buildDatabase(context).also { sINSTANCE = it }
            }
        }

        private fun buildDatabase(context: Context): WhaleDatabase {
            // The application context is used so the process-wide singleton does not keep an
            // Activity alive. A migration is only used if it is registered here.
            return Room.databaseBuilder(context.applicationContext, WhaleDatabase::class.java, "jingming.db")
                .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_2_4)
                .build()
        }

        /**
         * Creates the draft table with 22 NOT NULL columns and id as the primary key; IF NOT
         * EXISTS makes this a no-op when the table is already present.
         */
        private val MIGRATION_1_2: Migration = object: Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `draft` " +
                        "(`id` INTEGER NOT NULL, " +
                        "`songId` INTEGER NOT NULL, " +
                        "`songCover` TEXT NOT NULL, " +
                        "`songName` TEXT NOT NULL, " +
                        "`mHeadSet` INTEGER NOT NULL, " +
                        "`mSingMode` INTEGER NOT NULL, " +
                        "`mPureVoiceTime` INTEGER NOT NULL, " +
                        "`mPureVoiceBeginTime` INTEGER NOT NULL, " +
                        "`mPureVoiceEndTime` INTEGER NOT NULL, " +
                        "`mMergedFilePath` TEXT NOT NULL, " +
                        "`mAccompanyPath` TEXT NOT NULL, " +
                        "`mOriginPath` TEXT NOT NULL, " +
                        "`mLyricPath` TEXT NOT NULL, " +
                        "`mAccompanyPcmPath` TEXT NOT NULL, " +
                        "`mVocalPcmPath` TEXT NOT NULL, " +
                        "`mVocalEncodePath` TEXT NOT NULL, " +
                        "`mRecorderSampleRate` INTEGER NOT NULL, " +
                        "`effectType` INTEGER NOT NULL, " +
                        "`accompanyVolume` REAL NOT NULL, " +
                        "`vocalVolume` REAL NOT NULL, " +
                        "`vocalOffset` INTEGER NOT NULL, " +
                        "`time` INTEGER NOT NULL, PRIMARY KEY(`id`))")
            }
        }

        /**
         * Each upgrade past version 2 goes into execSQLWithVersion with the argument 2, the only
         * value that routine handles.
         */
        private val MIGRATION_2_3: Migration = object: Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                execSQLWithVersion(2, database)
            }
        }

        private val MIGRATION_3_4: Migration = object: Migration(3, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                execSQLWithVersion(2, database)
            }
        }

        /**
         * When upgrading, Room picks the migration that reaches furthest from the current version.
         * A version-2 database therefore takes this single step instead of 2 to 3 and then 3 to 4,
         * and is rebuilt only once.
         */
        private val MIGRATION_2_4: Migration = object: Migration(2, 4) {
            override fun migrate(database: SupportSQLiteDatabase) {
                execSQLWithVersion(2, database)
            }
        }

        // 重建 draft 表，新增 refer、trace_id、bucket 字段并迁移原有数据
        private fun execSQLWithVersion(version: Int, database: SupportSQLiteDatabase) {
            // Only the value 2 has a branch; any other version passes through without touching the
            // database.
            when (version) {
                2 -> {
                    // The replacement table repeats the 22 draft columns and adds refer, trace_id
                    // and bucket as NOT NULL with an empty-string default. Rows copied in without
                    // those columns therefore still satisfy the constraint.
                    database.execSQL("CREATE TABLE IF NOT EXISTS `draft_new` (" +
                            "`id` INTEGER NOT NULL, " +
                            "`songId` INTEGER NOT NULL, " +
                            "`songCover` TEXT NOT NULL, " +
                            "`songName` TEXT NOT NULL, " +
                            "`mHeadSet` INTEGER NOT NULL, " +
                            "`mSingMode` INTEGER NOT NULL, " +
                            "`mPureVoiceTime` INTEGER NOT NULL, " +
                            "`mPureVoiceBeginTime` INTEGER NOT NULL, " +
                            "`mPureVoiceEndTime` INTEGER NOT NULL, " +
                            "`mMergedFilePath` TEXT NOT NULL, " +
                            "`mAccompanyPath` TEXT NOT NULL, " +
                            "`mOriginPath` TEXT NOT NULL, " +
                            "`mLyricPath` TEXT NOT NULL, " +
                            "`mAccompanyPcmPath` TEXT NOT NULL, " +
                            "`mVocalPcmPath` TEXT NOT NULL, " +
                            "`mVocalEncodePath` TEXT NOT NULL, " +
                            "`mRecorderSampleRate` INTEGER NOT NULL, " +
                            "`effectType` INTEGER NOT NULL, " +
                            "`accompanyVolume` REAL NOT NULL, " +
                            "`vocalVolume` REAL NOT NULL, " +
                            "`vocalOffset` INTEGER NOT NULL, " +
                            "`time` INTEGER NOT NULL, " +
                            "`refer` TEXT NOT NULL DEFAULT \'\', " +
                            "`trace_id` TEXT NOT NULL DEFAULT \'\', " +
                            "`bucket` TEXT NOT NULL DEFAULT \'\', " +
                            "PRIMARY KEY(`id`))")
                    // Copies every draft row, naming the 22 shared columns on both sides in the
                    // same order; the three new columns are left out and take their default.
                    database.execSQL("INSERT INTO `draft_new` (" +
                            "`id`," +
                            "`songId`," +
                            "`songCover`," +
                            "`songName`," +
                            "`mHeadSet`," +
                            "`mSingMode`," +
                            "`mPureVoiceTime`," +
                            "`mPureVoiceBeginTime`," +
                            "`mPureVoiceEndTime`," +
                            "`mMergedFilePath`," +
                            "`mAccompanyPath`," +
                            "`mOriginPath`," +
                            "`mLyricPath`," +
                            "`mAccompanyPcmPath`," +
                            "`mVocalPcmPath`," +
                            "`mVocalEncodePath`," +
                            "`mRecorderSampleRate`," +
                            "`effectType`," +
                            "`accompanyVolume`," +
                            "`vocalVolume`," +
                            "`vocalOffset`," +
                            "`time`" +
                            ") " +
                            "SELECT " +
                            "`id`," +
                            "`songId`," +
                            "`songCover`," +
                            "`songName`," +
                            "`mHeadSet`," +
                            "`mSingMode`," +
                            "`mPureVoiceTime`," +
                            "`mPureVoiceBeginTime`," +
                            "`mPureVoiceEndTime`," +
                            "`mMergedFilePath`," +
                            "`mAccompanyPath`," +
                            "`mOriginPath`," +
                            "`mLyricPath`," +
                            "`mAccompanyPcmPath`," +
                            "`mVocalPcmPath`," +
                            "`mVocalEncodePath`," +
                            "`mRecorderSampleRate`," +
                            "`effectType`," +
                            "`accompanyVolume`," +
                            "`vocalVolume`," +
                            "`vocalOffset`," +
                            "`time` " +
                            "FROM `draft`")
                    // The old table is dropped only after the copy has run, and then the new table
                    // takes its name, so queries against draft keep working on the rebuilt table.
                    database.execSQL("DROP TABLE `draft`")
                    database.execSQL("ALTER TABLE `draft_new` RENAME TO `draft`")
                }
            }
        }
    }
}
