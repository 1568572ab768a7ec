/*
 * Factory functions return PreferenceProperty delegates for the five types SharedPreferences
 * stores natively, plus an infix cast for any other type. Each one passes its KClass so that
 * PreferenceStore can pick the matching getter and setter. They are used with `by` on properties
 * of a PreferenceStore.
 */
package com.galvino.launch.utility.preferences

import kotlin.properties.ReadWriteProperty

fun floatPreference(key: String, defValue: Float = 0f): ReadWriteProperty<PreferenceStore, Float> =
        PreferenceProperty(Float::class, key, defValue)

fun intPreference(key: String, defValue: Int): ReadWriteProperty<PreferenceStore, Int> =
        PreferenceProperty(Int::class, key, defValue)

fun longPreference(key: String, defValue: Long = 0): ReadWriteProperty<PreferenceStore, Long> =
        PreferenceProperty(Long::class, key, defValue)

/**
 * When the key is absent, reads give an empty string unless another default is given.
 */
fun stringPreference(key: String, defValue: String = ""): ReadWriteProperty<PreferenceStore, String> =
        PreferenceProperty(String::class, key, defValue)

fun booleanPreference(key: String, defValue: Boolean): ReadWriteProperty<PreferenceStore, Boolean> =
        PreferenceProperty(Boolean::class, key, defValue)

/**
 * Any other type, stored as Moshi JSON under this key: `var x by KEY.name cast default`.
 */
inline infix fun <reified T : Any> String.cast(defValue: T): ReadWriteProperty<PreferenceStore, T> =
        PreferenceProperty(T::class, this, defValue)
