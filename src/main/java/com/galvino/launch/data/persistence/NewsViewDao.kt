/*
 * Room data access for news_view; rows can be removed only through deleteAll.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.Dao
import android.arch.persistence.room.Insert
import android.arch.persistence.room.OnConflictStrategy
import android.arch.persistence.room.Query
import io.reactivex.Flowable

@Dao
abstract class NewsViewDao : BaseDao<NewsView>() {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insertAll(objs: List<NewsView>): List<Long>

    /**
     * Inserting an id that is already present replaces its row, so repeated views keep one row per
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(obj: NewsView): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract override fun insert(vararg obj: NewsView): Array<Long>

    @Query("SELECT * FROM news_view WHERE id == :id")
    abstract fun selectById(id: String): NewsView

    @Query("DELETE FROM news_view")
    abstract fun deleteAll(): Int

   /**
    * Re-emits the full list after each change to news_view.
    */
   @Query("SELECT * FROM news_view")
    abstract fun selectAll(): Flowable<List<NewsView>>

}
