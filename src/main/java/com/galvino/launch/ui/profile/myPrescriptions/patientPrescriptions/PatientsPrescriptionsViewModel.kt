/*
 * Builds a paged LiveData list of PatientPrescriptions from a data source factory. It exposes
 * network and initial-load state by switching onto the data source the factory created most
 * recently. invalidate and retry both act on that current source, so they need at least one source
 * to have been created. Every source shares one CompositeDisposable, which is disposed in
 * onCleared.
 */
package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.arch.paging.DataSource
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import com.galvino.launch.data.models.PatientPrescriptions
import com.galvino.launch.data.models.Response
import com.galvino.launch.repository.Repositories
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class PatientsPrescriptionsViewModel @Inject constructor(
    repository: Repositories
) : ViewModel() {

    private val dataSourceFactory: PrescriptionDataSourceFactory
    private val disposables: CompositeDisposable = CompositeDisposable()

    private val pageSize = 10

    init {
        dataSourceFactory = PrescriptionDataSourceFactory(repository, disposables)
    }

    /**
     * Pages hold 10 items, and the next page is fetched when 20 items remain. Placeholders are
     * off, so the list holds only loaded items.
     */
    val pagedList: LiveData<PagedList<PatientPrescriptions>> =
        LivePagedListBuilder(dataSourceFactory, PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setPrefetchDistance(2 * pageSize)
            .setEnablePlaceholders(false)
            .build())
            .build()

    /**
     * Each read builds a new switchMap LiveData, so observers should read this once.
     */
    val networkState: LiveData<Response<PatientPrescriptions>>
        get() = Transformations.switchMap(dataSourceFactory.sourceLiveData, NetworkStateMapper)

    val initialLoad: LiveData<Response<List<PatientPrescriptions>>>
        get() = Transformations.switchMap(dataSourceFactory.sourceLiveData, InitialLoadMapper)

    fun invalidate() {
        // The !! throws if no data source has been posted yet. create() publishes with postValue,
        // so value updates only after the main thread handles that post.
        dataSourceFactory.sourceLiveData.value!!.invalidate()
    }

    fun retry() {
        dataSourceFactory.sourceLiveData.value!!.retry()
    }

    override fun onCleared() {
        // Disposing here stops all subscriptions that any data source added, because they all
        // share this container.
        disposables.dispose()
        super.onCleared()
    }

    class PrescriptionDataSourceFactory(
        private val repository: Repositories,
        private val disposables: CompositeDisposable
    ) : DataSource.Factory<Int, PatientPrescriptions>() {

        val sourceLiveData = MutableLiveData<PatientPrescriptionsDataSource>()

        override fun create(): DataSource<Int, PatientPrescriptions> {
            val source = PatientPrescriptionsDataSource(repository, disposables)
            // postValue lets create() publish from a background thread; observers see the new
            // source only after the main thread receives it.
            sourceLiveData.postValue(source)
            return source
        }
    }
}
