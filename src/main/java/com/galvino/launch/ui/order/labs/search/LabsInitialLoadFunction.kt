/*
 * Selects a search data source's list-result LiveData, so switchMap follows the newest source
 * built for a query.
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response

internal class LabsInitialLoadFunction : Function<ItemSearchDataSource, LiveData<Response<List<CartItem>>>> {
    override fun apply(source: ItemSearchDataSource) = source.itemsResponse
}
