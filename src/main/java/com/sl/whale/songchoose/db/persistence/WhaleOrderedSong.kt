package com.sl.whale.songchoose.db.persistence

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

/**
 * 已点歌曲Entity
 */
@Entity(tableName = "orderedsong")
data class WhaleOrderedSong(@PrimaryKey
                            @ColumnInfo(name = "id") var id: Long,
                            @ColumnInfo(name = "cover_url") var cover_url: String,
                            @ColumnInfo(name = "title") var title: String,
                            @ColumnInfo(name = "artist") var artist: String,
                            @ColumnInfo(name = "video_count") var video_count: Long,
                            @ColumnInfo(name = "beautify_flag") var beautify_flag: Long,
                            @ColumnInfo(name = "time") var time: Long = System.currentTimeMillis())
