/*
 * Holds the paged bonus list for the UI and exposes refresh, retry and network state by reaching
 * the data source that BonusDataSourceFactory last created. The factory builds a new source each
 * time the paged list is invalidated and posts it to sourceLiveData, which the other members read.
 */
package com.galvino.launch.ui.profile.wallet.bonus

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

class BonusViewModel @Inject constructor(repository: Repositories): ViewModel() {
    private val dataSourceFactory: BonusDataSourceFactory
    private val disposables = CompositeDisposable()
    /**
     * Ten items per page, with prefetching when 20 items remain; getWalletPaginated receives only
     * the page index and cash type, so the server sets the real page length.
     */
    private val pageSize = 10
    val pagedList: LiveData<PagedList<Wallet>>

    init {
        dataSourceFactory = BonusDataSourceFactory(repository, disposables)
        pagedList = LivePagedListBuilder(dataSourceFactory,
                PagedList.Config.Builder()
                        .setPageSize(pageSize)
                        .setPrefetchDistance(pageSize * 2)
                        .setEnablePlaceholders(false)
                        .build()
        ).build()
    }

    override fun onCleared() {
        // Disposes the requests of every source built here, since all of them share this
        // container.
        disposables.dispose()
        super.onCleared()
    }

    // Follows the network state of whichever data source is current.
    val networkState: LiveData<Response<Wallet>>
        get() = Transformations.switchMap(dataSourceFactory.sourceLiveData) {
            it.networkState
        }

    fun refresh() {
        // Throws if the factory has not yet created a source and posted it.
        dataSourceFactory.sourceLiveData.value!!.invalidate()
    }

    fun retry() {
        dataSourceFactory.sourceLiveData.value!!.retry()
    }

    class BonusDataSourceFactory(private val repository: Repositories,
                                 private val compositeDisposable: CompositeDisposable) : DataSource.Factory<Long, Wallet>() {

        val sourceLiveData = MutableLiveData<BonusDataSource>()

        override fun create(): DataSource<Long, Wallet> {
            val source = BonusDataSource(repository, compositeDisposable)
            sourceLiveData.postValue(source)
            return source
        }
    }
}
