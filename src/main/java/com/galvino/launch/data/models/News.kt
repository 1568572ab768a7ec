/*
 * Models a news item that can be built in two ways. Moshi maps JSON keys to properties through the
 * @Json names, and from() reads the same keys out of a Firestore document, taking the id from the
 * document itself. Both paths share the key names, so renaming a key in one means changing it in
 * the other. The image and tag lists, share link and counters fall back to empty or zero when
 * absent; the other fields are required.
 */
package com.galvino.launch.data.models

import com.squareup.moshi.Json
import com.google.firebase.firestore.DocumentSnapshot
import com.galvino.launch.utility.Identifiable

data class News(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String,
    @Json(name = "body") val body: String,
    @Json(name = "images") val images: List<String> = emptyList(),
    @Json(name = "filters") val tags: List<String> = emptyList(),
    @Json(name = "video_url") val videoUrl: String?,
    @Json(name = "share_link") val shareLink: String = "",
    @Json(name = "web_link") val webLink: String,
    @Json(name = "source") val source: String,
    @Json(name = "likes") val likes: Long = 0,
    @Json(name = "views") val views: Long = 0,
    @Json(name = "is_enabled") val isEnabled: Boolean,
    @Json(name = "is_published") val isPublished: Boolean,
    @Json(name = "created_at") val createdAt: Long,
    @Json(name = "updated_at") val updatedAt: Long,
    @Json(name = "author_id") val authorId: String
): Identifiable {
    /**
     * Returns the same value as id, which from() takes from the Firestore document id rather than
     * from a field.
     */
    override val identifier: String get() = id
    companion object {
        /**
         * Required fields use hard casts, so a missing field or one stored as another type throws
         * instead of giving a partial News, while optional fields use as? with a default.
         */
        fun from(snapshot: DocumentSnapshot) : News {
            val id = snapshot.id
            val title = snapshot["title"] as String
            val body =  snapshot["body"] as String
            val images = snapshot["images"] as? List<String> ?: emptyList()
            val tags = snapshot["filters"] as? List<String> ?: emptyList()
            // Null is accepted here, but a value of any other non-string type still throws.
            val videoUrl =  snapshot["video_url"] as String?
            val shareLink = snapshot["share_link"] as? String ?: ""
            val webLink = snapshot["web_link"] as String
            val source = snapshot["source"] as String
            // A counter not stored as a Long, such as a Double, becomes 0 instead of throwing.
            val likes = snapshot["likes"] as? Long ?: 0
            val views = snapshot["views"] as? Long ?: 0
            val isEnabled = snapshot["is_enabled"] as Boolean
            val isPublished = snapshot["is_published"] as Boolean
            val createdAt = snapshot["created_at"] as Long
            val updatedAt = snapshot["updated_at"] as Long
            val authorId = snapshot["author_id"] as String
            return News(id, title, body, images, tags, videoUrl, shareLink, webLink, source, likes, views, isEnabled, isPublished, createdAt, updatedAt, authorId)
        }
    }
}
