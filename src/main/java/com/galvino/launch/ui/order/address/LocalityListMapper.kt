/*
 * Turns one list of localities into a Flowable emitting each element in order, for use inside
 * flatMap.
 */
package com.galvino.launch.ui.order.address

import com.galvino.launch.data.models.Locality
import io.reactivex.functions.Function
import io.reactivex.Flowable

internal object LocalityListMapper : Function<List<Locality>, Flowable<Locality>> {
    override fun apply(localities: List<Locality>): Flowable<Locality> {
        return Flowable.fromIterable(localities)
    }
}
