/*
 * Stores and reads ordered songs in the `orderedsong` table of a Room database. The constructor
 * builds three statement adapters that map a WhaleOrderedSong's seven fields (id, cover_url,
 * title, artist, video_count, beautify_flag, time) to SQL placeholders. insert, delete and update
 * each run one adapter inside a transaction that is marked successful only if the adapter call
 * returns without throwing; endTransaction in finally then commits or rolls back. The three
 * queries acquire a pooled RoomSQLiteQuery, bind their arguments, copy every column by name from
 * the cursor into a new WhaleOrderedSong, and release the cursor and the statement in finally.
 */
package com.sl.whale.songchoose.db.persistence;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class WhaleOrderedSongDao_Impl implements WhaleOrderedSongDao {
  /**
   * Shared by all three adapters and every query method; each adapter was created against this
   * same database in the constructor.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWhaleOrderedSong;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWhaleOrderedSong;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfWhaleOrderedSong;

  public WhaleOrderedSongDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWhaleOrderedSong = new EntityInsertionAdapter<WhaleOrderedSong>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a conflicting row fail with a constraint error instead of
        // replacing the existing row. The column order here fixes placeholder indices 1 to 7,
        // which bind below must follow.
        return "INSERT OR ABORT INTO `orderedsong`(`id`,`cover_url`,`title`,`artist`,`video_count`,`beautify_flag`,`time`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhaleOrderedSong value) {
        stmt.bindLong(1, value.getId());
        // A null cover URL, title or artist is stored as SQL NULL through bindNull rather than
        // passed to bindString; the same check repeats for indices 3 and 4.
        if (value.getCover_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCover_url());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        // The three numeric columns are bound with bindLong and have no null branch.
        stmt.bindLong(5, value.getVideo_count());
        stmt.bindLong(6, value.getBeautify_flag());
        stmt.bindLong(7, value.getTime());
      }
    };
    this.__deletionAdapterOfWhaleOrderedSong = new EntityDeletionOrUpdateAdapter<WhaleOrderedSong>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on id alone, so the other fields of the song passed to delete have no
        // effect.
        return "DELETE FROM `orderedsong` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhaleOrderedSong value) {
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfWhaleOrderedSong = new EntityDeletionOrUpdateAdapter<WhaleOrderedSong>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 7 carry the new values and placeholder 8 is the WHERE id; since both
        // take the same getId(), the row's key is never changed by this statement.
        return "UPDATE OR ABORT `orderedsong` SET `id` = ?,`cover_url` = ?,`title` = ?,`artist` = ?,`video_count` = ?,`beautify_flag` = ?,`time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WhaleOrderedSong value) {
        stmt.bindLong(1, value.getId());
        if (value.getCover_url() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCover_url());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        if (value.getArtist() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getArtist());
        }
        stmt.bindLong(5, value.getVideo_count());
        stmt.bindLong(6, value.getBeautify_flag());
        stmt.bindLong(7, value.getTime());
        // Index 8 fills the WHERE clause; if no row has this id, nothing is updated and handle
        // reports 0.
        stmt.bindLong(8, value.getId());
      }
    };
  }

  @Override
  public long insert(final WhaleOrderedSong orderedSong) {
    __db.beginTransaction();
    try {
      // insertAndReturnId returns the row id SQLite assigned to the new row; a conflict throws
      // before setTransactionSuccessful, so the transaction is rolled back.
      long _result = __insertionAdapterOfWhaleOrderedSong.insertAndReturnId(orderedSong);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int delete(final WhaleOrderedSong orderedSong) {
    // handle returns the number of rows the DELETE removed, so a song whose id is not in the table
    // gives 0.
    int _total = 0;
    __db.beginTransaction();
    try {
      _total +=__deletionAdapterOfWhaleOrderedSong.handle(orderedSong);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int update(final WhaleOrderedSong orderedSong) {
    int _total = 0;
    __db.beginTransaction();
    try {
      // Same pattern as delete: the result is the count of rows the UPDATE changed.
      _total +=__updateAdapterOfWhaleOrderedSong.handle(orderedSong);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<WhaleOrderedSong> getOrderedSongByPage(int page, int size) {
    // In SQLite, LIMIT a, b means skip a rows and return at most b, so page is a row offset, not a
    // page number: page 20 with size 10 returns the 21st to 30th newest songs by time.
    final String _sql = "SELECT * FROM orderedsong order by time desc limit ? , ?";
    // The second argument is the number of bind slots; the statement comes from Room's pool and
    // must be released, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, page);
    _argIndex = 2;
    _statement.bindLong(_argIndex, size);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indices are looked up once before the loop; getColumnIndexOrThrow throws if the
      // table lacks a column, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("cover_url");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfVideoCount = _cursor.getColumnIndexOrThrow("video_count");
      final int _cursorIndexOfBeautifyFlag = _cursor.getColumnIndexOrThrow("beautify_flag");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      // Presized to the cursor's row count, so an empty result yields an empty list, never null.
      final List<WhaleOrderedSong> _result = new ArrayList<WhaleOrderedSong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WhaleOrderedSong _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCover_url;
        // Cursor.getString returns null for a SQL NULL column, so null strings written by insert
        // come back as null.
        _tmpCover_url = _cursor.getString(_cursorIndexOfCoverUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        final long _tmpVideo_count;
        _tmpVideo_count = _cursor.getLong(_cursorIndexOfVideoCount);
        final long _tmpBeautify_flag;
        _tmpBeautify_flag = _cursor.getLong(_cursorIndexOfBeautifyFlag);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new WhaleOrderedSong(_tmpId,_tmpCover_url,_tmpTitle,_tmpArtist,_tmpVideo_count,_tmpBeautify_flag,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WhaleOrderedSong getOrderedSongById(long id) {
    final String _sql = "select * from orderedsong where id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("cover_url");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfVideoCount = _cursor.getColumnIndexOrThrow("video_count");
      final int _cursorIndexOfBeautifyFlag = _cursor.getColumnIndexOrThrow("beautify_flag");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final WhaleOrderedSong _result;
      // Only the first matching row is read; when no row has this id the method returns null.
      if(_cursor.moveToFirst()) {
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCover_url;
        _tmpCover_url = _cursor.getString(_cursorIndexOfCoverUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        final long _tmpVideo_count;
        _tmpVideo_count = _cursor.getLong(_cursorIndexOfVideoCount);
        final long _tmpBeautify_flag;
        _tmpBeautify_flag = _cursor.getLong(_cursorIndexOfBeautifyFlag);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _result = new WhaleOrderedSong(_tmpId,_tmpCover_url,_tmpTitle,_tmpArtist,_tmpVideo_count,_tmpBeautify_flag,_tmpTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WhaleOrderedSong> getAll() {
    // Same mapping as getOrderedSongByPage but with no limit, so every stored song is returned,
    // newest time first.
    final String _sql = "SELECT * FROM orderedsong order by time desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfCoverUrl = _cursor.getColumnIndexOrThrow("cover_url");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfArtist = _cursor.getColumnIndexOrThrow("artist");
      final int _cursorIndexOfVideoCount = _cursor.getColumnIndexOrThrow("video_count");
      final int _cursorIndexOfBeautifyFlag = _cursor.getColumnIndexOrThrow("beautify_flag");
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final List<WhaleOrderedSong> _result = new ArrayList<WhaleOrderedSong>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WhaleOrderedSong _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpCover_url;
        _tmpCover_url = _cursor.getString(_cursorIndexOfCoverUrl);
        final String _tmpTitle;
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final String _tmpArtist;
        _tmpArtist = _cursor.getString(_cursorIndexOfArtist);
        final long _tmpVideo_count;
        _tmpVideo_count = _cursor.getLong(_cursorIndexOfVideoCount);
        final long _tmpBeautify_flag;
        _tmpBeautify_flag = _cursor.getLong(_cursorIndexOfBeautifyFlag);
        final long _tmpTime;
        _tmpTime = _cursor.getLong(_cursorIndexOfTime);
        _item = new WhaleOrderedSong(_tmpId,_tmpCover_url,_tmpTitle,_tmpArtist,_tmpVideo_count,_tmpBeautify_flag,_tmpTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
