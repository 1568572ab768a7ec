package com.galvino.launch.data.persistence

import io.reactivex.Flowable as ObservableQuery

/**
 * Extends BaseDao, so this is an abstract class rather than an interface; ids here are String, not
 * Long.
 */
abstract class SelectedTagsDao : BaseDao<Tag>() {
    abstract fun selectAll(): ObservableQuery<List<Tag>>

    abstract override fun insert(obj: Tag): Long

    abstract fun deleteById(id: String): Int

    abstract fun deleteAll(): Int
}
