/*
 * Subscribes Observable, Flowable and Single sources with plain Kotlin lambdas and hands each
 * resulting Disposable to an ItemEventListener through onEvent before returning it. The Observable
 * and Flowable overloads default onNext and onComplete to no-ops and onError to LOG_ERROR, while
 * the Single overload requires both of its callbacks.
 */
package com.galvino.launch.utility.view

import com.galvino.launch.ui.base.ItemEventListener
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins

private val EMPTY_ON_NEXT: (Any) -> Unit = {}
/**
 * Forwards stream errors to the RxJavaPlugins global handler, so a subscription made without its
 * own error callback still has one.
 */
private val LOG_ERROR: (Throwable) -> Unit = { RxJavaPlugins.onError(it) }
private val EMPTY_ON_COMPLETE: () -> Unit = {}
fun <T : Any> Observable<T>.subscribeWithManager(hasDisposableManager: ItemEventListener,
                                                 onError: (Throwable) -> Unit = LOG_ERROR,
                                                 onComplete: () -> Unit = EMPTY_ON_COMPLETE,
                                                 onNext: (T) -> Unit = EMPTY_ON_NEXT): Disposable {

    // onEvent runs only after subscribe returns, so a synchronous source may already have emitted
    // and finished before the listener receives the Disposable.
    return this.subscribe(onNext,
            onError,
            onComplete)
            .also {
                hasDisposableManager.onEvent(it)
            }
}

fun <T : Any> Flowable<T>.subscribeWithManager(hasDisposableManager: ItemEventListener,
                                               onError: (Throwable) -> Unit = LOG_ERROR,
                                               onComplete: () -> Unit = EMPTY_ON_COMPLETE,
                                               onNext: (T) -> Unit = EMPTY_ON_NEXT): Disposable {

    return this.subscribe(onNext,
            onError,
            onComplete)
            .also {
                hasDisposableManager.onEvent(it)
            }
}


fun <T> Single<T>.subscribeWithManager(hasDisposableManager: ItemEventListener,
                                       onError: (Throwable) -> Unit,
                                       onSuccess: (T) -> Unit): Disposable {

    return this.subscribe(onSuccess,
            onError)
            .also {
                hasDisposableManager.onEvent(it)
            }
}
