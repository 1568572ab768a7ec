/*
 * Logs cart stream errors as Timber warnings and can be passed directly as an onError function.
 */
package com.galvino.launch.ui.order.labs.search

import timber.log.Timber

object PopularLabsErrorLogger : (Throwable) -> Unit {

  override fun invoke(throwable: Throwable) {
    logError(throwable)
  }

  private fun logError(throwable: Throwable) {
    Timber.w(throwable, "Error in lab relay stream")
  }
}
