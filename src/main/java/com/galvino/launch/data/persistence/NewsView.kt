/*
 * Row of news_view holding only a news id; the row's presence is the record.
 */
package com.galvino.launch.data.persistence

import android.arch.persistence.room.ColumnInfo
import android.arch.persistence.room.Entity
import android.arch.persistence.room.PrimaryKey

@Entity(tableName = "news_view")
data class NewsView(
    @PrimaryKey @ColumnInfo(name = "id") val id: String
)
