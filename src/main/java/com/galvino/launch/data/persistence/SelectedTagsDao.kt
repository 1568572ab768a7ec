/*
 * Adds tag reads and deletes to BaseDao<Tag> and restates insert as abstract; tags are deleted by
 * a String id.
 */
package com.galvino.launch.data.persistence

import io.reactivex.Flowable

abstract class SelectedTagsDao : BaseDao<Tag>() {
    abstract fun selectAll(): Flowable<List<Tag>>

    abstract override fun insert(obj: Tag): Long

    abstract fun deleteById(id: String): Int

    abstract fun deleteAll(): Int
}
