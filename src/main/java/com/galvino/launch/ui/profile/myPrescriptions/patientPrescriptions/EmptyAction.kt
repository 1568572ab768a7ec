package com.galvino.launch.ui.profile.myPrescriptions.patientPrescriptions

import io.reactivex.functions.Action

/**
 * Class which has no implementation. See [Action] docs.
 */
object EmptyAction : Action {
    /**
     * Fills the completion slot where nothing needs to happen.
     */
    @Throws(Exception::class)
    override fun run() {
    }
}
