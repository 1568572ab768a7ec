/*
 * Logs any throwable through Timber, and can be passed straight in as an Rx onError handler.
 */
package com.galvino.launch.ui.order.medicine

import timber.log.Timber

object SearchErrorLogger : Function1<Throwable, Unit> {
    override fun invoke(p1: Throwable) {
        logError(p1)
    }

    private fun logError(it: Throwable) {
        Timber.e(it, "Error getting in medicine from search")
    }
}
