package com.galvino.launch.data.persistence

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A row's presence alone records a view; there is no flag.
 */
@Entity(tableName = "news_view")
data class NewsView(
    @PrimaryKey @ColumnInfo(name = "id") val id: String
)
