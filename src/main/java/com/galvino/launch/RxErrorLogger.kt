/*
 * Serves as the global RxJava error handler set in GalviNoApplication.onCreate, choosing a Timber
 * level and message by the throwable's type.
 */
package com.galvino.launch

import io.reactivex.functions.Consumer

import java.io.IOException

import timber.log.Timber

/**
 * IOException and InterruptedException use Timber.w; every other type uses Timber.e.
 */
object RxErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable?) {
        // Branches are tested in order, and subclasses match too: a FileNotFoundException gets the
        // IOException warning. A null t fails every check and reaches else.
        when  {
            t is IOException -> Timber.w(t, "Irrelevant network problem or API that throws on cancellation")
            t is InterruptedException -> Timber.w(t, "some blocking code was interrupted by a dispose call")
            t is NullPointerException || t is IllegalArgumentException -> Timber.e(t,
                    "Exception caught in RxJavaPlugins, possible bug in application")
            t is IllegalStateException -> Timber.e(t,
                    "UndeliverableException exception caught, possible bug in RxJava")
            else -> Timber.e(t,
                    "Undeliverable exception received, not sure what to do")
        }
    }
}
