package com.galvino.launch.ui.order.labs.reports

import android.arch.paging.PageKeyedDataSource as g_2
import com.galvino.launch.data.models.LabReport

/**
 * Source of LabReport items keyed by Int, with params and callbacks typed to that pair.
 */
class LabReportsDataSource : a.a.a.g_2<Int, LabReport>() {

    override fun a(
        params: a.a.a.g_2.e_2<Int>,
        callback: a.a.a.g_2.c_2<Int, LabReport>
    ) {

    }

    override fun a(params: a.a.a.g_2.f_2<Int>, callback: a.a.a.g_2.a_2<Int, LabReport>) {

    }

    override fun b(params: a.a.a.g_2.f_2<Int>, callback: a.a.a.g_2.a_2<Int, LabReport>) {

    }
}
