/*
 * Function object that logs cart stream errors through Timber at error level.
 */
package com.galvino.launch.ui.order.summary

import timber.log.Timber

object CartStreamErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e(it, "Error in getting cart from stream")
    }
}
