/*
 * Room data access for news_like, shaped like the bookmark DAO: inserts overwrite by id, deletes
 * return removed row counts, and selectAll streams the table.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
abstract class NewsLikeDao : BaseDao<NewsLike>() {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insertAll(objs: List<NewsLike>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(obj: NewsLike): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(vararg obj: NewsLike): Array<Long>

    /**
     * Blocking query; Room refuses to run it on the main thread unless the database allows that.
     */
    @Query("SELECT * FROM news_like WHERE id == :id")
    abstract fun selectById(id: String): NewsLike

    /**
     * Removes every row whose id appears in the list; ids without a row are ignored.
     */
    @Query("DELETE FROM news_like WHERE id In (:ids)")
    abstract fun deleteByIds(ids: List<String>): Int

    @Query("DELETE FROM news_like WHERE id == :id")
    abstract fun deleteById(id: String): Int

    @Query("DELETE FROM news_like")
    abstract fun deleteAll(): Int

    @Query("SELECT * FROM news_like")
    abstract fun selectAll(): Flowable<List<NewsLike>>

}
