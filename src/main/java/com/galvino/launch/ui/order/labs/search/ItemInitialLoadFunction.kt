/*
 * Selects a popular-test data source's list-result LiveData, so switchMap can follow whichever
 * source the factory created last.
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response

internal class ItemInitialLoadFunction : Function<PopularLabTestDataSource, LiveData<Response<List<CartItem>>>> {
    override fun apply(source: PopularLabTestDataSource) = source.itemsResponse
}
