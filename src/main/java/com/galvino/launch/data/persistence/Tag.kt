/*
 * Holds a tag as a plain pair of string id and name.
 */
package com.galvino.launch.data.persistence

data class Tag(
    val id: String,
    val name: String
)
