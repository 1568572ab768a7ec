/*
 * Declares a Paging library data source for LabReport items in pages keyed by Int, overriding the
 * initial, previous-page and next-page load hooks that PageKeyedDataSource calls.
 */
package com.galvino.launch.ui.order.labs.reports

import android.arch.paging.PageKeyedDataSource
import com.galvino.launch.data.models.LabReport

class LabReportsDataSource : PageKeyedDataSource<Int, LabReport>() {

    override fun loadInitial(
        params: PageKeyedDataSource.LoadInitialParams<Int>,
        callback: PageKeyedDataSource.LoadInitialCallback<Int, LabReport>
    ) {

    }

    override fun loadBefore(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, LabReport>) {

    }

    override fun loadAfter(params: PageKeyedDataSource.LoadParams<Int>, callback: PageKeyedDataSource.LoadCallback<Int, LabReport>) {

    }
}
