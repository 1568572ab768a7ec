/*
 * Row of news_like holding whether a news id is liked; a false flag is still a stored row, not an
 * absent one.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "news_like")
data class NewsLike(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "like") val like: Boolean
) {
    companion object {

        /**
         * Takes the flag from the caller, while like and unlike fix it.
         */
        fun new(id: String, like: Boolean): NewsLike {
            return NewsLike(id, like)
        }

        fun like(id: String): NewsLike {
            return NewsLike(id, true)
        }

        fun unlike(id: String): NewsLike {
            return NewsLike(id, false)
        }

    }
}
