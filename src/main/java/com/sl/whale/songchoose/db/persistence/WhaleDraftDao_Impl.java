/*
 * Stores, edits, deletes and reads song drafts in the SQLite table `draft`, mapping each row to a
 * WhaleDraft object with 25 fields. Three adapters, built once in the constructor, each hold a
 * fixed SQL statement and bind a draft's fields to it, and the insert, delete and update methods
 * each run one adapter inside a transaction. The three read methods bind their arguments to a
 * pooled RoomSQLiteQuery, run it, and rebuild drafts from the cursor column by column. Every
 * statement and reader relies on the same column order, so a change to a column must be made in
 * the three queries, the binders and the three readers together.
 */
package com.sl.whale.songchoose.db.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements WhaleDraftDao on top of the RoomDatabase passed to the constructor; all reads and
 * writes go through that one database object.
 */
public class WhaleDraftDao_Impl implements WhaleDraftDao {
  /**
   * Database used for every statement and transaction in this class; the three adapters are bound
   * to the same instance.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT statement and its binder; insert uses it through insertAndReturnId.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWhaleDraft;

  /**
   * Holds the DELETE-by-id statement; delete passes drafts to it through handle.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWhaleDraft;

  /**
   * Holds the UPDATE-by-id statement; update passes drafts to it through handle.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWhaleDraft;

  /**
   * Builds the three adapters eagerly, so each SQL text is fixed when the object is created and
   * the methods below only bind values and run.
   */
  public WhaleDraftDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWhaleDraft = new EntityInsertionAdapter<WhaleDraft>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT means a row that breaks a table constraint makes this statement fail with an
        // exception and undo only its own change, rather than replacing or skipping the existing
        // row. The 25 placeholders are numbered 1 to 25 in the column order listed here, which
        // bind must follow.
        return "INSERT OR ABORT INTO `draft`(`id`,`songId`,`songCover`,`songName`,`mHeadSet`,`mSingMode`,`mPureVoiceTime`,`mPureVoiceBeginTime`,`mPureVoiceEndTime`,`mMergedFilePath`,`mAccompanyPath`,`mOriginPath`,`mLyricPath`,`mAccompanyPcmPath`,`mVocalPcmPath`,`mVocalEncodePath`,`mRecorderSampleRate`,`effectType`,`accompanyVolume`,`vocalVolume`,`vocalOffset`,`trace_id`,`bucket`,`refer`,`time`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhaleDraft value) {
        // Each index matches the position of its column in the INSERT list above, e.g. index 5 is
        // `mHeadSet` and index 25 is `time`. The id is written exactly as the object holds it.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSongId());
        // Null strings are bound with bindNull because the Android binding call rejects a null
        // String; each nullable text column follows this same null check.
        if (value.getSongCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongCover());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSongName());
        }
        final int _tmp;
        // Booleans have no SQLite type, so true is stored as 1 and false as 0; the readers turn
        // any nonzero value back into true.
        _tmp = value.getMHeadSet() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        // Numeric getters are bound directly with no null check, so these columns always receive a
        // number.
        stmt.bindLong(6, value.getMSingMode());
        stmt.bindLong(7, value.getMPureVoiceTime());
        stmt.bindLong(8, value.getMPureVoiceBeginTime());
        stmt.bindLong(9, value.getMPureVoiceEndTime());
        if (value.getMMergedFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMMergedFilePath());
        }
        if (value.getMAccompanyPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMAccompanyPath());
        }
        if (value.getMOriginPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMOriginPath());
        }
        if (value.getMLyricPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMLyricPath());
        }
        if (value.getMAccompanyPcmPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMAccompanyPcmPath());
        }
        if (value.getMVocalPcmPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMVocalPcmPath());
        }
        if (value.getMVocalEncodePath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMVocalEncodePath());
        }
        stmt.bindLong(17, value.getMRecorderSampleRate());
        stmt.bindLong(18, value.getEffectType());
        // The float volumes widen to double for bindDouble; the readers narrow them back with
        // getFloat.
        stmt.bindDouble(19, value.getAccompanyVolume());
        stmt.bindDouble(20, value.getVocalVolume());
        stmt.bindLong(21, value.getVocalOffset());
        if (value.getTraceID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTraceID());
        }
        if (value.getBucket() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBucket());
        }
        if (value.getRefer() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRefer());
        }
        // `time` is the column the read queries sort on, newest first.
        stmt.bindLong(25, value.getTime());
      }
    };
    // Deletes by id alone; every other field of the draft passed in is ignored.
    this.__deletionAdapterOfWhaleDraft = new EntityDeletionOrUpdateAdapter<WhaleDraft>(__db) {
      @Override
      public String createQuery() {
        // A draft whose id matches no row deletes nothing and reports 0.
        return "DELETE FROM `draft` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhaleDraft value) {
        // Only placeholder 1 exists, taken from the draft's id.
        stmt.bindLong(1, value.getId());
      }
    };
    // Overwrites every column of the row whose id matches, from the fields of the draft passed in.
    this.__updateAdapterOfWhaleDraft = new EntityDeletionOrUpdateAdapter<WhaleDraft>(__db) {
      @Override
      public String createQuery() {
        // The SET list has 25 placeholders in the INSERT column order plus a 26th for WHERE.
        // Because the same getId value fills both `id =` and `WHERE id =`, an update never moves a
        // draft to a new id. OR ABORT fails the statement with an exception on a constraint
        // violation.
        return "UPDATE OR ABORT `draft` SET `id` = ?,`songId` = ?,`songCover` = ?,`songName` = ?,`mHeadSet` = ?,`mSingMode` = ?,`mPureVoiceTime` = ?,`mPureVoiceBeginTime` = ?,`mPureVoiceEndTime` = ?,`mMergedFilePath` = ?,`mAccompanyPath` = ?,`mOriginPath` = ?,`mLyricPath` = ?,`mAccompanyPcmPath` = ?,`mVocalPcmPath` = ?,`mVocalEncodePath` = ?,`mRecorderSampleRate` = ?,`effectType` = ?,`accompanyVolume` = ?,`vocalVolume` = ?,`vocalOffset` = ?,`trace_id` = ?,`bucket` = ?,`refer` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhaleDraft value) {
        // Placeholders 1 to 25 are bound the same way as in the insertion binder, including null
        // handling and the 1/0 boolean.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getSongId());
        if (value.getSongCover() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSongCover());
        }
        if (value.getSongName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSongName());
        }
        final int _tmp;
        _tmp = value.getMHeadSet() ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.getMSingMode());
        stmt.bindLong(7, value.getMPureVoiceTime());
        stmt.bindLong(8, value.getMPureVoiceBeginTime());
        stmt.bindLong(9, value.getMPureVoiceEndTime());
        if (value.getMMergedFilePath() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getMMergedFilePath());
        }
        if (value.getMAccompanyPath() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getMAccompanyPath());
        }
        if (value.getMOriginPath() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMOriginPath());
        }
        if (value.getMLyricPath() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getMLyricPath());
        }
        if (value.getMAccompanyPcmPath() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getMAccompanyPcmPath());
        }
        if (value.getMVocalPcmPath() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getMVocalPcmPath());
        }
        if (value.getMVocalEncodePath() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getMVocalEncodePath());
        }
        stmt.bindLong(17, value.getMRecorderSampleRate());
        stmt.bindLong(18, value.getEffectType());
        stmt.bindDouble(19, value.getAccompanyVolume());
        stmt.bindDouble(20, value.getVocalVolume());
        stmt.bindLong(21, value.getVocalOffset());
        if (value.getTraceID() == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.getTraceID());
        }
        if (value.getBucket() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getBucket());
        }
        if (value.getRefer() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getRefer());
        }
        stmt.bindLong(25, value.getTime());
        // Placeholder 26 is the WHERE key; it must equal placeholder 1 so the row is matched by
        // its current id.
        stmt.bindLong(26, value.getId());
      }
    };
  }

  /**
   * Inserts one draft and returns the row ID SQLite assigns to the new row. A constraint failure
   * raises an exception and no row is kept.
   */
  @Override
  public long insert(WhaleDraft whaleDraft) {
    // beginTransaction, then setTransactionSuccessful only after the insert returns, then
    // endTransaction in finally. If the insert throws, the success mark is never set and
    // endTransaction rolls the transaction back.
    __db.beginTransaction();
    try {
      // The result is read before the commit, but the caller only receives it after endTransaction
      // has run in finally.
      long _result = __insertionAdapterOfWhaleDraft.insertAndReturnId(whaleDraft);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the row with the draft's id and returns how many rows were removed, 0 when no row
   * matches.
   */
  @Override
  public int delete(WhaleDraft whaleDraft) {
    // The count starts at 0 and takes the single result from handle, so it is the number of
    // affected rows.
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the id, runs the DELETE and returns the affected row count.
      _total +=__deletionAdapterOfWhaleDraft.handle(whaleDraft);
      // Marked successful only after the DELETE runs without an exception; otherwise
      // endTransaction in finally rolls back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Rewrites the row with the draft's id and returns the number of rows changed, 0 when no row has
   * that id.
   */
  @Override
  public int update(WhaleDraft whaleDraft) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds all 26 placeholders, runs the UPDATE and returns the affected row count.
      _total +=__updateAdapterOfWhaleDraft.handle(whaleDraft);
      // The same order as in insert and delete applies: the success mark follows the statement,
      // and endTransaction in finally commits or rolls back.
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns one page of drafts sorted by `time`, newest first. An empty list comes back when the
   * offset is past the last row.
   */
  @Override
  public List<WhaleDraft> getDraftByPage(int offset, int limit) {
    // SQLite reads `limit a , b` as offset a, count b. With offset 20 and limit 10 the result is
    // the 21st to 30th newest drafts. A negative count means no upper bound. Rows with equal
    // `time` come back in no set order relative to each other.
    final String _sql = "SELECT * FROM draft order by time desc limit ? , ?";
    // Takes a query object from a shared pool, sized for 2 arguments; the finally block returns it
    // with release.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Argument 1 is the offset and argument 2 the count, matching the positions in the SQL.
    _statement.bindLong(_argIndex, offset);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    // The query runs outside any transaction; it sees whatever is committed when it executes.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once by name before the loop. getColumnIndexOrThrow throws
      // if the table has no column with that name, so renaming a column breaks this reader at the
      // first call.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongCover = _cursor.getColumnIndexOrThrow("songCover");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfMHeadSet = _cursor.getColumnIndexOrThrow("mHeadSet");
      final int _cursorIndexOfMSingMode = _cursor.getColumnIndexOrThrow("mSingMode");
      final int _cursorIndexOfMPureVoiceTime = _cursor.getColumnIndexOrThrow("mPureVoiceTime");
      final int _cursorIndexOfMPureVoiceBeginTime = _cursor.getColumnIndexOrThrow("mPureVoiceBeginTime");
      final int _cursorIndexOfMPureVoiceEndTime = _cursor.getColumnIndexOrThrow("mPureVoiceEndTime");
      final int _cursorIndexOfMMergedFilePath = _cursor.getColumnIndexOrThrow("mMergedFilePath");
      final int _cursorIndexOfMAccompanyPath = _cursor.getColumnIndexOrThrow("mAccompanyPath");
      final int _cursorIndexOfMOriginPath = _cursor.getColumnIndexOrThrow("mOriginPath");
      final int _cursorIndexOfMLyricPath = _cursor.getColumnIndexOrThrow("mLyricPath");
      final int _cursorIndexOfMAccompanyPcmPath = _cursor.getColumnIndexOrThrow("mAccompanyPcmPath");
      final int _cursorIndexOfMVocalPcmPath = _cursor.getColumnIndexOrThrow("mVocalPcmPath");
      final int _cursorIndexOfMVocalEncodePath = _cursor.getColumnIndexOrThrow("mVocalEncodePath");
      final int _cursorIndexOfMRecorderSampleRate = _cursor.getColumnIndexOrThrow("mRecorderSampleRate");
      final int _cursorIndexOfEffectType = _cursor.getColumnIndexOrThrow("effectType");
      final int _cursorIndexOfAccompanyVolume = _cursor.getColumnIndexOrThrow("accompanyVolume");
      final int _cursorIndexOfVocalVolume = _cursor.getColumnIndexOrThrow("vocalVolume");
      final int _cursorIndexOfVocalOffset = _cursor.getColumnIndexOrThrow("vocalOffset");
      final int _cursorIndexOfTraceID = _cursor.getColumnIndexOrThrow("trace_id");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfRefer = _cursor.getColumnIndexOrThrow("refer");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // The list is presized to the cursor's row count, which is at most the requested limit.
      final List<WhaleDraft> _result = new ArrayList<WhaleDraft>(_cursor.getCount());
      // A fresh cursor sits before the first row, so moveToNext both advances and ends the loop
      // when no rows remain.
      while(_cursor.moveToNext()) {
        final WhaleDraft _item;
        final long _tmpId;
        // The cursor's getLong and getInt give 0 for a NULL column, while getString gives null, so
        // text fields may be null but numbers never are.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final String _tmpSongCover;
        _tmpSongCover = _cursor.getString(_cursorIndexOfSongCover);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        final boolean _tmpMHeadSet;
        final int _tmp;
        // Reverses the 1/0 encoding: 1 gives true, 0 gives false, and any other nonzero value also
        // gives true.
        _tmp = _cursor.getInt(_cursorIndexOfMHeadSet);
        _tmpMHeadSet = _tmp != 0;
        final int _tmpMSingMode;
        _tmpMSingMode = _cursor.getInt(_cursorIndexOfMSingMode);
        final long _tmpMPureVoiceTime;
        _tmpMPureVoiceTime = _cursor.getLong(_cursorIndexOfMPureVoiceTime);
        final long _tmpMPureVoiceBeginTime;
        _tmpMPureVoiceBeginTime = _cursor.getLong(_cursorIndexOfMPureVoiceBeginTime);
        final long _tmpMPureVoiceEndTime;
        _tmpMPureVoiceEndTime = _cursor.getLong(_cursorIndexOfMPureVoiceEndTime);
        final String _tmpMMergedFilePath;
        _tmpMMergedFilePath = _cursor.getString(_cursorIndexOfMMergedFilePath);
        final String _tmpMAccompanyPath;
        _tmpMAccompanyPath = _cursor.getString(_cursorIndexOfMAccompanyPath);
        final String _tmpMOriginPath;
        _tmpMOriginPath = _cursor.getString(_cursorIndexOfMOriginPath);
        final String _tmpMLyricPath;
        _tmpMLyricPath = _cursor.getString(_cursorIndexOfMLyricPath);
        final String _tmpMAccompanyPcmPath;
        _tmpMAccompanyPcmPath = _cursor.getString(_cursorIndexOfMAccompanyPcmPath);
        final String _tmpMVocalPcmPath;
        _tmpMVocalPcmPath = _cursor.getString(_cursorIndexOfMVocalPcmPath);
        final String _tmpMVocalEncodePath;
        _tmpMVocalEncodePath = _cursor.getString(_cursorIndexOfMVocalEncodePath);
        final int _tmpMRecorderSampleRate;
        // The sample rate and effect type are read as int, so a stored value beyond the int range
        // would not come back intact.
        _tmpMRecorderSampleRate = _cursor.getInt(_cursorIndexOfMRecorderSampleRate);
        final int _tmpEffectType;
        _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
        final float _tmpAccompanyVolume;
        // The volume, stored as a double, is narrowed to float here, which can drop precision
        // beyond float range.
        _tmpAccompanyVolume = _cursor.getFloat(_cursorIndexOfAccompanyVolume);
        final float _tmpVocalVolume;
        _tmpVocalVolume = _cursor.getFloat(_cursorIndexOfVocalVolume);
        final long _tmpVocalOffset;
        _tmpVocalOffset = _cursor.getLong(_cursorIndexOfVocalOffset);
        final String _tmpTraceID;
        _tmpTraceID = _cursor.getString(_cursorIndexOfTraceID);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        final String _tmpRefer;
        _tmpRefer = _cursor.getString(_cursorIndexOfRefer);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // The constructor takes the 25 values in the table's column order; a reordered constructor
        // would silently swap fields of the same type.
        _item = new WhaleDraft(_tmpId,_tmpSongId,_tmpSongCover,_tmpSongName,_tmpMHeadSet,_tmpMSingMode,_tmpMPureVoiceTime,_tmpMPureVoiceBeginTime,_tmpMPureVoiceEndTime,_tmpMMergedFilePath,_tmpMAccompanyPath,_tmpMOriginPath,_tmpMLyricPath,_tmpMAccompanyPcmPath,_tmpMVocalPcmPath,_tmpMVocalEncodePath,_tmpMRecorderSampleRate,_tmpEffectType,_tmpAccompanyVolume,_tmpVocalVolume,_tmpVocalOffset,_tmpTraceID,_tmpBucket,_tmpRefer,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object goes back to the pool; both run in finally,
      // so they also run when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up a single draft by id and returns it, or null when no row has that id.
   */
  @Override
  public WhaleDraft getDraftById(long id) {
    // The lowercase SQL is equivalent to the uppercase form; SQLite keywords are not case
    // sensitive.
    final String _sql = "select * from draft where id = ?";
    // Pooled query with one argument, released in finally like the other readers.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column lookup works as in getDraftByPage and fails the same way if a column is missing.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongCover = _cursor.getColumnIndexOrThrow("songCover");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfMHeadSet = _cursor.getColumnIndexOrThrow("mHeadSet");
      final int _cursorIndexOfMSingMode = _cursor.getColumnIndexOrThrow("mSingMode");
      final int _cursorIndexOfMPureVoiceTime = _cursor.getColumnIndexOrThrow("mPureVoiceTime");
      final int _cursorIndexOfMPureVoiceBeginTime = _cursor.getColumnIndexOrThrow("mPureVoiceBeginTime");
      final int _cursorIndexOfMPureVoiceEndTime = _cursor.getColumnIndexOrThrow("mPureVoiceEndTime");
      final int _cursorIndexOfMMergedFilePath = _cursor.getColumnIndexOrThrow("mMergedFilePath");
      final int _cursorIndexOfMAccompanyPath = _cursor.getColumnIndexOrThrow("mAccompanyPath");
      final int _cursorIndexOfMOriginPath = _cursor.getColumnIndexOrThrow("mOriginPath");
      final int _cursorIndexOfMLyricPath = _cursor.getColumnIndexOrThrow("mLyricPath");
      final int _cursorIndexOfMAccompanyPcmPath = _cursor.getColumnIndexOrThrow("mAccompanyPcmPath");
      final int _cursorIndexOfMVocalPcmPath = _cursor.getColumnIndexOrThrow("mVocalPcmPath");
      final int _cursorIndexOfMVocalEncodePath = _cursor.getColumnIndexOrThrow("mVocalEncodePath");
      final int _cursorIndexOfMRecorderSampleRate = _cursor.getColumnIndexOrThrow("mRecorderSampleRate");
      final int _cursorIndexOfEffectType = _cursor.getColumnIndexOrThrow("effectType");
      final int _cursorIndexOfAccompanyVolume = _cursor.getColumnIndexOrThrow("accompanyVolume");
      final int _cursorIndexOfVocalVolume = _cursor.getColumnIndexOrThrow("vocalVolume");
      final int _cursorIndexOfVocalOffset = _cursor.getColumnIndexOrThrow("vocalOffset");
      final int _cursorIndexOfTraceID = _cursor.getColumnIndexOrThrow("trace_id");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfRefer = _cursor.getColumnIndexOrThrow("refer");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final WhaleDraft _result;
      // moveToFirst is false for an empty result; only the first row is mapped, so any later rows
      // with the same id would be ignored.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final String _tmpSongCover;
        _tmpSongCover = _cursor.getString(_cursorIndexOfSongCover);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        final boolean _tmpMHeadSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMHeadSet);
        // Same boolean decoding as in the page reader: nonzero is true.
        _tmpMHeadSet = _tmp != 0;
        final int _tmpMSingMode;
        _tmpMSingMode = _cursor.getInt(_cursorIndexOfMSingMode);
        final long _tmpMPureVoiceTime;
        _tmpMPureVoiceTime = _cursor.getLong(_cursorIndexOfMPureVoiceTime);
        final long _tmpMPureVoiceBeginTime;
        _tmpMPureVoiceBeginTime = _cursor.getLong(_cursorIndexOfMPureVoiceBeginTime);
        final long _tmpMPureVoiceEndTime;
        _tmpMPureVoiceEndTime = _cursor.getLong(_cursorIndexOfMPureVoiceEndTime);
        final String _tmpMMergedFilePath;
        _tmpMMergedFilePath = _cursor.getString(_cursorIndexOfMMergedFilePath);
        final String _tmpMAccompanyPath;
        _tmpMAccompanyPath = _cursor.getString(_cursorIndexOfMAccompanyPath);
        final String _tmpMOriginPath;
        _tmpMOriginPath = _cursor.getString(_cursorIndexOfMOriginPath);
        final String _tmpMLyricPath;
        _tmpMLyricPath = _cursor.getString(_cursorIndexOfMLyricPath);
        final String _tmpMAccompanyPcmPath;
        _tmpMAccompanyPcmPath = _cursor.getString(_cursorIndexOfMAccompanyPcmPath);
        final String _tmpMVocalPcmPath;
        _tmpMVocalPcmPath = _cursor.getString(_cursorIndexOfMVocalPcmPath);
        final String _tmpMVocalEncodePath;
        _tmpMVocalEncodePath = _cursor.getString(_cursorIndexOfMVocalEncodePath);
        final int _tmpMRecorderSampleRate;
        _tmpMRecorderSampleRate = _cursor.getInt(_cursorIndexOfMRecorderSampleRate);
        final int _tmpEffectType;
        _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
        final float _tmpAccompanyVolume;
        _tmpAccompanyVolume = _cursor.getFloat(_cursorIndexOfAccompanyVolume);
        final float _tmpVocalVolume;
        _tmpVocalVolume = _cursor.getFloat(_cursorIndexOfVocalVolume);
        final long _tmpVocalOffset;
        _tmpVocalOffset = _cursor.getLong(_cursorIndexOfVocalOffset);
        final String _tmpTraceID;
        _tmpTraceID = _cursor.getString(_cursorIndexOfTraceID);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        final String _tmpRefer;
        _tmpRefer = _cursor.getString(_cursorIndexOfRefer);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // Field mapping matches getDraftByPage one for one; a change to either reader must be made
        // in all three.
        _result = new WhaleDraft(_tmpId,_tmpSongId,_tmpSongCover,_tmpSongName,_tmpMHeadSet,_tmpMSingMode,_tmpMPureVoiceTime,_tmpMPureVoiceBeginTime,_tmpMPureVoiceEndTime,_tmpMMergedFilePath,_tmpMAccompanyPath,_tmpMOriginPath,_tmpMLyricPath,_tmpMAccompanyPcmPath,_tmpMVocalPcmPath,_tmpMVocalEncodePath,_tmpMRecorderSampleRate,_tmpEffectType,_tmpAccompanyVolume,_tmpVocalVolume,_tmpVocalOffset,_tmpTraceID,_tmpBucket,_tmpRefer,_tmpTime);
      } else {
        // No matching row gives null rather than an exception, so callers must check the result
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, in finally, whether the draft is found, missing or
      // mapping throws.
      _statement.release();
    }
  }

  /**
   * Returns every draft sorted by `time`, newest first, or an empty list when the table has no
   * rows.
   */
  @Override
  public List<WhaleDraft> getAll() {
    // The same ordering as getDraftByPage without LIMIT, so the whole table is loaded into memory
    // at once.
    final String _sql = "SELECT * FROM draft order by time desc";
    // The argument count is 0 because the SQL has no placeholders; the object is still taken from
    // and returned to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Like the other readers, the query runs outside any transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column lookups are the same as in getDraftByPage and throw on a missing column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfSongId = _cursor.getColumnIndexOrThrow("songId");
      final int _cursorIndexOfSongCover = _cursor.getColumnIndexOrThrow("songCover");
      final int _cursorIndexOfSongName = _cursor.getColumnIndexOrThrow("songName");
      final int _cursorIndexOfMHeadSet = _cursor.getColumnIndexOrThrow("mHeadSet");
      final int _cursorIndexOfMSingMode = _cursor.getColumnIndexOrThrow("mSingMode");
      final int _cursorIndexOfMPureVoiceTime = _cursor.getColumnIndexOrThrow("mPureVoiceTime");
      final int _cursorIndexOfMPureVoiceBeginTime = _cursor.getColumnIndexOrThrow("mPureVoiceBeginTime");
      final int _cursorIndexOfMPureVoiceEndTime = _cursor.getColumnIndexOrThrow("mPureVoiceEndTime");
      final int _cursorIndexOfMMergedFilePath = _cursor.getColumnIndexOrThrow("mMergedFilePath");
      final int _cursorIndexOfMAccompanyPath = _cursor.getColumnIndexOrThrow("mAccompanyPath");
      final int _cursorIndexOfMOriginPath = _cursor.getColumnIndexOrThrow("mOriginPath");
      final int _cursorIndexOfMLyricPath = _cursor.getColumnIndexOrThrow("mLyricPath");
      final int _cursorIndexOfMAccompanyPcmPath = _cursor.getColumnIndexOrThrow("mAccompanyPcmPath");
      final int _cursorIndexOfMVocalPcmPath = _cursor.getColumnIndexOrThrow("mVocalPcmPath");
      final int _cursorIndexOfMVocalEncodePath = _cursor.getColumnIndexOrThrow("mVocalEncodePath");
      final int _cursorIndexOfMRecorderSampleRate = _cursor.getColumnIndexOrThrow("mRecorderSampleRate");
      final int _cursorIndexOfEffectType = _cursor.getColumnIndexOrThrow("effectType");
      final int _cursorIndexOfAccompanyVolume = _cursor.getColumnIndexOrThrow("accompanyVolume");
      final int _cursorIndexOfVocalVolume = _cursor.getColumnIndexOrThrow("vocalVolume");
      final int _cursorIndexOfVocalOffset = _cursor.getColumnIndexOrThrow("vocalOffset");
      final int _cursorIndexOfTraceID = _cursor.getColumnIndexOrThrow("trace_id");
      final int _cursorIndexOfBucket = _cursor.getColumnIndexOrThrow("bucket");
      final int _cursorIndexOfRefer = _cursor.getColumnIndexOrThrow("refer");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Presized to the full row count of the table.
      final List<WhaleDraft> _result = new ArrayList<WhaleDraft>(_cursor.getCount());
      // The loop visits each row once; an empty table skips it and returns the empty list.
      while(_cursor.moveToNext()) {
        final WhaleDraft _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final long _tmpSongId;
        _tmpSongId = _cursor.getLong(_cursorIndexOfSongId);
        final String _tmpSongCover;
        _tmpSongCover = _cursor.getString(_cursorIndexOfSongCover);
        final String _tmpSongName;
        _tmpSongName = _cursor.getString(_cursorIndexOfSongName);
        final boolean _tmpMHeadSet;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfMHeadSet);
        // The flag decoding and the null-to-0 rule for numeric columns match the other two
        // readers.
        _tmpMHeadSet = _tmp != 0;
        final int _tmpMSingMode;
        _tmpMSingMode = _cursor.getInt(_cursorIndexOfMSingMode);
        final long _tmpMPureVoiceTime;
        _tmpMPureVoiceTime = _cursor.getLong(_cursorIndexOfMPureVoiceTime);
        final long _tmpMPureVoiceBeginTime;
        _tmpMPureVoiceBeginTime = _cursor.getLong(_cursorIndexOfMPureVoiceBeginTime);
        final long _tmpMPureVoiceEndTime;
        _tmpMPureVoiceEndTime = _cursor.getLong(_cursorIndexOfMPureVoiceEndTime);
        final String _tmpMMergedFilePath;
        _tmpMMergedFilePath = _cursor.getString(_cursorIndexOfMMergedFilePath);
        final String _tmpMAccompanyPath;
        _tmpMAccompanyPath = _cursor.getString(_cursorIndexOfMAccompanyPath);
        final String _tmpMOriginPath;
        _tmpMOriginPath = _cursor.getString(_cursorIndexOfMOriginPath);
        final String _tmpMLyricPath;
        _tmpMLyricPath = _cursor.getString(_cursorIndexOfMLyricPath);
        final String _tmpMAccompanyPcmPath;
        _tmpMAccompanyPcmPath = _cursor.getString(_cursorIndexOfMAccompanyPcmPath);
        final String _tmpMVocalPcmPath;
        _tmpMVocalPcmPath = _cursor.getString(_cursorIndexOfMVocalPcmPath);
        final String _tmpMVocalEncodePath;
        _tmpMVocalEncodePath = _cursor.getString(_cursorIndexOfMVocalEncodePath);
        final int _tmpMRecorderSampleRate;
        _tmpMRecorderSampleRate = _cursor.getInt(_cursorIndexOfMRecorderSampleRate);
        final int _tmpEffectType;
        _tmpEffectType = _cursor.getInt(_cursorIndexOfEffectType);
        final float _tmpAccompanyVolume;
        _tmpAccompanyVolume = _cursor.getFloat(_cursorIndexOfAccompanyVolume);
        final float _tmpVocalVolume;
        _tmpVocalVolume = _cursor.getFloat(_cursorIndexOfVocalVolume);
        final long _tmpVocalOffset;
        _tmpVocalOffset = _cursor.getLong(_cursorIndexOfVocalOffset);
        final String _tmpTraceID;
        _tmpTraceID = _cursor.getString(_cursorIndexOfTraceID);
        final String _tmpBucket;
        _tmpBucket = _cursor.getString(_cursorIndexOfBucket);
        final String _tmpRefer;
        _tmpRefer = _cursor.getString(_cursorIndexOfRefer);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        // The constructor order is the same as in the two other readers.
        _item = new WhaleDraft(_tmpId,_tmpSongId,_tmpSongCover,_tmpSongName,_tmpMHeadSet,_tmpMSingMode,_tmpMPureVoiceTime,_tmpMPureVoiceBeginTime,_tmpMPureVoiceEndTime,_tmpMMergedFilePath,_tmpMAccompanyPath,_tmpMOriginPath,_tmpMLyricPath,_tmpMAccompanyPcmPath,_tmpMVocalPcmPath,_tmpMVocalEncodePath,_tmpMRecorderSampleRate,_tmpEffectType,_tmpAccompanyVolume,_tmpVocalVolume,_tmpVocalOffset,_tmpTraceID,_tmpBucket,_tmpRefer,_tmpTime);
        _result.add(_item);
      }
      // The list keeps the cursor's newest-first order.
      return _result;
    } finally {
      // Cleanup follows the same order as the other readers: close the cursor, then release the
      // pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
