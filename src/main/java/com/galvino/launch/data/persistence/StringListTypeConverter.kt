package com.galvino.launch.data.persistence

import com.squareup.moshi.Json as e_2
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory as q
import com.squareup.moshi.Moshi as t

class StringListTypeConverter {

    fun stringListToString(list: List<String>): String = adapter.toJson(Wrapper(list))

    /**
     * A null result and a null value both give an empty list, never null.
     */
    fun stringToStringList(json: String): List<String> = adapter.fromJson(json)?.let {
        it.value ?: emptyList()
    } ?: emptyList()

    private data class Wrapper(@e_2(name = "value") val value: List<String>)

    /**
     * Built once in the companion and shared by every instance.
     */
    companion object {
        private val moshi: t = t.Builder().add(q()).build()
        private val adapter = moshi.adapter(Wrapper::class.java)
    }
}
