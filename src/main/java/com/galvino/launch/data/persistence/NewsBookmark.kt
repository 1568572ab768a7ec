/*
 * Row of the news_bookmark table holding one flag per news id, saying whether it is bookmarked,
 * with companion factories for the true and false cases.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "news_bookmark")
data class NewsBookmark(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "bookmark") val bookmark: Boolean
){
    companion object {

        /**
         * Takes the flag from the caller, while bookmark and unBookmark fix it.
         */
        fun new(id: String, like: Boolean): NewsBookmark {
            return NewsBookmark(id, like)
        }

        fun bookmark(id: String): NewsBookmark {
            return NewsBookmark(id, true)
        }

        fun unBookmark(id: String): NewsBookmark {
            return NewsBookmark(id, false)
        }

    }

}
