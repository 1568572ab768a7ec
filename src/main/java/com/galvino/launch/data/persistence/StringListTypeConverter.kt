package com.galvino.launch.data.persistence

import c.d.a.e_2
import c.d.a.q
import c.d.a.t

class StringListTypeConverter {

    fun stringListToString(list: List<String>): String = adapter.a(Wrapper(list))

    /**
     * A null result and a null value both give an empty list, never null.
     */
    fun stringToStringList(json: String): List<String> = adapter.a(json)?.let {
        it.value ?: emptyList()
    } ?: emptyList()

    private data class Wrapper(@e_2(name = "value") val value: List<String>)

    /**
     * Built once in the companion and shared by every instance.
     */
    companion object {
        private val moshi: t = t.a_2().a(q()).a()
        private val adapter = moshi.a(Wrapper::class.java)
    }
}
