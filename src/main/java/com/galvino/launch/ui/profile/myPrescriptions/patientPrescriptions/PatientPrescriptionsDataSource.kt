/*
 * Feeds a paged list of patient prescriptions by requesting numbered pages from the patient
 * repository and handing each result to the paging callback. A page counter moves forward before
 * every request and moves back on failure. The failed load is kept as a deferred Completable, so
 * retry() can rerun the same call with the same params and callback. Progress is published as
 * LOADING, SUCCESS and ERROR through two LiveData fields, and each subscription is added to the
 * shared CompositeDisposable.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import android.arch.lifecycle.MutableLiveData
import android.arch.paging.ItemKeyedDataSource
import com.galvino.launch.data.models.PatientPrescriptions
import com.galvino.launch.data.models.Response
import com.galvino.launch.repository.Repositories
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import timber.log.Timber

/**
 * Prescriptions data source manages how prescriptions is fetched
 * from the api and exposes the view states (LOADING, SUCCESS, ERROR) through
 * a livedata.
 */
class PatientPrescriptionsDataSource(private val repository: Repositories,
                                     private val compositeDisposable: CompositeDisposable) : ItemKeyedDataSource<Int, PatientPrescriptions>() {
    /**
     * Deferred rerun of the last failed load; null when nothing is waiting to be retried.
     */
    private var disposable: Completable? = null

    val singleResponse = MutableLiveData<Response<PatientPrescriptions>>()
    /**
     * Unlike singleResponse, this carries the loaded items, and only for the first page, since
     * loadAfter never posts to it.
     */
    val listResponse = MutableLiveData<Response<List<PatientPrescriptions>>>()
    /**
     * Next page number to request. It starts at 0 and item keys play no part in choosing it.
     */
    var page = 0

    override fun loadInitial(params: ItemKeyedDataSource.LoadInitialParams<Int>, callback: ItemKeyedDataSource.LoadInitialCallback<PatientPrescriptions>) {
        singleResponse.postValue(Response(Response.ViewState.LOADING, null, null))
        listResponse.postValue(Response(Response.ViewState.LOADING, null, null))

        // The post-increment sends the current page and advances the counter at once. The error
        // branch decrements it again, so a failed page 0 leaves page at 0 and a retry asks for
        // page 0 once more.
        compositeDisposable.add(repository.patient.getPatientPrescriptions(page++)
                .subscribeBy(onError = {
                    page--
                    updateDisposable(Action { loadInitial(params, callback) })
                    singleResponse.postValue(Response(Response.ViewState.ERROR, null, it))
                    listResponse.postValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error getting prescriptions")

                }) {
                    singleResponse.postValue(Response(Response.ViewState.SUCCESS, null, null))
                    listResponse.postValue(Response(Response.ViewState.SUCCESS, it, null))
                    callback.onResult(it)
                })
    }

    override fun loadAfter(params: ItemKeyedDataSource.LoadParams<Int>, callback: ItemKeyedDataSource.LoadCallback<PatientPrescriptions>) {
        singleResponse.postValue(Response(Response.ViewState.LOADING, null, null))

        compositeDisposable.add(repository.patient.getPatientPrescriptions(page++)
                .subscribeBy(onError = {
                    page--
                    updateDisposable(Action { loadAfter(params, callback) })
                    singleResponse.postValue(Response(Response.ViewState.ERROR, null, it))
                    Timber.e(it, "Error getting prescriptions")

                }) {
                    singleResponse.postValue(Response(Response.ViewState.SUCCESS, null, null))
                    callback.onResult(it)
                })
    }

    /**
     * The slot is cleared before subscribing, so the stored load runs once; if it fails again, it
     * stores a fresh action. Completion is ignored and errors are only logged, because the load
     * posts its own states.
     */
    fun retry() {
        disposable?.let {
            updateDisposable(null)
            compositeDisposable.add(it.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(EmptyAction, ErrorLogger))
        }
    }

    override fun loadBefore(params: ItemKeyedDataSource.LoadParams<Int>,
                   callback: ItemKeyedDataSource.LoadCallback<PatientPrescriptions>) {
        //do nothing here
    }

    override fun getKey(item: PatientPrescriptions): Int {
        return item.customerId
    }

    /**
     * Completable.fromAction runs nothing until it is subscribed to, so storing the action does
     * not start the load.
     */
    private fun updateDisposable(action: Action?) {
        disposable = if (action == null) null else Completable.fromAction(action)
    }
}
