/*
 * Builds a LiveData of paged wallet lists from a factory that makes a new CashDataSource each time
 * the list is created and publishes it in dataSourceLiveData. networkState and initialLoad switch
 * to the current source's LiveData, so observers follow the new source after refresh() invalidates
 * the old one. retry() and refresh() act on the latest published source. One CompositeDisposable
 * is shared by every source and is disposed when the ViewModel is cleared.
 */
package com.galvino.launch.ui.profile.wallet.cash

import android.arch.core.util.Function
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Transformations
import android.arch.lifecycle.ViewModel
import android.arch.paging.DataSource
import android.arch.paging.LivePagedListBuilder
import android.arch.paging.PagedList
import com.galvino.launch.data.models.Response
import com.galvino.launch.data.models.Wallet
import com.galvino.launch.repository.Repositories
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class CashViewModel @Inject
constructor(repository: Repositories) : ViewModel() {
    private val disposables = CompositeDisposable()
    private val dataSourceFactory = CashDataSourceFactory(repository, disposables)

    private val pageSize = 10
    // Pages hold 10 items and the first load asks for 20. Without placeholders, the list only
    // grows as pages arrive.
    var pagedList = LivePagedListBuilder(dataSourceFactory, PagedList.Config.Builder()
            .setPageSize(pageSize)
            .setInitialLoadSizeHint(pageSize * 2)
            .setEnablePlaceholders(false)
            .build()).build()
        private set

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    // Each read builds a new switchMap LiveData, so observers should keep a single reference.
    val networkState: LiveData<Response<Wallet>>
        get() = Transformations.switchMap<CashDataSource, Response<Wallet>>(dataSourceFactory.dataSourceLiveData, NetworkStateMapper)

    private object NetworkStateMapper : Function<CashDataSource, LiveData<Response<Wallet>>> {
        override fun apply(input: CashDataSource): LiveData<Response<Wallet>> {
            return input.networkState
        }
    }

    val initialLoad: LiveData<Response<List<Wallet>>>
        get() = Transformations.switchMap<CashDataSource, Response<List<Wallet>>>(dataSourceFactory.dataSourceLiveData, InitialLoadMapper)

    private object InitialLoadMapper : Function<CashDataSource, LiveData<Response<List<Wallet>>>> {
        override fun apply(input: CashDataSource): LiveData<Response<List<Wallet>>> {
            return input.initialLoad
        }
    }

    fun retry() {
        // Throws if no source has been published yet. postValue in create() only delivers the
        // source later, on the main thread.
        dataSourceFactory.dataSourceLiveData.value!!.retry()
    }

    fun refresh() {
        dataSourceFactory.dataSourceLiveData.value!!.invalidate()
    }

    class CashDataSourceFactory(
            private val repository: Repositories,
            private val disposables: CompositeDisposable) : DataSource.Factory<Long, Wallet>() {
        val dataSourceLiveData = MutableLiveData<CashDataSource>()

        override fun create(): DataSource<Long, Wallet> {
            val source = CashDataSource(repository, disposables)
            dataSourceLiveData.postValue(source)
            return source
        }
    }
}
