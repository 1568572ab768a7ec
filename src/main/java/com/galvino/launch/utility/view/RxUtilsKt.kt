package com.galvino.launch.utility.view

import com.galvino.launch.utility.schedulers.SchedulerProvider
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Subscribe and apply to use scheduler providers.
 *
 * @param scheduler the scheduler provider
 * @param T         the generic type
 * @return the flowable
 */
fun <T> Flowable<T>.applySchedulers(scheduler: SchedulerProvider): Flowable<T> {
    // Upstream work runs on the IO scheduler and results are delivered on the main thread. Only
    // operators added after this call run on the main thread.
    return subscribeOn(scheduler.ioScheduler()).observeOn(scheduler.mainScheduler())
}

fun Disposable.addTo(compositeDisposable: CompositeDisposable) = compositeDisposable.add(this)
