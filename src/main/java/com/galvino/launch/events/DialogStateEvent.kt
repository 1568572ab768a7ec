/*
 * Event value carrying one of three dialog states: progress, success or error.
 */
package com.galvino.launch.events

data class DialogStateEvent(val state: DialogState) {

    enum class DialogState {
        PROGRESS,
        SUCCESS,
        ERROR
    }
}
