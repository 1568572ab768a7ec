package com.galvino.launch.ui.order.address

import com.galvino.launch.data.models.Locality
import d.b.e0.o
import d.b.f

internal object LocalityListMapper : o<List<Locality>, f<Locality>> {
    /**
     * Takes the whole list from the search, ahead of LocalityNameMapper.
     */
    override fun apply(localities: List<Locality>): f<Locality> {
        return f.a(localities)
    }
}
