package com.galvino.launch.ui.order.address

import com.galvino.launch.data.models.Locality
import io.reactivex.functions.Function as o
import io.reactivex.Flowable as f

internal object LocalityListMapper : o<List<Locality>, f<Locality>> {
    /**
     * Takes the whole list from the search, ahead of LocalityNameMapper.
     */
    override fun apply(localities: List<Locality>): f<Locality> {
        return f.fromIterable(localities)
    }
}
