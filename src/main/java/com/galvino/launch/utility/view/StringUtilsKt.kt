/*
 * String helpers for splitting names and for picking or capitalizing words.
 */
package com.galvino.launch.utility.view

import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Splits on runs of spaces, so "a  b c" gives "a" and "b c"; a leading space leaves the first part
 * empty.
 */
fun String.splitFirstAndRest(): NameParts {
    val split = this.split(" +".toRegex())
    val first = if (split.isNotEmpty()) split[0] else ""

    val middle = if (split.size > 1) {
        split.subList(1, split.size).joinToString(" ")
    } else ""

    return NameParts(first, middle)
}

/**
 * A missing index is logged and yields an empty string.
 */
fun String.splitAndGet(by: String, index: Int): String {
    return try {
        split(by)[index]
    } catch (e: Exception) {
        Timber.e(e)
        ""
    }
}

fun String.capitalizeWords(): String = split("\\s+".toRegex())
        .joinToString(" ") { it.toLowerCase().capitalize() }

private val longDateFormat = SimpleDateFormat("dd MMMM yyyy", Locale.getDefault())
