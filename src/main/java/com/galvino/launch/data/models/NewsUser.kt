/*
 * Models a reader together with the ids of the news items they bookmarked, liked and viewed. It is
 * decoded by Moshi or read by from() out of a Firestore document, whose document id becomes the
 * user id. The three id lists become empty when absent or not lists, while a missing or non-string
 * name field makes from() throw.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.google.firebase.firestore.DocumentSnapshot

data class NewsUser(
    @Json(name = "id") val id: String,
    @Json(name = "first_name") val firstName: String,
    @Json(name = "last_name") val lastName: String,
    @Json(name = "bookmarked_news") val bookmarkedNews: List<String> = emptyList(),
    @Json(name = "liked_news") val likedNews: List<String> = emptyList(),
    @Json(name = "viewed_news") val viewedNews: List<String> = emptyList()
)  {

    /**
     * Joins the two names with one space, so an empty last name leaves a trailing space: "Sam" and
     * "" give "Sam ".
     */
    val name: String
        get() = "$firstName $lastName"

    companion object {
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
         * Builds a user with empty strings and empty lists, so its name property yields a single
         * space.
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
