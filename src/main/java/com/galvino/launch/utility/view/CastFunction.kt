/*
 * RxJava mapping function that casts each item to a runtime class, throwing ClassCastException on
 * a mismatch.
 */
package com.galvino.launch.utility.view

import io.reactivex.functions.Function
import kotlin.reflect.KClass
import kotlin.reflect.full.cast

class CastFunction<T : Any, R : Any>(private val kotlinClass: KClass<*>) : Function<T, R> {

    override fun apply(it: T): R = kotlinClass.cast(it) as R
}
