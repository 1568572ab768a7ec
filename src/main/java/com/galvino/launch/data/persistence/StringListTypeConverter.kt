/*
 * Converts a string list to JSON text and back using Moshi, storing it under a value key in a
 * wrapper object; one companion adapter serves both directions.
 */
package com.galvino.launch.data.persistence

import com.squareup.moshi.Json
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.squareup.moshi.Moshi

class StringListTypeConverter {

    fun stringListToString(list: List<String>): String = adapter.toJson(Wrapper(list))

    /**
     * A JSON null yields an empty list rather than null.
     */
    fun stringToStringList(json: String): List<String> = adapter.fromJson(json)?.let {
        it.value ?: emptyList()
    } ?: emptyList()

    private data class Wrapper(@Json(name = "value") val value: List<String>)

    companion object {
        private val moshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()
        private val adapter = moshi.adapter(Wrapper::class.java)
    }
}
