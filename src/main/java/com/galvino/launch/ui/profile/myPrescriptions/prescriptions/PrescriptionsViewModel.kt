/*
 * Loads a patient's prescriptions from the repository and publishes them through
 * getPrescriptionsState: first LOADING, then either SUCCESS with the list or ERROR with the
 * throwable.
 */
package com.galvino.launch.ui.profile.myPrescriptions.prescriptions

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.MutableLiveData
import com.galvino.launch.data.models.CartPrescription
import com.galvino.launch.data.models.Response
import com.galvino.launch.repository.Repositories
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

class PrescriptionsViewModel @Inject constructor(private val repository: Repositories) : ViewModel() {
    val getPrescriptionsState = MutableLiveData<Response<List<CartPrescription>>>()

    private val disposables = CompositeDisposable()

    /**
     * setValue needs the main thread, so callers must be on it. The fetch runs on the io scheduler
     * and delivers on the main thread, so the later setValue calls are valid too. Earlier calls
     * are not cancelled.
     */
    fun loadPrescriptions(patientId: Long) {
        getPrescriptionsState.setValue(Response(Response.ViewState.LOADING, null, null))

        repository.patient.getPrescriptions(patientId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(onError = {
                    getPrescriptionsState.setValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error getting prescription")
                }) {
                    getPrescriptionsState.setValue(Response(Response.ViewState.SUCCESS, it, null))
                }.addTo(disposables)
    }

    /**
     * Clearing the disposables drops pending fetches, so no state is set after the view model is
     * cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
