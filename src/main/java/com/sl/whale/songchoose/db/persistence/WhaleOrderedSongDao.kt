/*
 * Reads and writes the orderedsong table through a Room-generated DAO. The list queries return
 * rows newest first by time, lookup by id returns null when no row matches, and update and delete
 * match rows by the id primary key and return the number of rows affected.
 */
package com.sl.whale.songchoose.db.persistence

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

/**
 * 已点歌曲列表Dao
 */
@Dao
interface WhaleOrderedSongDao {
    @Query("SELECT * FROM orderedsong order by time desc")
    fun getAll(): List<WhaleOrderedSong>

    /**
     * LIMIT start, size treats start as the number of rows to skip, not a page number: start=20,
     * size=10 returns the 21st to 30th newest rows.
     */
    @Query("SELECT * FROM orderedsong order by time desc limit :start , :size")
    fun getOrderedSongByPage(start: Int, size: Int): List<WhaleOrderedSong>

    @Query("select * from orderedsong where id = :id")
    fun getOrderedSongById(id: Long): WhaleOrderedSong?

    @Insert
    fun insert(orderedSong: WhaleOrderedSong): Long

    @Update
    fun update(orderedSong: WhaleOrderedSong): Int

    @Delete
    fun delete(song: WhaleOrderedSong): Int
}
