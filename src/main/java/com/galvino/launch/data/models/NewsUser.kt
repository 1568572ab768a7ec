package com.galvino.launch.data.models

import com.squareup.moshi.Json as ColumnName
import com.google.firebase.firestore.DocumentSnapshot

data class NewsUser(
    @ColumnName(name = "id") val id: String,
    @ColumnName(name = "first_name") val firstName: String,
    @ColumnName(name = "last_name") val lastName: String,
    @ColumnName(name = "bookmarked_news") val bookmarkedNews: List<String> = emptyList(),
    @ColumnName(name = "liked_news") val likedNews: List<String> = emptyList(),
    @ColumnName(name = "viewed_news") val viewedNews: List<String> = emptyList()
)  {

    /**
     * Joined with one space, so an empty first or last name leaves a stray space.
     */
    val name: String
        get() = "$firstName $lastName"

    companion object {
        /**
         * Names must be present strings or this throws. Missing or non-list news lists become
         * empty.
         */
        fun from(snapshot: DocumentSnapshot): NewsUser {
            val id = snapshot.id
            val firstName = snapshot["first_name"] as String
            val lastName = snapshot["last_name"] as String
            val bookmarkedNews = snapshot["bookmarked_news"] as? List<String> ?: emptyList()
            val likedNews = snapshot["liked_news"] as? List<String> ?: emptyList()
            val viewedNews = snapshot["viewed_news"] as? List<String> ?: emptyList()

            return NewsUser(id, firstName, lastName, bookmarkedNews, likedNews, viewedNews)
        }

        /**
         * Placeholder with empty strings and lists, not read from any document.
         */
        fun dummy(): NewsUser {
            return NewsUser(
                id = "",
                firstName = "",
                lastName = "",
                bookmarkedNews = listOf(),
                viewedNews = listOf(),
                likedNews = listOf()
            )
        }
    }
}
