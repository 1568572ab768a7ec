package com.galvino.launch.utility

import android.arch.lifecycle.LifecycleOwner
import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean

/**
 * MutableLiveData whose observer gets notified on change but only once.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    companion object {
        private var TAG = "SingleLiveEvent"
    }
    /**
     * Set by each new value and cleared by the first wrapper that delivers it.
     */
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<T>) {
        if (hasActiveObservers()) {
            Log.w(TAG, "Multiple observers registered but only one will be notified of changes.")
        }
        // Forward a value only once, when it is still pending
        super.observe(owner, Observer {
            // compareAndSet lets only one wrapper deliver a given value, even when several
            // observers are registered.
            if (pending.compareAndSet(true, false)) observer.onChanged(it)
        })
    }

    override fun setValue(t: T?) {
        // The flag must be set before super.setValue(t) so that the wrappers it notifies see the value as
        // pending.
        pending.set(true)
        super.setValue(t)
    }
}
