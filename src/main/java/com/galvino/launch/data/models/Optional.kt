/*
 * Wraps a value that may be null; it is empty exactly when the value is null.
 */
package com.galvino.launch.data.models

data class Optional<out T>(public val value: T? = null) {

    fun isEmpty(): Boolean = value == null

    fun isNotEmpty(): Boolean = value != null

}
