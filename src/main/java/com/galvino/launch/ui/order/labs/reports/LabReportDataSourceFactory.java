/*
 * Supplies the paging library with LabReportsDataSource instances keyed by Integer. It also holds
 * a single MutableLiveData of String that callers reach through getQueryLiveData.
 */
package com.galvino.launch.ui.order.labs.reports;

import android.arch.paging.DataSource;

import android.arch.lifecycle.MutableLiveData;

import com.galvino.launch.data.models.LabReport;

public final class LabReportDataSourceFactory extends DataSource.Factory<Integer, LabReport> {

    private final MutableLiveData<String> queryLiveData = new MutableLiveData<>();

    @Override
    public DataSource<Integer, LabReport> create() {
        // Returns a new source on every call, because the paging library asks the factory again
        // after a source is invalidated, and an invalidated source cannot be reused.
        return new LabReportsDataSource();
    }

    public final MutableLiveData<String> getQueryLiveData() {
        return queryLiveData;
    }

}
