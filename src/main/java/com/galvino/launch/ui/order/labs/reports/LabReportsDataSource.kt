package com.galvino.launch.ui.order.labs.reports

import android.arch.paging.PageKeyedDataSource as g_2
import com.galvino.launch.data.models.LabReport

/**
 * Source of LabReport items keyed by Int, with params and callbacks typed to that pair.
 */
class LabReportsDataSource : g_2<Int, LabReport>() {

    override fun loadInitial(
        params: g_2.LoadInitialParams<Int>,
        callback: g_2.LoadInitialCallback<Int, LabReport>
    ) {

    }

    override fun loadBefore(params: g_2.LoadParams<Int>, callback: g_2.LoadCallback<Int, LabReport>) {

    }

    override fun loadAfter(params: g_2.LoadParams<Int>, callback: g_2.LoadCallback<Int, LabReport>) {

    }
}
