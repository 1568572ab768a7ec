package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import io.reactivex.functions.Consumer
import timber.log.Timber

/**
 * Class that handles exceptions coming from [Action] by logging it.
 */
object ErrorLogger : Consumer<Throwable> {
    /**
     * Passes only the message, so the stack trace is dropped.
     */
    override fun accept(throwable: Throwable) {
        Timber.w(throwable.message)
    }
}
