/*
 * Forwards every read and write of a delegated property to the owning PreferenceStore under a
 * fixed key and class. The property's own name is ignored, so two properties sharing a key share
 * one value.
 */
package com.galvino.launch.utility.preferences

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

open class PreferenceProperty<T : Any>(
    private val clazz: KClass<T>,
    private val key: String,
    private val defValue: T
) : ReadWriteProperty<PreferenceStore, T> {

    override fun getValue(thisRef: PreferenceStore, property: KProperty<*>): T =
            thisRef.get(clazz, key, defValue)

    override fun setValue(thisRef: PreferenceStore, property: KProperty<*>, value: T) =
            thisRef.put(clazz, key, value)

}
