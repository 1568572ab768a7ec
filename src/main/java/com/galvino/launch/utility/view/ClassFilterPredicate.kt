/*
 * RxJava filter that passes only items whose exact runtime class matches, so subclasses are
 * rejected.
 */
package com.galvino.launch.utility.view

import io.reactivex.functions.Predicate
import kotlin.reflect.KClass

class ClassFilterPredicate<T : Any>(private val kotlinClass: KClass<*>) : Predicate<T> {
    override fun test(it: T) = it::class == kotlinClass
}
