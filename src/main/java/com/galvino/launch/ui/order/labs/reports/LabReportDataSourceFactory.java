package com.galvino.launch.ui.order.labs.reports;

import a.a.a.d_2;

import android.arch.lifecycle.o;

import com.galvino.launch.data.models.LabReport;

public final class LabReportDataSourceFactory extends d_2.a_2<Integer, LabReport> {

    private final o<String> queryLiveData = new o<>();

    /**
     * Every call returns a new LabReportsDataSource and never reuses an earlier one.
     */
    @Override
    public d_2<Integer, LabReport> a() {
        return new LabReportsDataSource();
    }

    public final o<String> getQueryLiveData() {
        return queryLiveData;
    }

}
