/*
 * Adapts a Kotlin callback to a LiveData Observer and passes each value on, including null.
 */
package com.galvino.launch.utility.view

import android.arch.lifecycle.Observer

internal class LiveDataObserver<T>(
    private val callback: (T?) -> Unit
) : Observer<T> {

    override fun onChanged(value: T?) {
        callback(value)
    }
}
