package com.galvino.launch.ui.order.labs.reports

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.data.viewModels.BaseViewModel
import com.galvino.launch.repository.LabCartRepository
import com.galvino.launch.repository.Repositories
import javax.inject.Inject

class LabReportsViewModel @Inject constructor(val repository: Repositories) : BaseViewModel() {

    private val reportRequest = MutableLiveData<String>()
    /**
     * Each value posted to reportRequest maps to repository.lab.getLabReports(), and the request string
     * is ignored, so any value yields the same result.
     */
    private val reportsResult: LiveData<LabCartRepository.LabReportResult> =
        Transformations.map(reportRequest) {
            return@map repository.lab.getLabReports()
        }

    init {
        // Both streams follow whichever result reportsResult emitted last.
        val reports = Transformations.switchMap(reportsResult) { it.data }
        val error = Transformations.switchMap(reportsResult) { it.networkErrors }
    }
}
