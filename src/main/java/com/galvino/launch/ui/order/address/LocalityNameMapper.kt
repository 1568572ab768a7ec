/*
 * Maps a locality to its locality name string, for display in suggestion lists.
 */
package com.galvino.launch.ui.order.address

import com.galvino.launch.data.models.Locality
import io.reactivex.functions.Function

internal object LocalityNameMapper : Function<Locality, String> {
    override fun apply(locality: Locality): String {
        return locality.locality
    }
}
