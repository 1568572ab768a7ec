/*
 * Relays events through a PublishProcessor, which reaches only current subscribers. Events sent
 * with postSticky are also kept in a list, so observeWithSticky can replay them to late
 * subscribers. Class-filtered streams and class-based sticky removal use the same processor and
 * list.
 */
package com.galvino.launch.events

import com.galvino.launch.utility.view.CastFunction
import com.galvino.launch.utility.view.ClassFilterPredicate
import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

class StickyEventBus<T : Any> {
    private val bus = PublishProcessor.create<T>()
    private val stickyEvents = CopyOnWriteArrayList<T>()

    fun getBus(): Flowable<T> = bus

    /**
     * Filters, then casts, so subscribers receive only U instances, already typed.
     */
    fun <U : Any> observeOfType(kClass: KClass<U>): Flowable<U> =
        bus.filter(ClassFilterPredicate(kClass)).map(CastFunction(kClass))

    // Sticky events are replayed once and dropped when a new event of the bus passes through
    fun observeWithSticky(): Flowable<T> =
        Flowable.merge(
            bus.doOnNext { s -> stickyEvents.remove(s) },
            Flowable.fromIterable(stickyEvents)
        )

    fun post(obj: T) {
        bus.onNext(obj)
    }

    fun postSticky(obj: T) {
        bus.onNext(obj)
        stickyEvents.add(obj)
    }

    /**
     * Compares exact runtime classes, so instances of subclasses of kClass stay sticky.
     */
    fun <U : T> removeStickyOfType(kClass: KClass<U>) {
        stickyEvents
            .filter { it::class == kClass }
            .forEach {
                stickyEvents.remove(it)
            }
    }
}
