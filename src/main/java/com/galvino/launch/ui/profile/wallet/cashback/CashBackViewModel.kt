/*
 * Builds a LiveData of paged wallet entries from a factory that makes a new CashPageDataSource
 * each time the paging library asks for one. Each source's status LiveData is exposed through
 * switchMap, so observers follow the newest source. All sources share one CompositeDisposable,
 * which is disposed when the view model is cleared. retry invalidates the current source, so the
 * library creates a fresh one starting at page 0, while refresh re-runs a failed load on the
 * current source.
 */
package com.galvino.launch.ui.profile.wallet.cashback

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.arch.paging.DataSource
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import com.galvino.launch.repository.Repositories
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Wallet
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CashBackViewModel @Inject constructor(repository: Repositories) : ViewModel() {
    private val disposables = CompositeDisposable()
    private var pageSize = 10

    private val dataSourceFactory: CashBackDataSourceFactory =
            CashBackDataSourceFactory(repository, disposables)
    val pagedList: LiveData<PagedList<Wallet>>

    init {
        // Pages hold 10 items with an initial hint of 20, but CashPageDataSource never reads the
        // requested sizes. The server decides each page's length, and these values mainly set how
        // near the end loadAfter is triggered.
        val config = PagedList.Config.Builder()
                .setPageSize(pageSize)
                .setInitialLoadSizeHint(pageSize * 2)
                .setEnablePlaceholders(false)
                .build()
        pagedList = LivePagedListBuilder(dataSourceFactory, config).build()
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun getNetworkState(): LiveData<Response<Wallet>> =
            Transformations.switchMap(
                    dataSourceFactory.sourceLiveData,
                    NetworkStateMapper
            )

    fun getInitialLoad(): LiveData<Response<List<Wallet>>> =
            Transformations.switchMap(
                    dataSourceFactory.sourceLiveData,
                    InitialLoadMapper
            )

    fun retry() {
        // sourceLiveData is filled through postValue, so just after an invalidation it can still
        // hold the previous source for a moment.
        dataSourceFactory.sourceLiveData.value!!.invalidate()
    }

    fun refresh() {
        dataSourceFactory.sourceLiveData.value!!.retry()
    }

    private object InitialLoadMapper : Function<CashPageDataSource,
            LiveData<Response<List<Wallet>>>> {
        override fun apply(input: CashPageDataSource): LiveData<Response<List<Wallet>>> = input.initialLoad
    }

    private object NetworkStateMapper : Function<CashPageDataSource,
            LiveData<Response<Wallet>>> {
        override fun apply(input: CashPageDataSource): LiveData<Response<Wallet>> = input.networkState
    }

    class CashBackDataSourceFactory constructor(
            private val repository: Repositories,
            private val compositeDisposable: CompositeDisposable
    ) : DataSource.Factory<Long, Wallet>() {
        val sourceLiveData = MutableLiveData<CashPageDataSource>()

        override fun create(): DataSource<Long, Wallet> {
            val source = CashPageDataSource(repository, compositeDisposable)
            // create runs on the paging library's background executor, hence postValue, and
            // switchMap observers receive the new source later on the main thread.
            sourceLiveData.postValue(source)
            return source
        }
    }
}
