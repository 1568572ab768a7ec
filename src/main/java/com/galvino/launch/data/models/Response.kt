/*
 * Callers build instances through the companion factories, each of which pairs a ViewState with
 * data, an error or both.
 */
package com.galvino.launch.data.models

/**
 * A generic class that contains data and status about loading this data.
 */
data class Response<out T>(
    val status: ViewState,
    val data: T? = null,
    val error: Throwable? = null
) {
    companion object {
        fun <T> loading(): Response<T> {
            return Response(ViewState.LOADING)
        }

        fun <T> success(data: T? = null): Response<T> {
            return Response(ViewState.SUCCESS, data)
        }

        /**
         * Unlike error(), this keeps the status at SUCCESS while carrying both data and a
         * throwable.
         */
        fun <T> successWithError(data: T? = null, error: Throwable): Response<T> {
            return Response<T>(ViewState.SUCCESS, data, error)
        }

        /**
         * Responses built here always have null data.
         */
        fun <T> error(error: Throwable): Response<T> {
            return Response(ViewState.ERROR, error = error)
        }
    }

    enum class ViewState {
        LOADING, SUCCESS, ERROR
    }
}
