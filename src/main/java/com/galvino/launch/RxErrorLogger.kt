package com.galvino.launch

import d.b.e0.g_2

import java.io.IOException

import timber.log.Timber

/**
 * IOException and InterruptedException use Timber.b; every other type uses Timber.a.
 */
object RxErrorLogger : g_2<Throwable> {
    override fun accept(t: Throwable?) {
        // A null throwable matches no type check and falls to the else branch.
        when  {
            t is IOException -> Timber.b(t, "Irrelevant network problem or API that throws on cancellation")
            t is InterruptedException -> Timber.b(t, "some blocking code was interrupted by a dispose call")
            t is NullPointerException || t is IllegalArgumentException -> Timber.a(t,
                    "Exception caught in RxJavaPlugins, possible bug in application")
            t is IllegalStateException -> Timber.a(t,
                    "UndeliverableException exception caught, possible bug in RxJava")
            else -> Timber.a(t,
                    "Undeliverable exception received, not sure what to do")
        }
    }
}
