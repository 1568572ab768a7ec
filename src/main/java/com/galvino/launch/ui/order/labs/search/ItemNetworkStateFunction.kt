/*
 * Selects a popular-test data source's single-item response LiveData, so switchMap moves observers
 * onto each newly created source.
 */
package com.galvino.launch.ui.order.labs.search

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import com.galvino.launch.data.models.CartItem
import com.galvino.launch.data.models.Response

internal class ItemNetworkStateFunction : Function<PopularLabTestDataSource, LiveData<Response<CartItem>>> {
    override fun apply(source: PopularLabTestDataSource) = source.itemResponse
}
