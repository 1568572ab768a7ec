/*
 * Reads and writes typed values in SharedPreferences, choosing the call from the KClass it is
 * given. Long, Int, String, Boolean and Float use the matching native accessor. Any other class is
 * stored as a JSON string through a Moshi adapter. The get and put methods are the two ends that
 * PreferenceProperty delegates call.
 */
package com.galvino.launch.utility.preferences

import android.content.SharedPreferences
import com.squareup.moshi.Moshi
import kotlin.reflect.KClass

open class PreferenceStore(private val preferences: SharedPreferences, private val moshi: Moshi) {

    fun <T : Any> get(clazz: KClass<T>, key: String, defValue: T): T {
        return when (clazz) {
            Long::class -> preferences.getLong(key, defValue as Long)
            Int::class -> preferences.getInt(key, defValue as Int)
            String::class -> preferences.getString(key, defValue as? String)
            Boolean::class -> preferences.getBoolean(key, defValue as Boolean)
            Float::class -> preferences.getFloat(key, defValue as Float)
            else -> {
                val adapter = moshi.adapter(clazz.java)
                // When the key is absent, the default is encoded to JSON and decoded again. A
                // stored JSON null decodes to null and falls back to defValue.
                adapter.fromJson(preferences.getString(key, adapter.toJson(defValue))) ?: defValue
            }
        } as T
    }

    fun getString(key: String, value: String): String = preferences.getString(key, value)

    fun <T : Any> put(clazz: KClass<T>, key: String, value: T) {
        // Each branch yields an Editor, and the single apply() after the when writes
        // asynchronously to disk.
        when (clazz) {
            Boolean::class -> preferences.edit().putBoolean(key, value as Boolean)
            Int::class -> preferences.edit().putInt(key, value as Int)
            Long::class -> preferences.edit().putLong(key, value as Long)
            Float::class -> preferences.edit().putFloat(key, value as Float)
            String::class -> preferences.edit().putString(key, value as String)
            else -> {
                val adapter = moshi.adapter(clazz.java)
                preferences.edit().putString(key, adapter.toJson(value))
            }
        }.apply()
    }

}
