/*
 * Logs a failure to load the stored shipping address as an error.
 */
package com.galvino.launch.ui.order.address

import timber.log.Timber

internal object AddressLoadErrorHandler {

    fun logAddressLoadError(error: Throwable) {
        Timber.e(error, "Error in getting shipping address from repository")
    }
}
