package com.galvino.launch.utility

import android.view.View
import com.jakewharton.rxbinding2.view.RxView
import com.galvino.launch.data.models.Optional
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import java.sql.SQLException
import java.util.concurrent.TimeUnit

/**
 * Rx utility functions
 */
object RxHelper {
    /**
     * Apply debounce on button click to avoid multiple clicks
     *
     * @param view: the view whose clicks are observed
     * @param action: invoked on each debounced click
     */
    fun debounceClicks(view: View, action: () -> Unit): Disposable =
            RxView.clicks(view)
                    .debounce(250L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { action() }

    /**
     * Fetch cache first, server second and update cache when fresh data available
     *
     * @param getFromDb: Flowable fetching data from local DB
     * @param getFromServer: Flowable fetching data from server
     * @param saveToDb: function saving data into local DB
     *
     * @return T: merged data cached first
     */
    fun <T> fetchWithCache(
            getFromDb: Flowable<Optional<T>>,
            getFromServer: Flowable<T>,
            saveToDb: Function<T, Flowable<T>>
    ): Flowable<T> {
        // The subject starts with a Data whose data is null, so the first server result compared
        // against it never counts as equal and is always saved.
        val subject = BehaviorProcessor.create<Data<T>>()
        subject.onNext(Data(null, Data.Source.Local))

        // Each server value is paired with one value taken from the subject, so it can be compared
        // with what was last emitted downstream.
        val fetchCustomer = getFromServer
                .map { it -> Data(it, Data.Source.Server)}
                .flatMap { it ->
                    Flowable.zip(
                            subject.take(1),
                            Flowable.just(it)
                    ) { cacheData, serverData ->
                        cacheData to serverData
                    }
                }
                .flatMap { (cacheData, serverData) ->
                    if (cacheData.data != null &&
                            cacheData.data == serverData.data)
                        // Server data equal to the last emitted data skips the save, and the item
                        // keeps the state of that earlier entry rather than Server.
                        Flowable.just(Data(cacheData.data, cacheData.state))
                    else
                        saveToDb
                                .apply(serverData.data!!)
                                .map { serverData }
                }

        // An empty Optional becomes an error instead of a null item, so value!! only runs
        // when a value is present.
        val fetchAndSaveCustomer =
                getFromDb
                        .flatMap { data ->
                            if (data.isEmpty()) Flowable.error(
                                    RuntimeException("Customer not found in database")
                            ) else Flowable.just(data.value!!)
                        }
                        .map { Data(it, Data.Source.Local) }
                        .onErrorResumeNext(fetchCustomer)
                        .publish { upstream ->
                            // Split the upstream Flowable in 2 -- first element and the rest.
                            Flowable.concat(
                                    upstream
                                            .take(1)
                                            .doOnNext {
                                                // Initiate the main flow if first item is from the database...
                                                if (it.state == Data.Source.Local) {
                                                    // This runs only when the first item has Local
                                                    // state, which starts fetchCustomer separately from
                                                    // this stream.
                                                    fetchCustomer.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
                                                }
                                            }, upstream.skip(1))
                        }
                        .doOnNext { subject.onNext(it) }
                        .map { it.data!! }

        return fetchAndSaveCustomer
    }
    /**
     * Fetch cache first, server second and update cache when fresh data available
     *
     * @param getFromDb: Flowable fetching data from local DB
     * @param getFromServer: Flowable fetching data from server
     * @param saveToDb: function saving data into local DB
     *
     * @return T: merged data cached first
     */
    fun <U> fetchListWithCache(
            getFromDb: Flowable<List<U>>,
            getFromServer: Flowable<List<U>>,
            saveToDb: Function<List<U>, Flowable<List<U>>>
    ): Flowable<List<U>> {
        // As in fetchWithCache, the null seed makes the first server list always differ from the
        // cached value, so it is always saved.
        val subject = BehaviorProcessor.create<Data<List<U>>>()
        subject.onNext(Data(null, Data.Source.Local))

        val fetchCustomer = getFromServer
                .doOnError(Timber::w)
                .map { it -> Data(it, Data.Source.Server) }
                .flatMap { it ->
                    Flowable.zip(
                            subject.take(1),
                            Flowable.just(it)
                    ) { cacheData, serverData ->
                        cacheData to serverData
                    }
                }
                .flatMap { (cacheData, serverData) ->
                    if (cacheData.data != null &&
                            cacheData.data == serverData.data)
                        // The check uses List equality, so two lists match only if they have the
                        // same size and their elements are equal in order.
                        Flowable.just(Data(cacheData.data, cacheData.state))
                    else
                        saveToDb
                                .apply(serverData.data!!)
                                .map { serverData }
                }

        val fetchAndSaveCustomerList =
                getFromDb
                        .flatMap {
                            // An empty list from the database is reported as an SQLException,
                            // while fetchWithCache uses a RuntimeException for an empty Optional.
                            if (it.isEmpty()) Flowable.error(SQLException("No Data Found"))
                            else Flowable.just(it)
                        }
                        .map { Data(it, Data.Source.Local) }
                        .onErrorResumeNext(fetchCustomer)
                        .publish { upstream ->
                            // Split the upstream Flowable in 2 -- first element and the rest.
                            Flowable.concat(
                                    upstream
                                            .take(1)
                                            .doOnNext {
                                                // Initiate the main flow if first item is from the database...
                                                if (it.state == Data.Source.Local) {
                                                    fetchCustomer.subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe()
                                                }
                                            }, upstream.skip(1))
                        }
                        .doOnNext { subject.onNext(it) }
                        .map { it.data!! }

        return fetchAndSaveCustomerList
    }
    /**
     * The data is null only in the seed value pushed into the subject, and state records which
     * source produced the item.
     */
    private data class Data<out T>(val data: T?, val state: Data.Source) {
        enum class Source {Local, Server}
    }
}
