/*
 * Gives Room the database's open helper, invalidation tracker and DAOs. createOpenHelper wraps a
 * RoomOpenHelper whose delegate creates or drops the orderedsong and draft tables and forwards
 * create and open to the registered callbacks. After a migration, it checks each table against the
 * same column strings used to create it. The DAOs are built lazily, once each, and clearAllTables
 * empties both tables in one transaction.
 */
package com.sl.whale.songchoose.db.persistence;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The Room database class that Room.databaseBuilder loads by the name WhaleDatabase + "_Impl"
 * (what Room's annotation processor makes for WhaleDatabase): creates both tables at version 4
 * and checks their shape after a migration.
 */
public class WhaleDatabase_Impl extends WhaleDatabase {
  /**
   * One column string per table feeds both CREATE TABLE and check, so the created schema and the
   * validated one cannot drift apart.
   */
  private static final String ORDERED_SONG_COLUMNS = "`id` INTEGER NOT NULL, `cover_url` TEXT NOT NULL, "
      + "`title` TEXT NOT NULL, `artist` TEXT NOT NULL, `video_count` INTEGER NOT NULL, "
      + "`beautify_flag` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`)";
  private static final String DRAFT_COLUMNS = "`id` INTEGER NOT NULL, `songId` INTEGER NOT NULL, "
      + "`songCover` TEXT NOT NULL, `songName` TEXT NOT NULL, `mHeadSet` INTEGER NOT NULL, "
      + "`mSingMode` INTEGER NOT NULL, `mPureVoiceTime` INTEGER NOT NULL, `mPureVoiceBeginTime` INTEGER NOT NULL, "
      + "`mPureVoiceEndTime` INTEGER NOT NULL, `mMergedFilePath` TEXT NOT NULL, `mAccompanyPath` TEXT NOT NULL, "
      + "`mOriginPath` TEXT NOT NULL, `mLyricPath` TEXT NOT NULL, `mAccompanyPcmPath` TEXT NOT NULL, "
      + "`mVocalPcmPath` TEXT NOT NULL, `mVocalEncodePath` TEXT NOT NULL, `mRecorderSampleRate` INTEGER NOT NULL, "
      + "`effectType` INTEGER NOT NULL, `accompanyVolume` REAL NOT NULL, `vocalVolume` REAL NOT NULL, "
      + "`vocalOffset` INTEGER NOT NULL, `trace_id` TEXT NOT NULL, `bucket` TEXT NOT NULL, "
      + "`refer` TEXT NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`id`)";

  private volatile WhaleOrderedSongDao _whaleOrderedSongDao;

  private volatile WhaleDraftDao _whaleDraftDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 4 is the schema version Room upgrades to. After running the configured migrations it calls
    // validateMigration; where destructive fallback is allowed, it uses dropAllTables and then
    // createAllTables instead.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `orderedsong` (" + ORDERED_SONG_COLUMNS + ")");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `draft` (" + DRAFT_COLUMNS + ")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `orderedsong`");
        _db.execSQL("DROP TABLE IF EXISTS `draft`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Keeps the open connection for the base class and sets up the invalidation tracker on it
        // before user callbacks see the database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        check(_db, "orderedsong", ORDERED_SONG_COLUMNS);
        check(_db, "draft", DRAFT_COLUMNS);
      }
    }, "whale_database_v4");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
  }

  /** Compares the table found after migrating with the columns the entity asks for. */
  private static void check(SupportSQLiteDatabase _db, String table, String columns) {
    final HashMap<String, TableInfo.Column> _columns = new HashMap<>();
    // Example: "`title` TEXT NOT NULL" splits into name title and type TEXT, read as not null with
    // primary key position 0. Only id gets position 1, and the PRIMARY KEY clause itself is
    // skipped.
    for (String _def : columns.split(", ")) {
      if (_def.startsWith("PRIMARY KEY")) {
        continue;
      }
      final String[] _parts = _def.split(" ");
      final String _name = _parts[0].replace("`", "");
      // Every column is marked not null, which matches because every definition in both strings
      // says NOT NULL.
      _columns.put(_name, new TableInfo.Column(_name, _parts[1], true, "id".equals(_name) ? 1 : 0));
    }
    final TableInfo _info = new TableInfo(table, _columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
    final TableInfo _existing = TableInfo.read(_db, table);
    // A mismatch throws with both table descriptions, so the open that ran the migration fails.
    if (!_info.equals(_existing)) {
      throw new IllegalStateException("Migration didn't properly handle " + table + ".\n Expected:\n"
          + _info + "\n Found:\n" + _existing);
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Names the tables whose changes notify observers of queries that read them.
    return new InvalidationTracker(this, "orderedsong", "draft");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread. The DELETEs run in one transaction, so both tables
    // empty together or neither does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `orderedsong`");
      _db.execSQL("DELETE FROM `draft`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction in finally rolls back when a DELETE throws, since setTransactionSuccessful
      // was then never reached.
      super.endTransaction();
    }
  }

  @Override
  public WhaleOrderedSongDao orderedSongDao() {
    // Unsynchronized fast path on the volatile field; the synchronized block rechecks, so only one
    // DAO is ever built.
    if (_whaleOrderedSongDao != null) {
      return _whaleOrderedSongDao;
    }
    synchronized (this) {
      if (_whaleOrderedSongDao == null) {
        _whaleOrderedSongDao = new WhaleOrderedSongDao_Impl(this);
      }
      return _whaleOrderedSongDao;
    }
  }

  @Override
  public WhaleDraftDao whaleDraftDao() {
    if (_whaleDraftDao != null) {
      return _whaleDraftDao;
    }
    synchronized (this) {
      if (_whaleDraftDao == null) {
        _whaleDraftDao = new WhaleDraftDao_Impl(this);
      }
      return _whaleDraftDao;
    }
  }
}
