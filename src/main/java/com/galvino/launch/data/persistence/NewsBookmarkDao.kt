/*
 * Room data access for news_bookmark: writes replace any row with the same id, so saving a
 * bookmark or unbookmark overwrites the earlier flag, and selectAll streams the whole table.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
abstract class NewsBookmarkDao : BaseDao<NewsBookmark>() {

    /**
     * REPLACE deletes a conflicting row before inserting, and the returned row ids follow the
     * input order.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insertAll(objs: List<NewsBookmark>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(obj: NewsBookmark): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(vararg obj: NewsBookmark): Array<Long>

    @Query("SELECT * FROM news_bookmark WHERE id == :id")
    abstract fun selectById(id: String): NewsBookmark

    @Query("DELETE FROM news_bookmark WHERE id In (:ids)")
    abstract fun deleteByIds(ids: List<String>): Int

    @Query("DELETE FROM news_bookmark WHERE id == :id")
    abstract fun deleteById(id: String): Int

    @Query("DELETE FROM news_bookmark")
    abstract fun deleteAll(): Int

    /**
     * The Flowable emits again whenever Room sees news_bookmark change.
     */
    @Query("SELECT * FROM news_bookmark")
    abstract fun selectAll(): Flowable<List<NewsBookmark>>

}
