/*
 * Selects a search data source's single-item response LiveData, so switchMap can track the latest
 * source.
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response

internal class LabsNetworkStateFunction : Function<ItemSearchDataSource, LiveData<Response<CartItem>>> {
    override fun apply(source: ItemSearchDataSource) = source.itemResponse
}
