/*
 * Logs an FCM registration failure and its throwable through Timber at error level.
 */
package com.galvino.launch

import timber.log.Timber

object FcmErrorHandler {
    fun logError(error: Throwable) {
        Timber.e(error, "Problem in registering FCM")
    }
}
