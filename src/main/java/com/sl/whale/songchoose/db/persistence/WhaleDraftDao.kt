package com.sl.whale.songchoose.db.persistence

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Delete
import android.arch.persistence.room.Insert
import android.arch.persistence.room.Query
import android.arch.persistence.room.Update

/**
 * 功能：草稿数据 dao 接口
 */
@Dao
interface WhaleDraftDao {
    /**
     * 获取所有数据
     */
    @Query("SELECT * FROM draft order by time desc")
    fun getAll(): List<WhaleDraft>

    /**
     * 分页查询
     */
    @Query("SELECT * FROM draft order by time desc limit :start , :size")
    fun getDraftByPage(start: Int, size: Int): List<WhaleDraft>

    /**
     * 查找
     */
    @Query("select * from draft where id = :id")
    fun getDraftById(id: Long): WhaleDraft?

    /**
     * 插入
     */
    @Insert
    fun insert(draft: WhaleDraft):Long

    /**
     * 修改
     */
    @Update
    fun update(draft: WhaleDraft): Int

    /**
     * 删除
     */
    @Delete
    fun delete(draft: WhaleDraft):Int
}
